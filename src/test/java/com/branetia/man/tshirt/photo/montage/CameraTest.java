/*
 * Robolectric tests that drive the camera screen through its buttons. They check the live preview,
 * the suit overlay, capture, gallery and intent pictures, dragging and pinching the photo, and the
 * saved PNGs. Each test starts CameraPActivity with an intent, keeps its preview frame and clicks
 * views by id. The static helpers build image files, synthetic touch events and matrix values, and
 * SavedTest reuses them. Saves are awaited with waitFor, which both advances the main looper and
 * sleeps.
 */
package com.branetia.man.tshirt.photo.montage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branetia.man.tshirt.photo.montage.views.CameraView;
import com.branetia.man.tshirt.photo.montage.views.ImageViewZoomRotate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Set by start; the screen under test in each test.
     */
    private CameraPActivity activity;

    /** The media store as a gallery app's content:// answer reaches it: one picture's file. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * The path every query returns; a test sets it before the pick result arrives. It is
         * static because Robolectric creates the provider itself.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has one row and only the projected columns; Utils.createFilePathFromUri
            // asks for the DATA column and reads column 0, which is this path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { picture });
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
    /**
     * The preview frame: it holds the CameraView while shooting and the ImageViewZoomRotate once a
     * photo is shown.
     */
    private FrameLayout frame;

    @Before
    public void addCameras() {
        // Registers a back and a front camera before each test, keyed by their facing constants,
        // so camera id 0 faces back and id 1 faces front.
        for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** An image file in the given format ("png", "jpg"), as a camera or the gallery gives it. */
    static byte[] image(String format, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A freshly made TYPE_INT_RGB image is all black; ImageIO picks its writer by the format
        // name.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /**
     * Writes a 60 by 80 image into dir, encoded in the format named by the file's extension:
     * "in.png" gives a PNG.
     */
    static File picture(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image(name.substring(name.lastIndexOf('.') + 1), 60, 80));
        }
        return file;
    }

    /** Runs the main looper, in steps of its clock, until the condition holds or 5 s passed. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 rounds of 50 ms make the 5 s. Both the looper clock and the real clock advance, so
        // posted main-thread work and work on other threads both get to run.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertTrue(condition.call());
    }

    private void start(Intent intent) {
        // setup runs create, start and resume; idling the looper then runs whatever the activity
        // posted.
        activity = Robolectric.buildActivity(CameraPActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        frame = (FrameLayout) activity.findViewById(R.id.frame_preview);
    }

    private void startWithPicture() throws Exception {
        start(new Intent().setData(Uri.fromFile(picture(Environment.getExternalStorageDirectory(), "in.png"))));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Camera camera() {
        // Reads the activity's private camera field, because the open camera isn't exposed.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private int resourceOf(int imageViewId) {
        // The resource id the shadow recorded for the drawable, so tests compare ids instead of
        // bitmaps.
        return shadowOf(((ImageView) activity.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Save state means the frame's first child is the photo view holding a picture, and the save
     * button shows.
     */
    private void assertPhotoInSaveState() {
        assertNotNull(((ImageViewZoomRotate) frame.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_camera_save).getVisibility());
    }

    @Test
    public void previewRunsUnderTheSuitAndArrowsCycleTheSuits() {
        // With an extra camera at id 2 (a new CameraInfo faces back), the activity still opens
        // camera 0.
        Camera.CameraInfo secondBack = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(2, secondBack);
        start(new Intent());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        CameraView preview = (CameraView) frame.getChildAt(0);
        // The fake surface holder never creates a surface, so the test calls surfaceCreated on
        // every registered callback itself; that is what starts CameraView's preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(camera()).isPreviewing());
        // CameraView sets 90 degrees for portrait.
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());

        // The overlay starts at suit1; left wraps round to suit20, and right comes back to suit1.
        assertEquals(R.drawable.suit1, resourceOf(R.id.viewImage));
        click(R.id.ib_left);
        assertEquals(R.drawable.suit20, resourceOf(R.id.viewImage));
        click(R.id.ib_right);
        assertEquals(R.drawable.suit1, resourceOf(R.id.viewImage));
    }

    @Test
    public void swapAndFlashChangeCameraAndIcons() {
        start(new Intent());
        // Swap opens the front camera and changes its own icon to the rear one.
        click(R.id.fab_camera_swap);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.ic_camera_rear, resourceOf(R.id.fab_camera_swap));
        // Each press of flash flips its icon: first to off, then back to on.
        click(R.id.fab_camera_flash);
        assertEquals(R.drawable.ic_flash_off, resourceOf(R.id.fab_camera_flash));
        click(R.id.fab_camera_flash);
        assertEquals(R.drawable.ic_flash_on, resourceOf(R.id.fab_camera_flash));
    }

    @Test
    public void captureShowsThePhotoInSaveState() throws Exception {
        start(new Intent());
        // After capture the test reports a successful autofocus by hand, then delivers the picture
        // to the JPEG callback.
        click(R.id.ib_camera_capute);
        Camera camera = camera();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // The shadow camera hands over an empty picture; a real camera's JPEG follows.
        activity.cameraPictureCallbackJpeg.onPictureTaken(image("jpg", 640, 480), null);
        assertPhotoInSaveState();
        // The capture button is enabled again once the photo is shown.
        assertTrue(activity.findViewById(R.id.ib_camera_capute).isEnabled());
    }

    @Test
    public void startedWithAPictureShowsItInSaveState() throws Exception {
        startWithPicture();
        assertPhotoInSaveState();
    }

    @Test
    public void galleryPictureIsShownAndBackReturnsToCamera() throws Exception {
        start(new Intent());
        click(R.id.fab_camera_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        MediaStoreImages.picture = picture(Environment.getExternalStorageDirectory(), "pick.jpg").getPath();
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        assertPhotoInSaveState();
        // Back returns to the live preview: save hides and the saved-list button shows.
        click(R.id.fab_camera_back);
        assertTrue(frame.getChildAt(0) instanceof CameraView);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fab_camera_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_camera_saved).getVisibility());
    }

    /**
     * Builds a MotionEvent from x, y pairs, one pointer per pair with ids 0, 1 and so on:
     * touch(ACTION_MOVE, 50, 100, 250, 100) has two pointers.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times are 0, meta and button state are 0, precision is 1, and device, edge flags, source
        // and flags are 0; only the action, the pointers and their coordinates vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * All nine entries, indexed by the Matrix.M* constants.
     */
    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws Exception {
        startWithPicture();
        ImageViewZoomRotate photo = (ImageViewZoomRotate) frame.getChildAt(0);
        // One finger from (10,10) to (60,30) moves the picture by (50,20).
        photo.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 30));
        photo.onTouchEvent(touch(MotionEvent.ACTION_UP, 60, 30));
        assertEquals(50, values(photo.getImageMatrix())[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values(photo.getImageMatrix())[Matrix.MTRANS_Y], 0.01);

        // Two fingers at (100,100) and (200,100), 100 apart, spread to (50,100) and (250,100), 200
        // apart. The midpoint stays at 150 and the scale is 200 / 100 = 2.
        photo.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100));
        photo.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        assertEquals(2, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void saveWritesFrameWithSuitAsNewPngEachTime() throws Exception {
        startWithPicture();
        final File dir = new File(Environment.getExternalStorageDirectory(), "SareePhoto");
        // Two saves in a row must give two files, each with its own toast, so each save takes a
        // new name.
        for (int saves = 1; saves <= 2; saves++) {
            click(R.id.fab_camera_save);
            final int expected = saves;
            waitFor(() -> dir.list() != null && dir.list().length == expected
                    && ShadowToast.shownToastCount() == expected);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved at " + dir.getPath()));
        // Each file must be a PNG, be handed to the media scanner, and match the frame's size.
        for (File saved : dir.listFiles()) {
            assertTrue(saved.getName().endsWith(".png"));
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
            BufferedImage png = ImageIO.read(saved);
            assertEquals(frame.getWidth(), png.getWidth());
            assertEquals(frame.getHeight(), png.getHeight());
        }
    }

    @Test
    public void saveWithoutAnOutputFileDismissesTheDialogAndStaysInSaveState() throws Exception {
        startWithPicture();
        // A plain file named SareePhoto keeps mkdirs from making the folder, so createTempFile
        // fails and getOutputMediaFile returns null. The dialog must still close, with no toast.
        new File(Environment.getExternalStorageDirectory(), "SareePhoto").createNewFile();
        click(R.id.fab_camera_save);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertPhotoInSaveState();
    }

    @Test
    public void retakeReopensCameraAndSavedOpensGrid() throws Exception {
        startWithPicture();
        // Retake brings the camera back; the saved button then opens SavedActivity.
        click(R.id.fab_camera_retake);
        assertTrue(frame.getChildAt(0) instanceof CameraView);
        click(R.id.fab_camera_saved);
        assertEquals(SavedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
