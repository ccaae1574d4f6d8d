package com.lanvanor.PhotoEditorforInstaPic.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lanvanor.PhotoEditorforInstaPic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The filter editor. It opens the picture of "image" (a plain path, from the collage frames) or
 * "ImageUri" (a file URI string, from ShareActivity), previews the filter the user taps, and on
 * Done writes the filtered picture as a JPEG in the cache folder and returns its file URI string
 * as "ImageUri". Back returns no result.
 */
public class FilterActivity extends AppCompatActivity {

    // Buttons in the order of the filters of filter(): None, Grayscale, Sepia, Invert, Bright.
    static final int[] FILTER_BUTTONS = {R.id.filter_none, R.id.filter_gray, R.id.filter_sepia,
            R.id.filter_invert, R.id.filter_bright};

    Bitmap picture;
    ImageView preview;
    ColorMatrix chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        preview = (ImageView) findViewById(R.id.filter_preview);

        String path = getIntent().getStringExtra("image");
        if (path == null && getIntent().getStringExtra("ImageUri") != null) {
            path = Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        }
        picture = path == null ? null : decode(path);
        if (picture == null) {
            finish();
            return;
        }
        preview.setImageBitmap(picture);

        for (int i = 0; i < FILTER_BUTTONS.length; i++) {
            final int index = i;
            findViewById(FILTER_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = filter(index);
                    preview.setColorFilter(chosen == null ? null : new ColorMatrixColorFilter(chosen));
                }
            });
        }

        findViewById(R.id.filter_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Decodes the picture, halving it until its longer side is at most 2048 pixels. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The colour matrix of a filter, null for None. */
    private ColorMatrix filter(int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0);
                return matrix;
            case 2:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                matrix.postConcat(tint);
                return matrix;
            case 3:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                return matrix;
            case 4:
                matrix.set(new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0});
                return matrix;
            default:
                return null;
        }
    }

    private void save() {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (chosen != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(chosen));
        }
        new Canvas(result).drawBitmap(picture, 0, 0, paint);
        File file = new File(getCacheDir(), "filtered.jpeg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("ImageUri", Uri.fromFile(file).toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
