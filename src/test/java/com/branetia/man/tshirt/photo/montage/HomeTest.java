/*
 * Robolectric tests of the home screen, started the way the launcher starts it. They check the
 * composed logo, the buttons that open the camera, saved and gallery screens, the store and
 * Facebook links, and the dialog on back. click returns the next intent the screen started, so
 * tests check intents rather than running the screens they open.
 */
package com.branetia.man.tshirt.photo.montage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
        // Resolves the launcher activity from the manifest; the cast requires it to be
        // MainActivity.
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start)
                .setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsLogoComposedFromBothDrawables() {
        // The logo's width must be the icon's width plus the left padding dimension: a 100-pixel
        // icon with 20 pixels of padding gives 120.
        int iconWidth = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.logo_icon_2))
                .getBitmap().getWidth();
        int padding = (int) activity.getResources().getDimension(R.dimen.logo_left_most);
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_logo)).getDrawable();
        assertEquals(iconWidth + padding, logo.getBitmap().getWidth());
    }

    @Test
    public void fabOpensCameraAndSavedOpensGrid() {
        assertEquals(CameraPActivity.class.getName(), click(R.id.fab).getComponent().getClassName());
        assertEquals(SavedActivity.class.getName(), click(R.id.lin_saved).getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensCameraScreenWithThePicture() {
        Intent pick = click(R.id.lin_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("file:///sdcard/picked.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(picture, camera.getData());
    }

    @Test
    public void developerRateAndFacebookOpenTheirPages() {
        String id = activity.getPackageName();
        assertEquals(Uri.parse("market://search?q=pub:Branetia"), click(R.id.lin_developer).getData());
        assertEquals(Uri.parse("market://details?id=" + id), click(R.id.lin_rate).getData());
        Uri facebook = click(R.id.tv_facebook).getData();
        // The store page travels URI-encoded in the u parameter, and getQueryParameter decodes it.
        assertEquals("www.facebook.com", facebook.getHost());
        assertEquals("https://play.google.com/store/apps/details?id=" + id, facebook.getQueryParameter("u"));
    }

    @Test
    public void backAsksAndExitFinishes() {
        activity.onBackPressed();
        // Back alone doesn't finish; it opens a dialog first.
        assertTrue(!activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is either the rate prompt (Exit) or the exit confirmation (Yes).
        int exit = "Exit".contentEquals(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText())
                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        dialog.getButton(exit).performClick();
        // Idles so that work posted by the button click, including finishing, runs.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
