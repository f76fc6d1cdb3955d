/*
 * Lists the women's services with a picture and a title per row, plus a call button, reusing the
 * men's layouts and the MenModel item type. setListView fills a vertical RecyclerView from the
 * fixed list in getList. On Android 6.0 and later the button checks CALL_PHONE first and asks for
 * it when it is missing. The answer comes back to onRequestPermissionsResult, which places the
 * call only if the first result is granted.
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

public class WomenActivity extends AppCompatActivity{
    private RecyclerView listView;
    private Button call;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_men, so the ids recycleList and button used below must stay in that
        // layout.
        setContentView(R.layout.activity_men);
        setListView();

        call= (Button)findViewById(R.id.button);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(WomenActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Code 10 is the only request code onRequestPermissionsResult handles.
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
        // Here the number is written into the code rather than read from R.string.phone as on the
        // other screens, so changing that resource does not affect this screen.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+15550100000"));
        startActivity(intent);
    }

    private void setListView() {
        listView = (RecyclerView)findViewById(R.id.recycleList);
        // A vertical LinearLayoutManager gives one row per service, in getList order.
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        listView.setLayoutManager(lm);
        listView.setItemAnimator(new DefaultItemAnimator());
        ListAdapter ad = new ListAdapter(getList());
        listView.setAdapter(ad);
    }

    /**
     * The first argument numbers the entries 1 to 12 and the adapter never reads it; only the
     * drawable id and the name reach the screen.
     */
    private List<MenModel> getList() {
        List<MenModel> list = new ArrayList<>();
        list.add(new MenModel(1,R.drawable.women_threading,"Threading"));
        list.add(new MenModel(2,R.drawable.women_waxing,"Waxing"));
        list.add(new MenModel(3,R.drawable.women_bleach,"Bleach"));
        list.add(new MenModel(4,R.drawable.women_facial,"Facial"));
        list.add(new MenModel(5,R.drawable.women_haircut,"Haircut"));
        list.add(new MenModel(6,R.drawable.women_haircollering,"Hair colouring"));
        list.add(new MenModel(7,R.drawable.women_mehandi,"Mehndi"));
        list.add(new MenModel(8,R.drawable.women_hairspa,"Hair Spa"));
        list.add(new MenModel(9,R.drawable.women_menicure,"Manicure"));
        list.add(new MenModel(10,R.drawable.women_pedicure,"Pedicure"));
        list.add(new MenModel(11,R.drawable.women_bridalmakeup,"Bridal Makeup"));
        list.add(new MenModel(12,R.drawable.women_partymakeup,"Party makeup"));
        return list;

    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.AdapterViewholder>{

        List<MenModel> list = new ArrayList<>();
        public ListAdapter(List<MenModel> list) {
            this.list = list;
        }

        @Override
        public ListAdapter.AdapterViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the men's row layout, so its ad_img and ad_title ids are what the holder
            // looks up.
            View v =LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_men,parent,false);
            return new AdapterViewholder(v);
        }



        @Override
        public void onBindViewHolder(AdapterViewholder holder, int position) {
            // The holder may come from a row scrolled off screen, so both image and text are
            // overwritten on each bind; position 0 shows women_threading titled Threading.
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
                // Only a grant in the first slot places the call; a denial, or an empty array from
                // an interrupted request, leaves the screen unchanged.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPh();
                }
                break;
        }
    }

}
