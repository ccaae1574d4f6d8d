/*
 * Feeds a list of category cells to an AdapterView. The count and items come straight from the
 * list, and each item's id is simply its position. getView builds a new bost_catagory_item cell on
 * every call and fills it with the thumbnail and the ID text.
 */
package com.lanvanor.PhotoEditorforInstaPic.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;

/**
 * Category cells of the tool strip; each cell keeps its category ID in the IDText view.
 */
public class ImageAdepterForBOSTCatagory extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored, not copied, so later changes to it reach this adapter.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> catagories;

    public ImageAdepterForBOSTCatagory(Context context, ArrayList<ArrayListForCheckBOSTCatagory> catagories) {
        this.context = context;
        this.catagories = catagories;
    }

    @Override
    public int getCount() {
        return catagories.size();
    }

    @Override
    public Object getItem(int position) {
        return catagories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates and binds a fresh cell. Passing false
        // takes the parent's layout params without attaching the cell to it.
        View v = LayoutInflater.from(context).inflate(R.layout.bost_catagory_item, parent, false);
        ((ImageView) v.findViewById(R.id.img_theme)).setImageResource(catagories.get(position).getDrawableThumb());
        ((TextView) v.findViewById(R.id.IDText)).setText(catagories.get(position).getID());
        return v;
    }
}
