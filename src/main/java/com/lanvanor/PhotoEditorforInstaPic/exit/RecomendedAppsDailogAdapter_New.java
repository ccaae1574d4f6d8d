/*
 * Lists recommended apps as cards, with the item layout and icon image chosen by constructor
 * arguments. layoutVariant picks one of five item layouts in onCreateViewHolder, and iconVariant
 * picks which of three icon fields onBindViewHolder loads through Glide. The constructor writes a
 * random rating into every model of the caller's list. Tapping a card opens the app's link, with a
 * web fallback. The install label pulses as a zoom-in and a zoom-out restart each other through
 * delayed Handler posts.
 */
package com.lanvanor.PhotoEditorforInstaPic.exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvanor.PhotoEditorforInstaPic.R;

import java.util.ArrayList;
import java.util.Random;

public class RecomendedAppsDailogAdapter_New extends RecyclerView.Adapter<RecomendedAppsDailogAdapter_New.MyViewHolder> {

    /**
     * This is the caller's list itself; the constructor changes its models' ratings in place, and
     * getItemCount follows its size.
     */
    public ArrayList<RecommandDatabaseModel> recomendedAppArrayList;
    /**
     * Selects the item layout; only 1 to 5 are handled, and the constructor always overwrites the
     * default of 1.
     */
    int layoutVariant = 1;
    /**
     * Compared with "3" and "2"; any other non-null value selects the default icon field.
     */
    String iconVariant;
    private Context mContext;

    public RecomendedAppsDailogAdapter_New(Context mContext, ArrayList<RecommandDatabaseModel> recomendedAppArrayList, int layoutVariant, String iconVariant) {
        this.recomendedAppArrayList = recomendedAppArrayList;
        this.mContext = mContext;
        this.layoutVariant = layoutVariant;
        this.iconVariant = iconVariant;

        // Only wraps notifyDataSetChanged, and it runs before any rating is written.
        notifyAnimation();

        // Give every app a random display rating between 3.5 and 5
        for (int i = 0; i < recomendedAppArrayList.size(); i++) {

            Random r = new Random();
            // nextFloat in [0, 1) times 1.5 plus 3.5 gives ratings in [3.5, 5.0); for example 0.8
            // gives 3.5 + 1.2 = 4.7.
            float rating = 3.5f + r.nextFloat() * (5 - 3.5f);

            recomendedAppArrayList.get(i).setRating(rating);
        }

    }

    private void notifyAnimation() {

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemView stays null unless layoutVariant is 1 to 5, and RecyclerView.ViewHolder throws
        // IllegalArgumentException for a null item view, so other values fail when a row is
        // created.
        View itemView = null;
        if (layoutVariant == 1) {
            // Inflates with the adapter's context rather than the parent's; attachToRoot is false
            // because RecyclerView adds the view itself.
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recomended_apps_item_1, parent, false);
        } else if (layoutVariant == 2) {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recomended_apps_item_2, parent, false);
        } else if (layoutVariant == 3) {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recomended_apps_item_3, parent, false);
        } else if (layoutVariant == 4) {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recomended_apps_item_4, parent, false);
        } else if (layoutVariant == 5) {
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recomended_apps_item_5, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // equals is called on iconVariant, so it must not be null. "3" loads getIcon3, "2" loads
        // getIcon2 and anything else loads getIcon; each is trimmed and appended to the same
        // upload path.
        if (iconVariant.equals("3")) {
            Glide
                    .with(mContext)
                    .load("http://cdn.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon3().trim())
                    .into(holder.imgIcon);
        } else if (iconVariant.equals("2")) {
            Glide
                    .with(mContext)
                    .load("http://cdn.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon2().trim())
                    .into(holder.imgIcon);
        } else {
            Glide
                    .with(mContext)
                    .load("http://cdn.example/uploads/RecommendedApplication/" + recomendedAppArrayList.get(position).getIcon().trim())
                    .into(holder.imgIcon);
        }


        // The name is trimmed before display, so getName must not return null.
        holder.txtName.setText(recomendedAppArrayList.get(position).getName().trim());


        final Animation zoomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomin);
        final Animation zoomoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoomout);


        holder.txtInstall.setAnimation(zoomAnimation);
        holder.txtInstall.setAnimation(zoomoutAnimation);

        // Starting zoomAnimation fires its listener, which starts the alternation defined below.
        holder.txtInstall.startAnimation(zoomAnimation);

        Log.e("Animation", position + "animation");

        // position is fixed when the row is bound, so a click follows the item this holder last
        // showed.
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
                // runs; the Handler posts to the main thread's looper, where binding happens.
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
                // Restarts the zoom-in 550 ms after the zoom-out starts, which closes the loop;
                // with no rebind call here, the chain keeps running on the holder captured at bind
                // time.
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

    @Override
    public int getItemCount() {
        return recomendedAppArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtName;
        ImageView imgIcon;
        CardView cardView;
        TextView txtInstall;

        /**
         * All five item layouts are searched with the same four ids; findViewById returns null for
         * an id a layout lacks.
         */
        public MyViewHolder(@NonNull View view) {
            super(view);

            txtName = view.findViewById(R.id.key_RecomendedAppsAdapter);
            imgIcon = view.findViewById(R.id.img_RecomendedAppsAdapter);
            cardView = view.findViewById(R.id.cardview_VoterCardAdapter);
            txtInstall = view.findViewById(R.id.txtInstall);
        }
    }
}
