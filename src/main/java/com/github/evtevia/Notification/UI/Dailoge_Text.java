/*
 * Shows a dialog-styled screen built entirely from the launching intent's extras: a title, two
 * buttons, a separator and a text field, each colored from hex strings. onCreate looks up the
 * views, reads the extras into fields, applies text and colors, then calls set_visible to hide
 * parts whose extras are empty. The second button just closes the screen. The first reads the API
 * key from the "GCM" preferences and passes it, with the typed text, to Update_Data, which posts
 * the text as the value of the field named by the "user_field" extra and closes the screen once
 * the request ends.
 */
package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.evtevia.Notification.Push.DeviceUtils;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.github.evtevia.Notification.Server.ServerConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvanor.mylibrary.R;

import org.json.JSONObject;

public class Dailoge_Text extends Activity {
    TextView titleText, button1View, button2View;
    LinearLayout buttonLayout;
    LinearLayout separatorLine;
    RelativeLayout navigationLayout;
    /**
     * Filled from intent extras in onCreate. Every key must be present, because getString returns
     * null for a missing key and these values are later used with equals and Color.parseColor.
     * Color values must be strings Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or
     * it throws IllegalArgumentException.
     */
    String button1Label, button2Label, title, message, button1Color,
            button2Color, backgroundColor, button2TextColor,
            button1TextColor, titleTextColor, titleBackgroundColor,separatorVisibility,
            userField;
    String type;
    EditText nameEdit;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_gcm_dialog_text);
        titleText = (TextView) findViewById(R.id.tv_title);
        button1View = (TextView) findViewById(R.id.tv_btn1);
        button2View = (TextView) findViewById(R.id.tv_btn2);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_bg);
        separatorLine = (LinearLayout) findViewById(R.id.line);
        navigationLayout= (RelativeLayout) findViewById(R.id.navigationItem);
        nameEdit = (EditText) findViewById(R.id.e_name);

        Bundle extras = getIntent().getExtras();
        titleTextColor = extras.getString("title_text_color");
        button1Color = extras.getString("button1_color");
        button1TextColor = extras.getString("button1_text_color");
        button2TextColor = extras.getString("button2_text_color");
        button2Color = extras.getString("button2_color");
        button1Label = extras.getString("button1_text");
        button2Label = extras.getString("button2_text");
        message = extras.getString("msg");
        type = extras.getString("type");
        title = extras.getString("title");
        backgroundColor = extras.getString("bgcolor");
        title = extras.getString("title");
        separatorVisibility = extras.getString("btn_seprator");
        titleBackgroundColor = extras.getString("title_bgcolor");
        userField = extras.getString("user_field");

        button1View.setText(button1Label);
        button2View.setText(button2Label);
        titleText.setText(title);
        nameEdit.setTextColor(Color.parseColor("#000000"));
        // When the dialog and title backgrounds are the same color, a tint in that color would not
        // stand out, so the field is tinted with the title text color instead; e.g. both "#FFFFFF"
        // with title text "#000000" gives a black tint.
        if(backgroundColor.equals(titleBackgroundColor))
        {
            // SRC_ATOP keeps the shape of the field's background drawable and paints the chosen
            // color over it.
            nameEdit.getBackground().setColorFilter(Color.parseColor(titleTextColor), PorterDuff.Mode.SRC_ATOP);
        }
        else {
            nameEdit.getBackground().setColorFilter(Color.parseColor(titleBackgroundColor), PorterDuff.Mode.SRC_ATOP);
        }
        titleText.setTextColor(Color.parseColor(titleTextColor));
        button1View.setTextColor(Color.parseColor(button1TextColor));
        button2View.setTextColor(Color.parseColor(button2TextColor));
        titleText.setBackgroundColor(Color.parseColor(titleBackgroundColor));
        button1View.setBackgroundColor(Color.parseColor(button1Color));
        button2View.setBackgroundColor(Color.parseColor(button2Color));
        navigationLayout.setBackgroundColor(Color.parseColor(backgroundColor));

        // Has to run after the extras are read, since it compares the label, title and separator
        // fields.
        set_visible();

        button2View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        button1View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the same "GCM" preferences file where Notification_MainActivity stores the
                // push token. A missing key gives an empty string, which is still sent as the API
                // key header.
                SharedPreferences preferences = getSharedPreferences("GCM",
                        Activity.MODE_PRIVATE);
                String post_Api_key = preferences
                        .getString(PushUser.API_KEY, "");
                Update_Data(post_Api_key,userField, nameEdit.getText().toString());
            }
        });

    }

    /**
     * An empty button label hides that button, and an empty title hides the title view. The
     * separator shows only when the extra is exactly "1"; any other value, such as "0" or "true",
     * hides it.
     */
    public void set_visible() {
        if (button1Label.equals(""))
            button1View.setVisibility(View.GONE);
        if (button2Label.equals(""))
            button2View.setVisibility(View.GONE);
        if (title.equals(""))
            titleText.setVisibility(View.GONE);
        if(separatorVisibility.equals("1"))
        {
            separatorLine.setVisibility(View.VISIBLE);
        }
        else {
            separatorLine.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an asynchronous POST with the field name, the field value, the app code and the device
     * id as body parameters, and the API key as a header. The ""+ prefix turns a null argument
     * into the text "null" rather than failing.
     */
    private void Update_Data(String post_Api_key, String fieldname , String fieldvalue) {


        AndroidNetworking.post(Server.getAbsoluteUrl(ServerConfig.UPDATE_DATA_URL))
                .addBodyParameter(PushUser.APP_FIELD_NAME, ""+fieldname)
                .addBodyParameter(PushUser.APP_FIELD_VALUE, ""+fieldvalue)
                .addBodyParameter(PushUser.APP_CODE, PushUser.APP_CODE_VALUE)
                .addBodyParameter(PushUser.APP_ANDROID_ID,""+ DeviceUtils.getDeviceId(this))
                .addHeaders(PushUser.APP_API_KEY,post_Api_key)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // The success and error callbacks both just call finish, so the screen closes
                    // whatever the outcome and shows no result to the user.
                    @Override
                    public void onResponse(JSONObject response) {
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        finish();
                    }
                });


    }
}
