/*
 * Lists the notifications stored in the database table "News" and keeps that list in the field
 * news, which the adapter reads directly in getCount and getView. onCreate also sets up the image
 * loader, saves the current Firebase token to the "GCM" preferences and passes it to
 * Server.updateToken. When the table is empty, a placeholder item with ID -1 is shown, and the tap
 * and dismiss handlers skip any item with that ID. A broadcast for FCMActivity.NEW_NOTIFICATION
 * reloads the list from the database. Swiping a row away deletes its record, and tapping a row
 * opens its link in CustomeWebView.
 */
package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.evtevia.Notification.Database.DatabaseHandler;
import com.github.evtevia.Notification.Database.ListViewSwipeGesture;
import com.github.evtevia.Notification.Database.News;
import com.github.evtevia.Notification.Push.FCMActivity;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanvanor.mylibrary.R;

import java.util.List;

public class Notification_MainActivity extends FCMActivity {
    ListView listView;
    SampleAdapter adapter;
    List<News> news;
    LayoutInflater inflater;
    DatabaseHandler database;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_local_main);
        listView = (ListView) findViewById(R.id.list);
        // These options are used both as the loader's defaults and for each displayImage call.
        // They cache images in memory and on disk.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(
                options).build();
        ImageLoader.getInstance().init(
                config);
        database=new DatabaseHandler(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new SampleAdapter(this);
        database=new DatabaseHandler(this);

        news= database.getAllContacts("News");

        // swipeCallbacks is handed only to this listener. With an empty table none of its
        // handlers, including the tap handler, are attached, so the placeholder row does nothing.
        if (news.size() != 0) {

            ListViewSwipeGesture touchListener = new ListViewSwipeGesture(listView, swipeCallbacks, this);
            touchListener.SwipeType=ListViewSwipeGesture.Dismiss;
            touchListener.HalfDrawable = getResources().getDrawable(R.drawable.ic_delete);
            listView.setOnTouchListener(touchListener);
        }else {
            // The placeholder goes into the news list, which getCount and getView read.
            news.add(new News(-1,"No Notifications","-","http://dummyimage.com/qvga/CCC/000.png&text=No+Notifications","-1","-1"));
        }
        // The adapter was created with no items of its own. Its getCount and getView read the news
        // field, so that list is what the ListView shows.
        listView.setAdapter(adapter);
        // The token is read on every creation. It is written with commit, which saves
        // synchronously, before Server.updateToken is called with it.
        String newtoken= FirebaseInstanceId.getInstance().getToken();
        SharedPreferences preferences= getSharedPreferences("GCM",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PushUser.TOKEN,newtoken);
        editor.commit();
        Server.updateToken(this,newtoken);
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            registerReceiver(newNotificationReceiver,new IntentFilter(FCMActivity.NEW_NOTIFICATION));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and the catch absorbs that.
            unregisterReceiver(newNotificationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replaces the news field with a fresh query result. Because getCount and getView read the
     * field itself, notifyDataSetChanged makes the list show the new rows.
     */
    BroadcastReceiver newNotificationReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            news.clear();
            news= database.getAllContacts("News");
            adapter.notifyDataSetChanged();
        }
    };

    ListViewSwipeGesture.TouchCallbacks swipeCallbacks=new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(int position) {

        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        // Tapping the placeholder (ID -1) does nothing. Any other row opens CustomeWebView with
        // the row's link in the "link1" extra.
        @Override
        public void OnClickListView(int position) {
            try {
                if(news.get(position).getID()!=-1) {
                    Intent in3 = new Intent(Notification_MainActivity.this, CustomeWebView.class);
                    in3.putExtra("link1",news.get(position).getLink());
                    startActivity(in3);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Positions arrive sorted from highest to lowest, so removing one does not shift the ones
        // still to come; for [5, 2], removing 5 leaves 2 pointing at the same row. Each real row
        // is deleted from the database before it is taken out of news.
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            try {
                for (int position : reverseSortedPositions) {
                    if(news.get(position).getID()!=-1) {
                        database.deleteContact(news.get(position));
                        adapter
                                .remove( news.get(position));
                        adapter.notifyDataSetChanged();
                        news.remove(position);
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };

    public class SampleAdapter extends ArrayAdapter<News> {

        public SampleAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return news.size();
        }

        /**
         * A new row view is inflated on every call, and convertView is never reused. The name goes
         * into the view with id date and the date into the view with id msg, both rendered through
         * Html.fromHtml. Any exception is caught, so the row is still returned even if only partly
         * filled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = inflater.inflate(
                    R.layout.notification_cat_swipe_layout, parent, false);
            if (rowView == null) {
                inflater.inflate(
                        R.layout.notification_cat_swipe_layout, parent, false);
            }
            TextView nameText = (TextView) rowView
                    .findViewById(R.id.date);
            TextView dateText = (TextView) rowView
                    .findViewById(R.id.msg);
            ImageView load_image = (ImageView) rowView
                    .findViewById(R.id.img);
            try {
                nameText.setText(Html.fromHtml(news.get(position).getName()));
                dateText.setText(Html.fromHtml(news.get(position).getDate()));

                // An image is loaded only when the image string is not blank after trimming.
                // Otherwise the ImageView keeps whatever the layout gives it.
                if (news.get(position).getImage().trim().length() > 0) {
                    // now displaying image
                     ImageLoader.getInstance().displayImage(news.get(position).getImage(), load_image, options);
                }
                // Selecting and focusing dateText lets a marquee text scroll.
                dateText.setSelected(true);
                dateText.requestFocus();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return rowView;
        }
    }
}
