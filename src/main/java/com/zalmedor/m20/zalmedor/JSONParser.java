/*
 * Performs one HTTP request and returns the response body parsed as a JSON object. makeHttpRequest
 * form-encodes the params once, then sends them in the request body for POST or appends them to
 * the URL as a query string otherwise. It reads the whole response into memory, decodes it as
 * UTF-8 and hands it to JSONObject, and the connection is disconnected even when reading or
 * parsing throws.
 */
package com.zalmedor.m20.zalmedor;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request with the given method and the params form-encoded, and parses the response body
 * as a JSON object.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair p : params) {
            // A separator goes only between pairs, so two params give a=1&b=2 with no leading or
            // trailing ampersand.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        // The match is exact and case-sensitive, so any method string other than POST carries the
        // params in the URL.
        boolean post = "POST".equals(method);
        if (!post && form.length() > 0) {
            url += "?" + form;
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod(method);
            if (post) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = con.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop reads 4096-byte chunks until the stream reports its end with -1.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            con.disconnect();
        }
    }
}
