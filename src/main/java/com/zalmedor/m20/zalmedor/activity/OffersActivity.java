/*
 * Shows current offers as images loaded from a web server, plus a call button like the one on the
 * service screens. onCreate installs an empty adapter and starts LinkAsync, which posts a request
 * through JSONParser off the main thread and gathers each item's link into linkList. onPostExecute
 * then swaps in an adapter built on those links, and Picasso fetches each image as its row is
 * bound. A progress dialog covers the load, and a toast tells an empty offer list apart from a
 * failed request.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmedor.m20.zalmedor.JSONParser;
import com.zalmedor.m20.zalmedor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity{
    private RecyclerView listView;
    private ProgressDialog progressDialog;
    private Button call;
    private LinkAsync linkAsync;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        listView = (RecyclerView)findViewById(R.id.offerList);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        listView.setLayoutManager(lm);
        // An empty list keeps the RecyclerView valid with zero rows until the links arrive;
        // onPostExecute replaces this adapter rather than filling the list.
        List<String> list = new ArrayList<>();
        ListAdapter ad = new ListAdapter(list);
        listView.setAdapter(ad);
        // doInBackground runs off the main thread. Its results are only applied in onPostExecute,
        // on the UI thread. onDestroy cancels it, so onPostExecute never touches a finished screen.
        linkAsync = new LinkAsync();
        linkAsync.execute();

        call = (Button)findViewById(R.id.button);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(OffersActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CALL_PHONE}, 10);
                    } else {
                        callPh();
                    }
                }else {
                    callPh();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // true lets the thread running the request be interrupted; a cancelled task skips
        // onPostExecute, so the dialog it would have closed is dismissed here.
        linkAsync.cancel(true);
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void callPh(){
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getResources().getString(R.string.phone)));

        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 10:
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPh();
                }
                break;
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.AdapterViewholder>{

        List<String> list = new ArrayList<>();
        public ListAdapter(List<String> list) {
            this.list = list;
        }
        @Override
        public ListAdapter.AdapterViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offer,parent,false);
            return new AdapterViewholder(v);
        }
        @Override
        public void onBindViewHolder(AdapterViewholder holder, int position) {
            // Each stored link is a path appended to a fixed base address. Picasso loads it
            // asynchronously, and because the holder is reused, a new load into the same ImageView
            // replaces the earlier request for it.
            Picasso.with(OffersActivity.this).load("http://www.salon-offers.example/salon/offers/"+list.get(position)).into(holder.image);
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        public class AdapterViewholder extends RecyclerView.ViewHolder{
            ImageView image;
            public AdapterViewholder(View itemView) {
                super(itemView);
                image = (ImageView)itemView.findViewById(R.id.offerImg);
            }
        }
    }
    private class LinkAsync extends AsyncTask<Void,Void,Void>{
        /**
         * Stays false unless the server answers success equal to 1; together with linkList it
         * picks which of three outcomes onPostExecute shows.
         */
        boolean isSuccess = false;
        /**
         * Filled on the background thread and read only in onPostExecute, which AsyncTask runs
         * after doInBackground has returned.
         */
        List<String> linkList= new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work starts, and dismissed in
            // onPostExecute, or in onDestroy when the screen goes first.
            progressDialog = new ProgressDialog(OffersActivity.this);
            progressDialog.setTitle("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            // Links take precedence over the flag: a non-empty list is shown even when a later
            // item failed to parse and isSuccess was reset. With no links, success 1 means the
            // server had no offers, and anything else means the request or parsing failed.
            if(linkList.size()!=0){
                listView.setAdapter(new ListAdapter(linkList));
            }else if(isSuccess){
                Toast.makeText(getApplicationContext(),"Sorry no offers now.",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getApplicationContext(),"Please check your internet connection.!",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            String URL = "http://www.salon-offers.example/salon/getLink.php";
            JSONParser jsonParser = new JSONParser();
            // The POST carries no form fields. The reply is read as an object with an integer
            // success and, when that is 1, a data array of objects that each hold a link string.
            List<NameValuePair> formFields = new ArrayList<>();
            try {
                JSONObject jsonObject = jsonParser.makeHttpRequest(URL,"POST",formFields);

                // getInt throws JSONException when success is missing or not a number; if
                // jsonObject is null, a NullPointerException is thrown and lands in the general
                // catch below.
                if(jsonObject.getInt("success")==1){
                    isSuccess = true;
                    JSONArray jsonArray =  jsonObject.getJSONArray("data");
                    if(jsonArray.length()>0){
                        Log.e("data",jsonArray.getJSONObject(0).toString());
                    }
                    // Reads the size once. For a data array of 3 objects, links 0, 1 and 2 are
                    // added in server order; a missing link key throws at that item and keeps the
                    // links added before it.
                    for(int i=0,size= jsonArray.length();i<size;i++){
                        JSONObject j = jsonArray.getJSONObject(i);
                        Log.e("link",j.getString("link"));
                        linkList.add(j.getString("link"));
                    }
                }else {
                    isSuccess = false;
                }
            }catch (JSONException e){
                isSuccess =false;
                Log.e("execption","json exception");
            }catch (Exception ex){
                isSuccess = false;
                Log.e("execption","exception");
            }
            return null;
        }
    }

}
