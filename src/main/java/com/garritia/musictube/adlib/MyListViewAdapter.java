package com.garritia.musictube.adlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garritia.musictube.R;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter implements ListAdapter {

    private List<ADInfo> data;
    private int layout;
    private Context context;

    ImageView iv = null;
    TextView title = null;
    TextView discription = null;

    public MyListViewAdapter(List<ADInfo> data, int layout,Context context) {
        this.data = data;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public final class ObjectClass{
        ImageView iv = null;
        TextView title = null;
        TextView discription = null;

        public ObjectClass(ImageView iv,TextView title,TextView discription){
            this.iv = iv;
            this.title = title;
            this.discription = discription;
        }
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {

        LogUtil.d("dev", "position = " + arg0);

        LogUtil.d("dev", "position name = " + data.get(arg0).title);

        View rowView;

        if (arg1 == null) {
            rowView = LayoutInflater.from(context).inflate(layout, null);

            iv = (ImageView)rowView.findViewById(R.id.ad_icon);
            title = (TextView) rowView.findViewById(R.id.ad_title);
            discription = (TextView) rowView.findViewById(R.id.ad_description);
            rowView.setTag(new ObjectClass(iv,title,discription));
        }else{
            rowView = (View) arg1;

            ObjectClass objectclass = (ObjectClass)rowView.getTag();
            iv = objectclass.iv;
            title = objectclass.title;
            discription = objectclass.discription;
        }

        Glide.with(context).load(data.get(arg0).icon).into(iv);
        title.setText(data.get(arg0).title);
        discription.setText(data.get(arg0).description);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(data.get(arg0).tgurl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });

        return rowView;
    }

}
