/*
 * Every view of the sticker comes from one Matrix, mMatrix, which maps bitmap pixels to view
 * coordinates. place() sets it once a usable size is known, the gestures in onTouchEvent rewrite
 * it, and onDraw, getContentRect and corners() read it, so the image, its hit box and its controls
 * move together. setBitmap marks the sticker unplaced and onSizeChanged retries place() until a
 * positive size exists. Scale-and-rotate gestures copy mMatrix into mStartMatrix when they begin,
 * and each move rebuilds the matrix from that copy.
 */
package com.lanvanor.PhotoEditorforInstaPic.new_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker (a drawable or a rendered text) on the collage's sticker layer. It fills the layer
 * and draws its bitmap through a Matrix: one finger drags the sticker, the bottom-right corner or
 * two fingers scale and rotate it, and a tap on the top-left corner deletes it. The frame and the
 * two corner controls show while the sticker is focused (setFocusable).
 */
public class StickerView extends View {

    /**
     * Called on ACTION_UP of a delete tap, after the view has been removed from its parent (when
     * it had one).
     */
    public interface OnStickerDeleteListener {
        void onDelete(StickerView sticker);
    }

    /**
     * DELETE waits for the finger to lift near the top-left corner, CORNER is the one-finger scale
     * and rotate from the bottom-right control, ZOOM is the two-finger pinch, and NONE means the
     * touch was not taken.
     */
    private static final int NONE = 0, DRAG = 1, DELETE = 2, CORNER = 3, ZOOM = 4;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    /**
     * Matrix as it was when a CORNER or ZOOM gesture began.
     */
    private final Matrix mStartMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mControlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Control radius in pixels; also sets the frame stroke (a seventh of it) and, times 1.5, the
     * hit distance of both controls.
     */
    private final float mRadius;
    /**
     * Starts true in the constructor, so a new sticker shows its controls until
     * setFocusable(false).
     */
    private boolean mEditing;
    private OnStickerDeleteListener mListener;

    // Placement waits for a size: the area given to setWaterMark, else the view's own size.
    private boolean mPlaced = true;
    /**
     * Zero means "use the view's own size" in place(); the one-argument setWaterMark passes zeros.
     */
    private int mAreaWidth, mAreaHeight;
    private float mFit;

    private int mMode = NONE;
    /**
     * mLastX/mLastY track the dragging finger; distance, angle and pivot are fixed when a CORNER
     * or ZOOM gesture starts.
     */
    private float mLastX, mLastY, mStartDistance, mStartAngle, mPivotX, mPivotY;

    public StickerView(Context context) {
        super(context);
        // For example, at density 2 the radius is 28 px, the stroke 4 px and the hit distance 42
        // px.
        mRadius = 14 * context.getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(mRadius / 7);
        mEditing = true;
    }

    /** A text sticker: kept at its own size unless larger than the layer, centred. */
    public void setWaterMark(Bitmap bitmap) {
        setBitmap(bitmap, 0, 0, 0.9f);
    }

    /** A drawable sticker, scaled to half of the given area (height first, as called) and centred. */
    public void setWaterMark(Bitmap bitmap, int height, int width) {
        // Height and width are swapped here so setBitmap receives width first. Example: area 1000
        // x 800 and bitmap 400 x 400 give scale min(500/400, 400/400) = 1.0, placed at (300, 200).
        setBitmap(bitmap, width, height, 0.5f);
    }

    private void setBitmap(Bitmap bitmap, int width, int height, float fit) {
        mBitmap = bitmap;
        mAreaWidth = width;
        mAreaHeight = height;
        mFit = fit;
        // Cleared so place() recomputes for the new bitmap; with no size yet it returns, and
        // onSizeChanged retries.
        mPlaced = false;
        place();
        invalidate();
    }

    private void place() {
        // A given area wins over the view size, so a drawable sticker can be placed before layout.
        int w = mAreaWidth > 0 ? mAreaWidth : getWidth();
        int h = mAreaHeight > 0 ? mAreaHeight : getHeight();
        if (mPlaced || mBitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // Fits the bitmap inside (w * mFit) by (h * mFit) with its aspect kept; the tighter ratio
        // wins.
        float scale = Math.min(w * mFit / mBitmap.getWidth(), h * mFit / mBitmap.getHeight());
        // Only the text form (no area) is capped at 1, so text never grows. In a 1080-wide view a
        // 300-wide text bitmap stays at 1, and a 1200-wide one shrinks to 972/1200 = 0.81.
        if (mAreaWidth == 0) {
            scale = Math.min(1f, scale);
        }
        mMatrix.setScale(scale, scale);
        // The offset uses the scaled size, so the sticker is centred in w x h.
        mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        // Later size changes leave the user's moves alone.
        mPlaced = true;
    }

    public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
        mListener = listener;
    }

