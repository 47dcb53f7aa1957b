/*
 * Robolectric tests of the saved-pictures grid and the full-screen viewer it opens, run against
 * files written into the SareePhoto folder. start writes the pictures and waits until the grid has
 * loaded them. Selection goes through the grid's long-click and click listeners, and the action
 * mode is read from a private field. The viewer is built from the grid's recorded intent after a
 * parcel round trip. Dialogs are answered by yes, which presses the positive button and runs the
 * main looper.
 */
package com.branetia.man.tshirt.photo.montage;

import static com.branetia.man.tshirt.photo.montage.CameraTest.picture;
import static com.branetia.man.tshirt.photo.montage.CameraTest.touch;
import static com.branetia.man.tshirt.photo.montage.CameraTest.values;
import static com.branetia.man.tshirt.photo.montage.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.branetia.man.tshirt.photo.montage.views.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {

    /**
     * The folder that Utils.getOutputMediaFile writes to and the grid reads from.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "SareePhoto");
    private SavedActivity activity;
    private GridView grid;

    private void start(String... pictures) throws Exception {
        for (String name : pictures) {
            picture(dir, name);
        }
        activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.gd_saved);
        // Waits until the grid shows one item per picture written.
        waitFor(() -> grid.getCount() == pictures.length);
    }

    private void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActionMode actionMode() {
        // Null while no selection is active.
        return ReflectionHelpers.getField(activity, "mActionMode");
    }

    @Test
    public void gridListsPicturesInReverseOrder() throws Exception {
        dir.mkdirs();
        // A text file in the folder must not appear in the grid.
        new File(dir, "notes.txt").createNewFile();
        start("a.png", "b.jpg");
        List<String> expected = new ArrayList<String>();
        // The expected list is the folder listing without the text file, reversed, so the grid
        // must follow listFiles order backwards.
        for (File file : dir.listFiles()) {
            if (!file.getName().endsWith(".txt")) {
                expected.add(file.getPath());
            }
        }
        Collections.reverse(expected);
        assertEquals(expected, ReflectionHelpers.getField(activity, "mImagePaths"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void emptyFolderShowsEmptyView() throws Exception {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void selectionSharesAndDeletes() throws Exception {
        start("a.png", "b.png");
        String first = grid.getItemAtPosition(0).toString(), second = grid.getItemAtPosition(1).toString();
        // A long click starts the selection with item 0. Later clicks add to it instead of opening
        // the viewer, so nothing is started.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals("1 selected", actionMode().getTitle());
        grid.performItemClick(null, 1, 1);
        assertEquals("2 selected", actionMode().getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Share starts a chooser, hence the lookup of EXTRA_INTENT. Inside it is an
        // ACTION_SEND_MULTIPLE with the selected files' URIs in grid order.
        actionMode().getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(new ArrayList<Uri>(java.util.Arrays.asList(Uri.fromFile(new File(first)),
                Uri.fromFile(new File(second)))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // A second click on item 1 deselects it, so the delete removes only the first picture.
        grid.performItemClick(null, 1, 1);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        yes();
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());
        assertEquals(1, grid.getCount());
        // A finished delete also ends the action mode.
        assertNull(actionMode());
        assertEquals("File deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClearsSelectionBeforeLeaving() throws Exception {
        start("a.png");
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // The first back ends the selection and keeps the screen; the second one finishes it.
        activity.onBackPressed();
        assertNull(actionMode());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the viewer with its intent parcelled, as Android hands it over: its list is a copy. */
    private ImageActivity openViewer(ShadowActivity.IntentForResult viewer) {
        Parcel parcel = Parcel.obtain();
        viewer.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, Intent.CREATOR.createFromParcel(parcel))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return image;
    }

    @Test
    public void viewerOpensAtPictureSharesAndDeletesIt() throws Exception {
        start("a.png", "b.png");
        String second = grid.getItemAtPosition(1).toString();
        // With no selection, a click opens the viewer for a result at position 1. Its title is the
        // one-based index over the count: 2/2.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult viewer = shadowOf(activity).getNextStartedActivityForResult();
        ImageActivity image = openViewer(viewer);
        assertEquals("2/2", image.getTitle().toString());

        // Share goes through a chooser; the WhatsApp item sends its intent directly, with the same
        // stream.
        image.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(second)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        image.onOptionsItemSelected(new RoboMenuItem(R.id.menu_whatsapp));
        assertEquals(Uri.fromFile(new File(second)),
                shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete, once confirmed, removes the file and its page from the pager; back then reports
        // RESULT_OK.
        image.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        yes();
        assertFalse(new File(second).exists());
        assertEquals(1, ((android.support.v4.view.ViewPager) image.findViewById(R.id.pager)).getAdapter().getCount());
        image.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());

        // Handing that result back to the grid makes it reload, down to one picture.
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        waitFor(() -> grid.getCount() == 1);
    }

    @Test
    public void viewerPinchZoomsAndThenPans() throws Exception {
        start("a.png");
        grid.performItemClick(null, 0, 0);
        ImageActivity image = openViewer(shadowOf(activity).getNextStartedActivityForResult());
        final TouchImageView zoom = (TouchImageView) image.findViewById(R.id.imgZoomView);
        waitFor(() -> zoom.getDrawable() != null);
        // The scale that fits the picture to the view. At that zoom the picture's right edge
        // doesn't pass the view's, so no horizontal scroll is offered yet.
        float fitted = values(zoom.getImageMatrix())[Matrix.MSCALE_X];
        assertFalse(zoom.canScrollHorizontally(1));

        zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // Two fingers 100 apart spread in ten steps of 20 until they are 300 apart. That would
        // triple the zoom, and onScale caps the zoom at 4.
        zoom.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 200, 200, 200));
        for (int step = 1; step <= 10; step++) {
            zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - 10 * step, 200, 200 + 10 * step, 200));
        }
        zoom.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                0, 200, 300, 200));
        // The detector starts past its slop, so the zoom is less than the whole spread of the fingers.
        assertTrue(values(zoom.getImageMatrix())[Matrix.MSCALE_X] > 1.5 * fitted);
        assertTrue(zoom.canScrollHorizontally(1));

        // After pointer 1 lifts, pointer 0 at x 0 becomes the pan origin. A move to -30 then
        // shifts the picture 30 to the left, and the zoomed picture has room for that without fit
        // pulling it back.
        float left = values(zoom.getImageMatrix())[Matrix.MTRANS_X];
        zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -30, 200));
        assertEquals(left - 30, values(zoom.getImageMatrix())[Matrix.MTRANS_X], 0.01);
    }
}
