package com.lanvanor.PhotoEditorforInstaPic.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanor.PhotoEditorforInstaPic.R;
import com.lanvanor.PhotoEditorforInstaPic.ShareActivitySingle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The one-photo frame (Frames, Insta Square): the chosen layout ("Position") shows the picture
 * ("Path", one String) in its frame; Save writes it into InstaSquare/ and opens the share screen.
 * PIPCollageFrame is this screen with its own layouts and a blurred background, FourCollageFrame
 * and SixCollageFrame with several pictures.
 */
public class OneCollageFrame extends AppCompatActivity {

    public Integer[] mLayoutFrame = {R.layout.one_collage_frame1, R.layout.one_collage_frame2, R.layout.one_collage_frame3, R.layout.one_collage_frame4};
    private int[] slots = {R.id.img_main1, R.id.img_main2, R.id.img_main3, R.id.img_main4, R.id.img_main5, R.id.img_main6};
    private View fullImageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(frameLayout());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Frames");
        fullImageLayout = findViewById(R.id.rlout_full_img);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The pictures are read at half their size, enough for a frame of the screen.
        options.inSampleSize = 2;
        String[] paths = picturePaths();
        for (int i = 0; i < paths.length; i++) {
            ((ImageView) findViewById(slots[i])).setImageBitmap(BitmapFactory.decodeFile(paths[i], options));
        }
    }

    /** The pictures of the slots, in order: here the one "Path". */
    protected String[] picturePaths() {
        return new String[]{getIntent().getStringExtra("Path")};
    }

    /** The layout of the chosen frame. */
    protected int frameLayout() {
        return mLayoutFrame[getIntent().getIntExtra("Position", 0)];
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        Bitmap bitmap = Bitmap.createBitmap(fullImageLayout.getWidth(), fullImageLayout.getHeight(), Bitmap.Config.ARGB_8888);
        fullImageLayout.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory() + "/InstaSquare/");
        folder.mkdirs();
        File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".jpeg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareActivitySingle.class);
        intent.putExtra("ImagePath", file.getAbsolutePath());
        startActivity(intent);
        finish();
    }
}
