package com.branetia.man.tshirt.photo.montage.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Fades pages in and out as they are swiped. */
public class ImageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
