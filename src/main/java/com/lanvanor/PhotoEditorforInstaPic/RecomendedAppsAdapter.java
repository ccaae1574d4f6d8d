/*
 * Binds a list of recommended app models to RecyclerView rows that show an icon and a name. Each
 * row loads its icon with Glide from a fixed server path plus the model's trimmed icon name. A tap
 * opens the model's link with an ACTION_VIEW intent, or shows a dismissible alert when there is no
 * connectivity. The constructor stores the caller's list itself, and the public field exposes it,
 * so the count and binding read its current contents.
 */
package com.lanvanor.PhotoEditorforInstaPic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvanor.PhotoEditorforInstaPic.Model.RecomendedAppModel;

import java.util.ArrayList;

public class RecomendedAppsAdapter extends RecyclerView.Adapter<RecomendedAppsAdapter.MyViewHolder> implements AppConstant {

    private Context mContext;
    public ArrayList<RecomendedAppModel> recomendedAppArrayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;
        RelativeLayout mainLayout;

        /**
         * Looks up the row views once per holder, so binding can reuse them.
         */
        public MyViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.key_RecomendedAppsAdapter);
            iconView = view.findViewById(R.id.img_RecomendedAppsAdapter);
            mainLayout = view.findViewById(R.id.relative_recomended_main);

        }
    }

    public RecomendedAppsAdapter(Context mContext, ArrayList<RecomendedAppModel> recomendedAppArrayList) {
        this.recomendedAppArrayList = recomendedAppArrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the RecyclerView's
        // layout params, while leaving the RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recomended_applist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Glide.with(mContext).load("http://apps.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim()).into(holder.iconView);
        holder.nameText.setText(recomendedAppArrayList.get(position).getName().trim());

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utility.isConnectivityAvailable(mContext)) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                    // The dialog is cancelable and the Okay button has an empty handler, so either
                    // choice just closes it.
                    adb.setCancelable(true);
                    adb.setTitle("Oops!!!");
                    adb.setNeutralButton("Okay!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.setMessage("You are not connected to Internet right now! Please check your internet connection");
                    adb.show();
                } else {
                    try {
                        // The trimmed link is parsed as a Uri and opened by whichever app handles
                        // that view intent.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim())));
                    } catch (ActivityNotFoundException anfe) {
                        // No store app: the store's web page for the same link.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim().replace("market://", "http://play.google.com/store/apps/"))));
                    }
                }
            }
        });

    }
}