    /** The focused sticker shows its frame and controls. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Also decides whether the corner controls answer touches in onTouchEvent.
        mEditing = focusable;
        invalidate();
    }

    /** The sticker's bounds in this view's (and the sticker layer's) coordinates. */
    public RectF getContentRect() {
        RectF rect = new RectF();
        if (mBitmap != null) {
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            // mapRect gives the axis-aligned box around the transformed bitmap, so a rotated
            // sticker's drag area is larger than the image itself.
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Corners in order top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Needs a bitmap; onDraw and onTouchEvent return before calling it when there is none.
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (mEditing) {
            float[] p = corners();
            Path path = new Path();
            path.moveTo(p[0], p[1]);
            path.lineTo(p[2], p[3]);
            path.lineTo(p[4], p[5]);
            path.lineTo(p[6], p[7]);
            path.close();
            canvas.drawPath(path, mFramePaint);
            mControlPaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], mRadius, mControlPaint);
            mControlPaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], mRadius, mControlPaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= mRadius * 1.5f;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(float dx, float dy) {
        // Degrees in -180..180; a rotation difference of -350 turns the sticker like +10.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap no touch is consumed, so touches reach the views below.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before the scale control and the body, so it wins where they
                // overlap on a small sticker.
                float[] p = corners();
                if (mEditing && near(x, y, p[0], p[1])) {
                    mMode = DELETE;
                } else if (mEditing && near(x, y, p[4], p[5])) {
                    // Scale and rotate about the centre, by the finger's distance and angle to it.
                    mMode = CORNER;
                    // The midpoint of the top-left/bottom-right diagonal is the sticker's centre,
                    // even when rotated.
                    mPivotX = (p[0] + p[4]) / 2;
                    mPivotY = (p[1] + p[5]) / 2;
                    // Example: pivot (100, 100) and finger (160, 180) give distance 100 and angle
                    // 53.13°. Moving to (220, 260) gives scale 2 and no rotation.
                    mStartDistance = (float) Math.hypot(x - mPivotX, y - mPivotY);
                    mStartAngle = angle(x - mPivotX, y - mPivotY);
                    mStartMatrix.set(mMatrix);
                } else if (getContentRect().contains(x, y)) {
                    mMode = DRAG;
                } else {
                    // Not this sticker: the touch goes on to the views below.
                    mMode = NONE;
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and never during a delete tap.
                if (event.getPointerCount() == 2 && mMode != DELETE) {
                    mMode = ZOOM;
                    // The pivot stays fixed at the fingers' starting midpoint for the whole pinch.
                    mPivotX = (event.getX(0) + event.getX(1)) / 2;
                    mPivotY = (event.getY(0) + event.getY(1)) / 2;
                    mStartDistance = distance(event);
                    mStartAngle = angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    mStartMatrix.set(mMatrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Incremental: each move adds only the distance since the last event.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                } else if (mMode == CORNER && mStartDistance > 0) {
                    // Restarting from the snapshot makes scale and angle relative to the gesture's
                    // start instead of compounding on each event.
                    mMatrix.set(mStartMatrix);
                    float scale = (float) Math.hypot(x - mPivotX, y - mPivotY) / mStartDistance;
                    mMatrix.postScale(scale, scale, mPivotX, mPivotY);
                    mMatrix.postRotate(angle(x - mPivotX, y - mPivotY) - mStartAngle, mPivotX, mPivotY);
                } else if (mMode == ZOOM && event.getPointerCount() >= 2 && mStartDistance > 0) {
                    mMatrix.set(mStartMatrix);
                    // Fingers 100 px apart at the start and 150 px now give scale 1.5.
                    float scale = distance(event) / mStartDistance;
                    mMatrix.postScale(scale, scale, mPivotX, mPivotY);
                    mMatrix.postRotate(angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) - mStartAngle, mPivotX, mPivotY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind drags on from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // A pinch turns into a drag; mLastX/mLastY are set from the finger that stays, so
                // the next move does not jump.
                mMode = mMode == ZOOM ? DRAG : mMode;
                mLastX = event.getX(left);
                mLastY = event.getY(left);
                return true;
            case MotionEvent.ACTION_UP:
                float[] c = corners();
                // The delete happens only if the finger lifts still near the top-left corner, so
                // sliding away cancels it.
                if (mMode == DELETE && near(x, y, c[0], c[1])) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    if (mListener != null) {
                        mListener.onDelete(this);
                    }
                }
                mMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        // Other actions, such as hover, are not consumed.
        return false;
    }
}
