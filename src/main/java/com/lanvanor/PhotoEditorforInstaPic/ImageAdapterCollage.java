/*
 * Grid adapter that shows a fixed array of drawable resource ids, one image per cell, with one
 * cell for each array entry.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageAdapterCollage extends BaseAdapter {

    private Context context;

    /**
     * The reference is final, so the adapter always draws from the array it was given at
     * construction.
     */
    private final Integer[] mThumbIds;

    ImageAdapterCollage.ViewHolderItem holder;

    public ImageAdapterCollage(Context context, Integer[] mThumbIds) {
        this.context = context;
        this.mThumbIds = mThumbIds;
    }

    @Override
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = new View(context);
        holder = new ImageAdapterCollage.ViewHolderItem();

            // Inflates a fresh cell on every call and ignores convertView, so holder only refers
            // to the latest cell built.
            v = inflater.inflate(R.layout.item_grid_img, null);
            holder.themeImage = (ImageView) v.findViewById(R.id.img_theme);
            v.setTag(holder);

        // Decodes the drawable at this position on the UI thread during getView.
        holder.themeImage.setImageResource(mThumbIds[position]);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // GridView children need AbsListView layout params, and MATCH_PARENT fills the column.
        v.setLayoutParams(new AbsListView.LayoutParams(imageViewParams));
        return v;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // holds the views of one grid item
    static class ViewHolderItem {
        ImageView themeImage;
    }
}
