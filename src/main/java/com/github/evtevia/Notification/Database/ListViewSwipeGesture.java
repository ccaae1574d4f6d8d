/*
 * Turns touch events on a ListView into taps and swipe-to-dismiss. ACTION_DOWN records the start
 * point and the row view under it. ACTION_MOVE starts a swipe once the sideways drift passes the
 * touch slop and exceeds the vertical drift, then drags the row. ACTION_UP either ends the swipe
 * through endSwipe or reports a tap. downX, downY, downPosition, downView and swiping carry this
 * state from one event to the next, and each new DOWN sets them afresh.
 */
package com.github.evtevia.Notification.Database;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Touch listener of a ListView: a tap on a row reports OnClickListView, and in Dismiss mode a
 * sideways swipe past a third of the row's width slides the row out and reports onDismiss. While a
 * row is dragged, HalfDrawable fills the strip it uncovers.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

    public static final int Dismiss = 1;

    public int SwipeType = Dismiss;
    public Drawable HalfDrawable;

    private final ListView listView;
    private final TouchCallbacks callbacks;
    private final int slop;
    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;

    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(int position);

        void LoadDataForScroll(int count);

        void OnClickListView(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.slop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                // getChildAt takes an index among the visible children, so the adapter position is
                // offset by the first visible one: position 12 with 10 first visible is child 2.
                downView = downPosition == ListView.INVALID_POSITION ? null
                        : listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                swiping = false;
                // Returning false leaves the ListView free to scroll and handle the touch itself.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    return false;
                }
                float dx = event.getX() - downX;
                // A swipe starts only in Dismiss mode and only for a mostly sideways move. With
                // slop 8, dx 20 and dy 5 start it, while dx 20 and dy 25 do not.
                if (!swiping && SwipeType == Dismiss && Math.abs(dx) > slop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Once the swipe has begun, the ListView no longer takes the gesture as a
                    // scroll.
                    listView.requestDisallowInterceptTouchEvent(true);
                    if (HalfDrawable != null) {
                        listView.getOverlay().add(HalfDrawable);
                    }
                }
                if (swiping) {
                    downView.setTranslationX(dx);
                    if (HalfDrawable != null) {
                        // The strip spans from the row's left edge to where the row now starts;
                        // min and max keep left below right for a drag in either direction.
                        int edge = downView.getLeft() + (int) dx;
                        HalfDrawable.setBounds(Math.min(downView.getLeft(), edge), downView.getTop(),
                                Math.max(downView.getLeft(), edge), downView.getBottom());
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (downView == null) {
                    return false;
                }
                if (swiping) {
                    endSwipe(event.getX() - downX);
                    return true;
                }
                // A tap needs both moves to stay within slop; anything larger reports nothing.
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    callbacks.OnClickListView(downPosition);
                }
                downView = null;
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (downView != null && swiping) {
                    // A cancel ends with dx 0, which is below a third of any width, so the row
                    // slides back.
                    endSwipe(0);
                }
                downView = null;
                return false;
        }
        return false;
    }

    private void endSwipe(float dx) {
        final View view = downView;
        final int position = downPosition;
        // The final locals keep the row and position for the animation listener, because the
        // fields are cleared here and the next DOWN overwrites them.
        downView = null;
        swiping = false;
        if (HalfDrawable != null) {
            listView.getOverlay().remove(HalfDrawable);
        }
        // This is integer division: a width of 300 gives 100, so a release at 99 springs back and
        // a release at 100 slides out.
        if (Math.abs(dx) < view.getWidth() / 3) {
            view.animate().translationX(0).setListener(null);
            return;
        }
        view.animate().translationX(dx > 0 ? view.getWidth() : -view.getWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is dropped so a later animate() on this row view does not
                        // fire it again. Resetting the translation puts the row back in place for
                        // reuse.
                        view.animate().setListener(null);
                        view.setTranslationX(0);
                        callbacks.FullSwipeListView(position);
                        callbacks.onDismiss(listView, new int[]{position});
                    }
                });
    }
}
