/*
 * Shows a two-column grid of tattoo design pictures taken from app drawables, plus a button that
 * calls the number in R.string.phone. It reuses the men's screen layout, so the list and the
 * button are found by the same ids. The grid is fed a fixed sequence of drawable ids from getList.
 * The call button uses the same runtime-permission flow as the service screens and finishes in
 * onRequestPermissionsResult when the permission had to be requested.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalmedor.m20.zalmedor.R;

import java.util.ArrayList;
import java.util.List;

public class TatooActivity extends AppCompatActivity{
    private RecyclerView listView;
    Button call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_men must keep the ids recycleList and button, or findViewById returns null here
        // and in setListView.
        setContentView(R.layout.activity_men);
        setListView();
        call = (Button)findViewById(R.id.button);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    // On API 23 and later the call waits for a grant; request code 10 ties the
                    // answer to onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(TatooActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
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
        // ACTION_CALL dials without showing the dialer, which is why the permission check above
        // comes first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getResources().getString(R.string.phone)));

        startActivity(intent);
    }

    private void setListView() {
        listView = (RecyclerView)findViewById(R.id.recycleList);
        // A span count of 2 fills the grid row by row: positions 0 and 1 share the first row and 2
        // and 3 the second, so the 26 images make 13 rows.
        RecyclerView.LayoutManager lm = new GridLayoutManager(this,2);
        listView.setLayoutManager(lm);
        listView.setItemAnimator(new DefaultItemAnimator());
        ListAdapter ad = new ListAdapter(getList());
        listView.setAdapter(ad);
    }

    /**
     * Holds bare drawable resource ids in display order, so tatoo_1 is position 0 and tatoo_26 is
     * position 25.
     */
    private List<Integer> getList() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.tatoo_1);
        list.add(R.drawable.tatoo_2);
        list.add(R.drawable.tatoo_3);
        list.add(R.drawable.tatoo_4);
        list.add(R.drawable.tatoo_5);
        list.add(R.drawable.tatoo_6);
        list.add(R.drawable.tatoo_7);
        list.add(R.drawable.tatoo_8);
        list.add(R.drawable.tatoo_9);
        list.add(R.drawable.tatoo_10);
        list.add(R.drawable.tatoo_11);
        list.add(R.drawable.tatoo_12);
        list.add(R.drawable.tatoo_13);
        list.add(R.drawable.tatoo_14);
        list.add(R.drawable.tatoo_15);
        list.add(R.drawable.tatoo_16);
        list.add(R.drawable.tatoo_17);
        list.add(R.drawable.tatoo_18);
        list.add(R.drawable.tatoo_19);
        list.add(R.drawable.tatoo_20);
        list.add(R.drawable.tatoo_21);
        list.add(R.drawable.tatoo_22);
        list.add(R.drawable.tatoo_23);
        list.add(R.drawable.tatoo_24);
        list.add(R.drawable.tatoo_25);
        list.add(R.drawable.tatoo_26);
        return list;
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.AdapterViewholder>{

        List<Integer> list = new ArrayList<>();
        public ListAdapter(List<Integer> list) {
            this.list = list;
        }

        @Override
        public ListAdapter.AdapterViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tatoo,parent,false);
            return new AdapterViewholder(v);
        }



        @Override
        public void onBindViewHolder(AdapterViewholder holder, int position) {
            // The Integer is unboxed to a resource id; the image is set anew on every bind because
            // a holder moves between positions as the grid scrolls.
            holder.image.setImageDrawable(getResources().getDrawable(list.get(position)));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        public class AdapterViewholder extends RecyclerView.ViewHolder{
            ImageView image;
            public AdapterViewholder(View itemView) {
                super(itemView);
                image = (ImageView)itemView.findViewById(R.id.tatooImg);
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 10:
                // Calls only when the first result is granted; an empty array, which comes from an
                // interrupted request, skips the call.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPh();
                }
                break;
        }
    }
}
