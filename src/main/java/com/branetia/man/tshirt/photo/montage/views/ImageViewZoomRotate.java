/*
 * Moves, scales and rotates the picture by rebuilding the image matrix on every move from a
 * snapshot taken when a finger went down. A down records the start matrix and the fingers'
 * midpoint, spread and angle. A move applies the shift of the midpoint and, with two fingers, the
 * ratio of the spreads and the change of angle about the current midpoint. Any other action ends
 * the gesture.
 */
package com.branetia.man.tshirt.photo.montage.views;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A photo over the whole frame that one finger drags and two fingers pinch-zoom and twist. */
public class ImageViewZoomRotate extends ImageView {

    /**
     * Every move is measured from these start values, not from the previous move, so rounding does
     * not build up over a long drag.
     */
    private final Matrix mStartMatrix = new Matrix();
    private float mStartX, mStartY, mStartSpan, mStartAngle;
    private int mFingers;

    public ImageViewZoomRotate(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // Each new finger starts the gesture again from the picture as it stands.
            mFingers = Math.min(event.getPointerCount(), 2);
            mStartMatrix.set(getImageMatrix());
            mStartX = midX(event);
            mStartY = midY(event);
            mStartSpan = span(event);
            mStartAngle = angle(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // This skips moves before any down and after a lift. It also skips moves with fewer
            // pointers than the gesture began with, where the spread would read 0 and shrink the
            // picture to nothing.
            if (mFingers == 0 || event.getPointerCount() < mFingers) {
                break;
            }
            Matrix matrix = new Matrix(mStartMatrix);
            matrix.postTranslate(midX(event) - mStartX, midY(event) - mStartY);
            // Fingers 100 apart that spread to 200 give scale 2 about their new midpoint.
            if (mFingers == 2 && mStartSpan > 0) {
                float scale = span(event) / mStartSpan;
                matrix.postScale(scale, scale, midX(event), midY(event));
                matrix.postRotate(angle(event) - mStartAngle, midX(event), midY(event));
            }
            setImageMatrix(matrix);
            break;
        default:
            // A lifted finger ends the gesture until the next one goes down.
            mFingers = 0;
        }
        return true;
    }

    private float midX(MotionEvent e) {
        return e.getPointerCount() > 1 ? (e.getX(0) + e.getX(1)) / 2 : e.getX();
    }

    private float midY(MotionEvent e) {
        return e.getPointerCount() > 1 ? (e.getY(0) + e.getY(1)) / 2 : e.getY();
    }

    private float span(MotionEvent e) {
        return e.getPointerCount() > 1 ? (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) : 0;
    }

    private float angle(MotionEvent e) {
        return e.getPointerCount() > 1
                ? (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0))) : 0;
    }
}
