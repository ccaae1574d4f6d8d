/* Replacement for the fade-in TextView library (not served): the text appears letter by letter. */
package believe.cht.fadeintextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    private long letterDuration = 50;
    private CharSequence fullText = "";
    private int shown;
    private final Runnable reveal = new Runnable() {
        @Override
        public void run() {
            shown++;
            showLetters();
            if (isAnimating()) {
                postDelayed(this, letterDuration);
            }
        }
    };

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetterDuration(long letterDuration) {
        this.letterDuration = letterDuration;
    }

    public boolean isAnimating() {
        return shown < fullText.length();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (reveal == null) {
            // Called by the base class's constructor, before this class is set up.
            super.setText(text, type);
            return;
        }
        removeCallbacks(reveal);
        fullText = text == null ? "" : text;
        shown = 0;
        showLetters();
        postDelayed(reveal, letterDuration);
    }

    /** Shows the first letters; the others keep their place but are not drawn yet. */
    private void showLetters() {
        SpannableString letters = new SpannableString(fullText);
        letters.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), shown, fullText.length(), 0);
        super.setText(letters, BufferType.SPANNABLE);
    }
}
