package com.branetia.man.tshirt.photo.montage.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture fitted to the view that two fingers pinch-zoom and, once zoomed, one finger pans. It
 * scrolls horizontally until its edge shows, so a pager swipes only from there.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private final Matrix mZoom = new Matrix();
    private final RectF mShown = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private float mZoomLevel = 1f, mLastX, mLastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float level = Math.max(1f, Math.min(MAX_ZOOM, mZoomLevel * detector.getScaleFactor()));
                        mZoom.postScale(level / mZoomLevel, level / mZoomLevel,
                                detector.getFocusX(), detector.getFocusY());
                        mZoomLevel = level;
                        fit();
                        return true;
                    }
                });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mZoom != null) {
            // Called by the super constructor too, before the fields exist.
            mZoom.reset();
            mZoomLevel = 1f;
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? mShown.left < 0 : mShown.right > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // After a finger lifts, panning follows one that stays down.
        int finger = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress() && mZoomLevel > 1f) {
            mZoom.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            fit();
        }
        mLastX = event.getX(finger);
        mLastY = event.getY(finger);
        return true;
    }

    /** Fits the picture to the view, applies the zoom and keeps the picture over the view. */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF picture = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(picture, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(mZoom);
        matrix.mapRect(mShown, picture);
        float dx = keepOver(mShown.left, mShown.right, getWidth());
        float dy = keepOver(mShown.top, mShown.bottom, getHeight());
        mZoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        mShown.offset(dx, dy);
        setImageMatrix(matrix);
    }

    /** The shift that centres a side smaller than the view, or else leaves no gap at either edge. */
    private static float keepOver(float start, float end, float size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
