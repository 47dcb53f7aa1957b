/*
 * Gives an ImageButton an oval background filled with one fixed colour, replacing any background
 * set in the layout; square bounds make it a circle.
 */
package com.branetia.man.tshirt.photo.montage.views;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round image button. */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xff0287d2);
        setBackground(circle);
    }
}
