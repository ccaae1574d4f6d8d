/*
 * BaseAdapter over two parallel arrays. names sets the count and each item; images supplies the
 * picture at the same index.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The tiles of the home grid: each shows its picture above its name, in the given order.
 */
public class AdepterForMainScreenItem extends BaseAdapter {

    private Context context;
    private String[] names;
    /**
     * This array must be at least as long as names, because getView indexes it by the same
     * position.
     */
    private Integer[] images;

    public AdepterForMainScreenItem(Context context, String[] names, Integer[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name, while getItemId returns the position itself.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new tile.
        View v = LayoutInflater.from(context).inflate(R.layout.main_screen_item, parent, false);
        ((ImageView) v.findViewById(R.id.img_theme)).setImageResource(images[position]);
        ((TextView) v.findViewById(R.id.txt_name)).setText(names[position]);
        return v;
    }
}
