/*
 * Lists the men's services with a picture and a title each, and offers a button that dials the
 * number stored in R.string.phone. setListView builds a vertical RecyclerView fed by the fixed
 * in-memory list from getList. On Android 6.0 and later the button first checks the CALL_PHONE
 * runtime permission. If it is missing, the answer to the request arrives in
 * onRequestPermissionsResult, which places the call only when the first result is granted.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmedor.m20.zalmedor.R;
import com.zalmedor.m20.zalmedor.model.MenModel;

import java.util.ArrayList;
import java.util.List;

public class MenActivity extends AppCompatActivity {
    private RecyclerView listView;
    private Button call;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_men);
        setListView();
        call = (Button)findViewById(R.id.button);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions start with API 23 (M); below that the permission is granted
                // at install time and the call goes straight out.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(MenActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 10 must match the case in onRequestPermissionsResult, or a
                        // grant is never turned into a call.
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

    private void callPh(){
        // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE must be
        // granted first; the number gets the tel: scheme prefixed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getResources().getString(R.string.phone)));

        startActivity(intent);
    }

    /**
     * A vertical LinearLayoutManager gives one row per service; the adapter keeps the list from
     * getList and nothing changes it later, so no notify call is ever needed.
     */
    private void setListView() {
        listView = (RecyclerView)findViewById(R.id.recycleList);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        listView.setLayoutManager(lm);
        listView.setItemAnimator(new DefaultItemAnimator());
        ListAdapter ad = new ListAdapter(getList());
        listView.setAdapter(ad);
    }

    /**
     * Each entry pairs a drawable with its label. The adapter reads only the drawable and the
     * name, so the leading running number (1 to 14) never reaches the screen. Rows appear in
     * insertion order.
     */
    private List<MenModel> getList() {
        List<MenModel> list = new ArrayList<>();
        list.add(new MenModel(1, R.drawable.men_haricut,"Hair cut"));
        list.add(new MenModel(2,R.drawable.men_hairwashd,"Hair wash"));
        list.add(new MenModel(3,R.drawable.men_haridye,"Hair dye"));
        list.add(new MenModel(4,R.drawable.men_haricolering,"Hair colouring"));
        list.add(new MenModel(5,R.drawable.men_haristraighteng,"Hair straightening"));
        list.add(new MenModel(6,R.drawable.men_hiarrebounding,"Hair rebonding"));
        list.add(new MenModel(7,R.drawable.men_threadiing,"Threading"));
        list.add(new MenModel(8,R.drawable.men_hennatreatment,"Henna Treatment"));
        list.add(new MenModel(9,R.drawable.men_hairmessage,"Head Massage"));
        list.add(new MenModel(10,R.drawable.men_facemessage,"Face Massage"));
        list.add(new MenModel(11,R.drawable.men_facial,"Facial"));
        list.add(new MenModel(12,R.drawable.men_bleach,"Bleach"));
        list.add(new MenModel(13,R.drawable.men_groommakeup,"Groom makeup"));
        list.add(new MenModel(14,R.drawable.men_partymakeup,"Party makeup"));
        return list;
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.AdapterViewholder>{

        List<MenModel> list = new ArrayList<>();
        public ListAdapter(List<MenModel> list) {
            this.list = list;
        }

        @Override
        public ListAdapter.AdapterViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_men,parent,false);
            return new AdapterViewholder(v);
        }



        @Override
        public void onBindViewHolder(AdapterViewholder holder, int position) {
            holder.image.setImageDrawable(getResources().getDrawable(list.get(position).getResId()));
            holder.title.setText(list.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        public class AdapterViewholder extends RecyclerView.ViewHolder{
            ImageView image;
            TextView title;
            public AdapterViewholder(View itemView) {
                super(itemView);
                image = (ImageView)itemView.findViewById(R.id.ad_img);
                title = (TextView)itemView.findViewById(R.id.ad_title);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 10:
                // An empty grantResults array means the request was interrupted; only a grant in
                // the first slot calls, and a denial does nothing.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPh();
                }
                break;
        }
    }
}
