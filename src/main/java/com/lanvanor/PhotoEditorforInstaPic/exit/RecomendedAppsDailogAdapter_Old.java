/*
 * Lists recommended apps as cards using the first item layout, each with an icon, a name and a
 * rating. Tapping a card opens the app's link. The constructor writes a random rating into every
 * model of the caller's list, and binding shows it in the rating bar. Each bind also pulses the
 * install label, as two zoom animations restart each other through delayed Handler posts.
 */
package com.lanvanor.PhotoEditorforInstaPic.exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;
import java.util.Random;

public class    RecomendedAppsDailogAdapter_Old extends RecyclerView.Adapter<RecomendedAppsDailogAdapter_Old.MyViewHolder> {

    /**
     * The caller's list, kept by reference; ratings are written into its models in place.
     */
    public ArrayList<RecommandDatabaseModel> recomendedAppArrayList;
    private Context mContext;
    private Bundle bundle;

    public RecomendedAppsDailogAdapter_Old(Context mContext, ArrayList<RecommandDatabaseModel> recomendedAppArrayList) {
        this.recomendedAppArrayList = recomendedAppArrayList;
        this.mContext = mContext;
        // Only wraps notifyDataSetChanged, and it runs before the ratings are set.
        notifyAnimation();

        // Give every app a random display rating between 3.5 and 5
        for (int i = 0; i < recomendedAppArrayList.size(); i++) {

            Random r = new Random();
            // Ratings fall in [3.5, 5.0): a nextFloat of 0 gives 3.5, and values near 1 give just
            // under 5. They are drawn again whenever an adapter is built over the list.
            float rating = 3.5f + r.nextFloat() * (5 - 3.5f);

            recomendedAppArrayList.get(i).setRating(rating);
        }

    }

    private void notifyAnimation() {

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; attachToRoot is false because RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recomended_apps_item_1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The trimmed icon file name is appended to a fixed upload path; getIcon, getName and
        // getLink must not return null, since trim is called on each.
        Glide
                .with(mContext)
                .load("http://cdn.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim())
                .into(holder.imgIcon);

        holder.txtName.setText(recomendedAppArrayList.get(position).getName().trim());
        // Shows the rating the constructor stored on this model.
        holder.ratingBar.setRating(recomendedAppArrayList.get(position).getRating());


        final Animation zoomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
        final Animation zoomoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomout);


        holder.txtInstall.setAnimation(zoomAnimation);
        holder.txtInstall.setAnimation(zoomoutAnimation);

        // Starting zoomAnimation fires its onAnimationStart, which begins the cycle set up below.
        holder.txtInstall.startAnimation(zoomAnimation);

        Log.e("Animation", position + "animation");

        // position is captured at bind time, so the click opens the link of the item this row was
        // last bound to.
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
                // 550 ms after the zoom-in starts, the zoom-out starts, however long the zoom-in
                // itself lasts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        holder.txtInstall.startAnimation(zoomoutAnimation);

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
                // 550 ms after the zoom-out starts, the zoom-in restarts and schedules the
                // zoom-out again, so the label keeps pulsing with no stop condition.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        holder.txtInstall.startAnimation(zoomAnimation);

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
        TextView txtInstall;

        /**
         * Finds the five child views by id in the inflated layout; findViewById returns null for
         * any id it lacks.
         */
        public MyViewHolder(View view) {
            super(view);

            txtName = view.findViewById(R.id.key_RecomendedAppsAdapter);
            imgIcon = view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = view.findViewById(R.id.cardview_VoterCardAdapter);
            ratingBar = view.findViewById(R.id.ratingBar1);
            txtInstall = view.findViewById(R.id.txtInstall);
        }
    }
}
