package com.lanvanor.PhotoEditorforInstaPic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

/**
 * The text sticker editor: the user types a text and taps a colour swatch; Done returns the text
 * drawn on a transparent bitmap, as PNG bytes in the "Bitmap" extra. Back (or Done with no text)
 * returns no result.
 */
public class TextFormatActivity extends AppCompatActivity {

    EditText textInput;
    int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_format);
        textInput = (EditText) findViewById(R.id.text_input);

        // Each swatch carries its colour as its tag, e.g. "#FF0000".
        ViewGroup swatches = (ViewGroup) findViewById(R.id.text_colors);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            swatches.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textColor = Color.parseColor((String) v.getTag());
                    textInput.setTextColor(textColor);
                }
            });
        }

        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (text.trim().length() > 0) {
                    Intent data = new Intent();
                    data.putExtra("Bitmap", textBitmap(text));
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }

    /** Draws each line of the text on a transparent bitmap just large enough, as PNG bytes. */
    private byte[] textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        int pad = (int) (lineHeight / 4);
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width) + 2 * pad,
                (int) Math.ceil(lineHeight * lines.length) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], pad, pad + i * lineHeight - metrics.ascent, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
