/*
 * Feeds a list of item cells to an AdapterView. Each item's id is its position, and every getView
 * call inflates a fresh bost_item view that shows only the thumbnail.
 */
package com.lanvanor.PhotoEditorforInstaPic.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;

/**
 * Item cells of the tool strip, showing each item's thumbnail.
 */
public class ImageAdepterForBOSTItem extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayListForCheckBOSTItem> items;

    public ImageAdepterForBOSTItem(Context context, ArrayList<ArrayListForCheckBOSTItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of bost_item to be an ImageView, or this line throws
        // ClassCastException. convertView is never reused.
        ImageView v = (ImageView) LayoutInflater.from(context).inflate(R.layout.bost_item, parent, false);
        v.setImageResource(items.get(position).getDrawableThumb());
        return v;
    }
}
