/* Small working replacement for the ColorPickerView library's dialog (afzkl, not served): only the members the app calls. */
package afzkl.development.colorpickerview.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * A grid of twelve opaque colour swatches (each tagged with its Integer colour) and an OK button
 * (R.id.cp_ok). A tap on a swatch chooses it (the chosen one is drawn smaller); OK hands the chosen colour (at
 * first the initial one) to the hosting Activity's ColorPickerDialogListener and closes. Whenever
 * the dialog closes, the listener gets onDialogDismissed. The swatches are opaque, so there is no
 * alpha slider.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    private static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};

    private int mColor;

    /**
     * The showAlphaSlider argument is ignored and never stored, so no alpha slider ever appears;
     * the library's dialog adds an alpha slider when it is true.
     */
    public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText, int initialColor, boolean showAlphaSlider) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putString("title", title);
        args.putString("ok", okButtonText);
        args.putInt("color", initialColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The library's dialog lets the user pick any colour from a colour panel, but this stub offers
     * only the twelve fixed swatches in COLORS.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mColor = savedInstanceState != null ? savedInstanceState.getInt("color") : getArguments().getInt("color");
        if (getArguments().getString("title") != null) {
            getDialog().setTitle(getArguments().getString("title"));
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final GridLayout swatches = new GridLayout(getActivity());
        swatches.setColumnCount(6);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(getActivity());
            swatch.setTag(color);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mColor = color;
                    markChosen(swatches);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            swatches.addView(swatch, params);
        }
        markChosen(swatches);
        root.addView(swatches);

        Button ok = new Button(getActivity());
        ok.setId(R.id.cp_ok);
        ok.setText(getArguments().getString("ok") != null ? getArguments().getString("ok") : getString(R.string.cp_ok));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ColorPickerDialogListener) getActivity()).onColorSelected(getArguments().getInt("id"), mColor);
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }

    private void markChosen(GridLayout swatches) {
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            float scale = swatch.getTag().equals(mColor) ? 0.7f : 1f;
            swatch.setScaleX(scale);
            swatch.setScaleY(scale);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("color", mColor);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ColorPickerDialogListener) {
            ((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
        }
    }

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }
}
