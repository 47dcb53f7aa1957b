/*
 * Lets a caller name a PageTransformer by class instead of passing an instance; the overload
 * builds one through its no-argument constructor and hands it to ViewPager's own setter.
 */
package com.branetia.man.tshirt.photo.montage.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager whose page transformer can be given as a class. */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageTransformer(boolean reverseDrawingOrder,
            Class<? extends PageTransformer> transformer)
            throws InstantiationException, IllegalAccessException {
        // Class.newInstance throws for an abstract class or one without an accessible no-argument
        // constructor, and those exceptions reach the caller.
        setPageTransformer(reverseDrawingOrder, transformer.newInstance());
    }
}
