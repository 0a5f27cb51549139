/*
 * Binds a list of ADInfo entries to rows of the given layout. Each row shows the icon loaded by
 * Glide, the title and the description, and a tap opens the entry's tgurl with an ACTION_VIEW
 * intent. Rows are recycled through convertView, and an ObjectClass kept in the row's tag means
 * the views are looked up only when a row is first inflated.
 */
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

    /**
     * Working references, reassigned on every getView call from the current row; they hold no
     * state between calls.
     */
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
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LogUtil.d("dev", "position = " + position);

        LogUtil.d("dev", "position name = " + data.get(position).title);

        View rowView;

        // A recycled row always came from this branch, so its tag is an ObjectClass. Inflating
        // with a null parent means the layout's root layout params are not applied.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(layout, null);

            iv = (ImageView)rowView.findViewById(R.id.ad_icon);
            title = (TextView) rowView.findViewById(R.id.ad_title);
            discription = (TextView) rowView.findViewById(R.id.ad_description);
            rowView.setTag(new ObjectClass(iv,title,discription));
        }else{
            rowView = convertView;

            ObjectClass objectclass = (ObjectClass)rowView.getTag();
            iv = objectclass.iv;
            title = objectclass.title;
            discription = objectclass.discription;
        }

        Glide.with(context).load(data.get(position).icon).into(iv);
        title.setText(data.get(position).title);
        discription.setText(data.get(position).description);

        // The listener is replaced on every bind, so a recycled row opens the URL for its current
        // position rather than the one it first showed.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(data.get(position).tgurl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });

        return rowView;
    }

}
