/*
 * Grid adapter that draws one cell per stored file path. It loads each image from disk with Glide
 * and shows the file's name and path beneath it. The path list is the caller's own list, so its
 * size drives getCount, and removals made by the caller appear after notifyDataSetChanged. Names
 * come from a parallel array read at the same position.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class GalleryImageAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> filepath;
    private String[] filename;

    GalleryImageAdapter.ViewHolderItem holder;
    private GridView mgridView;

    public GalleryImageAdapter(Context context, ArrayList<String> filepath, String[] filename, GridView mgridView) {
        this.context = context;
        // Keeps the caller's list object itself, so the grid follows any change the activity makes
        // to it.
        this.filepath = filepath;
        this.filename = filename;
        this.mgridView = mgridView;
    }

    @Override
    public int getCount() {
        return filepath.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and ignores convertView, so no view is reused while
        // scrolling and holder always points at the last cell built.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = new View(context);
        holder = new GalleryImageAdapter.ViewHolderItem();

        v = inflater.inflate(R.layout.art_grid_item, null);
        holder.themeImage = (ImageView) v.findViewById(R.id.img_theme);
        holder.nameText = (TextView) v.findViewById(R.id.txt_name);
        holder.pathText = (TextView) v.findViewById(R.id.txt_path);
        v.setTag(holder);

        // Disk and memory caching are both turned off, so a file rewritten under the same path is
        // read fresh rather than served from a cached copy.
        Glide.with(context)
                .load("file://" + filepath.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.themeImage);

        // Looks up the name by position in the array, which has to stay aligned with the path list
        // for the label to match the image.
        holder.nameText.setText(filename[position]);
        holder.pathText.setText(filepath.get(position));
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // GridView children need AbsListView layout params, and MATCH_PARENT lets the cell fill
        // its column.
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
        TextView nameText;
        TextView pathText;
    }

}
