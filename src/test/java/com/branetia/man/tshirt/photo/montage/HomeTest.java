package com.branetia.man.tshirt.photo.montage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity activity;

    /** Starts the app as Android does: the manifest's launcher activity. */
    @Before
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start)
                .setup().get();
    }

    @Test
    public void homeShowsLogoComposedFromBothDrawables() {
        int iconWidth = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.logo_icon_2))
                .getBitmap().getWidth();
        int padding = (int) activity.getResources().getDimension(R.dimen.logo_left_most);
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_logo)).getDrawable();
        assertEquals(iconWidth + padding, logo.getBitmap().getWidth());
    }
}
