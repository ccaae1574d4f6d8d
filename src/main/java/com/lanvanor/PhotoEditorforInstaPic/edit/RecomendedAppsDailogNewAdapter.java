/*
 * Shows recommended apps as cards. Each card has an icon loaded through Glide, a name and a rating
 * bar, and tapping a card opens that app's link. The constructor first writes a random rating into
 * every model of the caller's list, and binding reads it back. Each bind loads a new pair of zoom
 * animations for the icon and chains them through delayed Handler posts so they alternate. The
 * zoom-out step also asks the adapter to rebind every row.
 */
package com.lanvanor.PhotoEditorforInstaPic.edit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvanor.PhotoEditorforInstaPic.AppConstant;
import com.lanvanor.PhotoEditorforInstaPic.Model.RecomendedAppModel;
import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;
import java.util.Random;

public class RecomendedAppsDailogNewAdapter extends RecyclerView.Adapter<RecomendedAppsDailogNewAdapter.MyViewHolder> implements AppConstant {

    /**
     * This is the caller's own list, not a copy, so the ratings written in the constructor are
     * seen by anything else holding it; getItemCount follows its size.
     */
    public ArrayList<RecomendedAppModel> recomendedAppArrayList;
    private Context mContext;

    public RecomendedAppsDailogNewAdapter(Context mContext, ArrayList<RecomendedAppModel> recomendedAppArrayList) {
        this.recomendedAppArrayList = recomendedAppArrayList;
        this.mContext = mContext;
        // Only wraps notifyDataSetChanged, and it runs before the rating loop, so it signals
        // nothing about the new ratings.
        notifyAnimation();

        // Give every app a random display rating between 3.5 and 5
        for (int i = 0; i < recomendedAppArrayList.size(); i++) {

            Random r = new Random();
            // nextFloat returns a value in [0, 1), which is scaled by 1.5 and shifted by 3.5, so
            // ratings fall in [3.5, 5.0); for example 0.4 gives 3.5 + 0.6 = 4.1. Ratings are drawn
            // again each time an adapter is built over the list.
            float rating = 3.5f + r.nextFloat() * (5 - 3.5f);

            recomendedAppArrayList.get(i).setRating(rating);
        }

    }

    private void notifyAnimation() {

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recomended_apps_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The icon field is trimmed and appended to a fixed upload path, so it must hold only a
        // file name; getIcon and getName must not return null, since trim is called on them.
        Glide
                .with(mContext)
                .load("http://cdn.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim())
                .into(holder.imgIcon);

        holder.txtName.setText(recomendedAppArrayList.get(position).getName().trim());
        holder.ratingBar.setRating(recomendedAppArrayList.get(position).getRating());


        // New animation instances are loaded on every bind, so the listeners below refer only to
        // this row's holder and this pair.
        final Animation zoomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
        final Animation zoomoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomout);


        holder.imgIcon.setAnimation(zoomAnimation);
        holder.imgIcon.setAnimation(zoomoutAnimation);

        // Starting zoomAnimation fires its onAnimationStart, which begins the alternating cycle
        // set up below.
        holder.imgIcon.startAnimation(zoomAnimation);

        Log.e("Animation", position + "animation");

        // position is captured when the row is bound, so a click opens the link of the item this
        // row was last bound to.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim())));

                } catch (ActivityNotFoundException anfe) {
                    // No store app: the store's web page for the same link.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(recomendedAppArrayList.get(position).getLink().trim().replace("market://", "http://play.google.com/store/apps/"))));

                }
            }
        });


        // Zoom in and zoom out alternate, each starting the other after a delay
        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 550 ms after the zoom-in starts, the zoom-out is started, however long the
                // zoom-in itself runs; new Handler() posts to the calling thread's looper, which
                // here is the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        holder.imgIcon.startAnimation(zoomoutAnimation);

                    }
                }, 550);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Mirrors the zoom-in listener: 550 ms after the zoom-out starts, the zoom-in
                // restarts and schedules the zoom-out again, so the pair loops with no stop
                // condition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        holder.imgIcon.startAnimation(zoomAnimation);
                        // Makes RecyclerView rebind every visible row once per cycle. Each rebind
                        // loads new animations and starts another chain on that holder, while
                        // runnables posted earlier still fire.
                        notifyDataSetChanged();

                    }
                }, 550);
            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtName;
        ImageView imgIcon;
        RatingBar ratingBar;
        CardView cardView;

        /**
         * Finds the four child views by id in the inflated item layout; findViewById returns null
         * for any id the layout lacks.
         */
        public MyViewHolder(View view) {
            super(view);

            txtName = view.findViewById(R.id.key_RecomendedAppsAdapter);
            imgIcon = view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = view.findViewById(R.id.cardview_VoterCardAdapter);
            ratingBar = view.findViewById(R.id.ratingBar1);
        }
    }
}
