/*
 * Lets the user lay one of a fixed set of suit overlays over a live camera picture or a gallery
 * image, and save the combination as a PNG. MODE records whether the picture came from the camera
 * or the gallery, and STATE records whether the user is still capturing or is viewing a result to
 * save; changeMode and changeState show and hide the buttons to match. A capture runs autofocus,
 * then takePicture, then onCaptureDone, which swaps the preview for a zoom-and-rotate image view;
 * a gallery pick reaches the same view through onGallery. Saving copies the visible frame on the
 * UI thread, then a SaveThread builds and writes the file and reports the path back on the UI
 * thread. onPause releases the camera, and onResume reopens it through onCamera when in capture
 * state and camera mode.
 */
package com.branetia.man.tshirt.photo.montage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.branetia.man.tshirt.photo.montage.common.Utils;
import com.branetia.man.tshirt.photo.montage.views.CameraView;
import com.branetia.man.tshirt.photo.montage.views.FloatingActionButton;
import com.branetia.man.tshirt.photo.montage.views.ImageViewZoomRotate;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraPActivity extends Activity {

	/**
	 * Static, so every instance shares it; onGallery lowers it to 1.2 times the screen height when
	 * that is smaller, and the lower value persists for the process.
	 */
	public static int size = 2048;
	/**
	 * The camera this activity opened and must release; every open goes through openCamera and
	 * every release through releaseCamera.
	 */
	private Camera mCamera;
	private ImageViewZoomRotate mImageHolder;
	/**
	 * Starts as the display height and is replaced by the preview frame's measured height once
	 * layout has run; width stays the display width.
	 */
	private int height;
	private int width;
	/**
	 * Holds the camera handed to the picture callback; it is only ever set to that camera or
	 * cleared.
	 */
	private Camera camera;
	private boolean isFront = false;
	private boolean isFlashOn = false;
	private CameraView mCameraPreview;
	private FrameLayout mMainPreview;
	private ImageView mImageOverlay;
	/**
	 * Overlay drawables; cIndex picks the one shown and saved, wrapping at both ends in onLeft and
	 * onRight.
	 */
	private static final int[] images = { R.drawable.suit1, R.drawable.suit2,
			R.drawable.suit4, R.drawable.suit5, R.drawable.suit6,
			R.drawable.suit7, R.drawable.suit8, R.drawable.suit9,
			R.drawable.suit10, R.drawable.suit11, R.drawable.suit12,
			R.drawable.suit13, R.drawable.suit14, R.drawable.suit15,
			R.drawable.suit16, R.drawable.suit17, R.drawable.suit18,
			R.drawable.suit19, R.drawable.suit20

	};

	private int cIndex = 0;
	private MODE mMode = MODE.CAMERA;
	private STATE mState = STATE.CAPTURE;
	/**
	 * Static, so clicks are serialised across all instances of the activity.
	 */
	private static Object mLock = new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		height = metrics.heightPixels;
		width = metrics.widthPixels;

		mMainPreview = (FrameLayout) findViewById(R.id.frame_preview);

		mImageOverlay = (ImageView) findViewById(R.id.viewImage);
		mImageOverlay.setImageResource(images[cIndex]);
		mState = STATE.CAPTURE;
		changeState(mState);

		// Posting defers this until after layout, so getHeight returns the measured size instead
		// of 0.
		mMainPreview.post(new Runnable() {

			@Override
			public void run() {

				height = mMainPreview.getHeight();
				Log.e("height", "" + height);

				// A launch with a data Uri that resolves to a file path goes straight to gallery
				// mode and never opens the camera.
				if (getIntent().getData() != null) {
					String path = Utils
							.createFilePathFromUri(CameraPActivity.this,
									getIntent().getData());
					if (path != null) {
						onGallery(path);
						return;
					}
				}
				mMode = MODE.CAMERA;
				changeMode(true);

			}
		});
	}

	/**
	 * The picture is taken once focusing ends, whether or not focus succeeded.
	 */
	AutoFocusCallback autoFocusCB = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {

			if (mCamera != null) {
				mCamera.takePicture(null, null, cameraPictureCallbackJpeg);
			}

		}
	};

	Camera.PictureCallback cameraPictureCallbackJpeg = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {

			CameraPActivity.this.camera = camera;
			if (camera != null) {
				camera.stopPreview();
			}
			onCaptureDone(data);
			// Re-enables the capture button that onCapture disabled, even when no image data
			// arrived.
			findViewById(R.id.ib_camera_capute).setEnabled(true);
		}
	};

	/**
	 * Null data leaves mode, state and views unchanged.
	 */
	private void onCaptureDone(byte[] data) {
		if (data != null) {

			releaseCamera();
			camera = null;
			mState = STATE.SAVE;
			changeState(mState);

			if (mCameraPreview != null) {
				mMainPreview.removeView(mCameraPreview);
			}
			mCameraPreview = null;
			mMainPreview.removeAllViews();
			mImageHolder = new ImageViewZoomRotate(CameraPActivity.this);
			try {

				Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);

				// Scales to height by width before the 90 degree turn, so the result is width by
				// height; with width 1080 and frame height 1800 the bitmap becomes 1800 by 1080
				// and, after rotation, 1080 by 1800.
				cameraBitmap = Bitmap.createScaledBitmap(cameraBitmap, height,
						width, false);

				Matrix matrix = new Matrix();
				if (isFront) {
					// mirror front camera pictures horizontally
					Matrix matrixMirrorY = new Matrix();
					matrixMirrorY.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0,
							0, 1 });
					matrix.postConcat(matrixMirrorY);
				}
				// postRotate comes after the mirror, so the flip is applied in the sensor's
				// orientation and the rotation afterwards.
				matrix.postRotate(90);
				Bitmap resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
						cameraBitmap.getWidth(), cameraBitmap.getHeight(),
						matrix, true);
				mImageHolder.setImageBitmap(resizedBitmap);

			} catch (Exception e) {
				// A decode or scaling failure returns before the holder is added, leaving the
				// frame empty while state is already SAVE.
				return;
			}
			mMainPreview.addView(mImageHolder);
		}
	}

	private void onGallery(String filePath) {
		releaseCamera();
		camera = null;
		mMode = MODE.GALLERY;
		changeMode(false);
		mState = STATE.SAVE;
		changeState(mState);
		if (mCameraPreview != null) {
			mMainPreview.removeView(mCameraPreview);
		}
		mCameraPreview = null;
		mMainPreview.removeAllViews();

		mImageHolder = new ImageViewZoomRotate(CameraPActivity.this);

		try {
			Bitmap btm = BitmapFactory.decodeFile(filePath);

			// With width 1080 and height 1800, wi is 1296 and hi 2160; a 4000 by 3000 image
			// exceeds both, so factor is 3000 / 2160, about 1.389, giving 2880 by 2160 with the
			// aspect ratio kept.
			int wi = (int) (width * 1.2F);
			int hi = (int) (height * 1.2F);
			if (size > hi) {
				size = hi;
			}
			if (btm.getWidth() <= wi && btm.getHeight() <= hi) {
				mImageHolder.setImageBitmap(btm);
			} else {
				float factor = btm.getHeight() / (1.0F * hi);

				int w = (int) (btm.getWidth() / factor);
				int h = (int) (btm.getHeight() / factor);
				// The full-size decode is recycled before Picasso loads a downsampled copy of the
				// same file.
				btm.recycle();
				Picasso.with(CameraPActivity.this).load(new File(filePath))
						.centerCrop().resize(w, h).into(mImageHolder);
			}
		} catch (Exception e) {
			// A null result from decodeFile makes getWidth throw and lands here, where Picasso
			// fits the image to the view.
			Picasso.with(CameraPActivity.this).load(new File(filePath)).fit()
					.centerCrop().into(mImageHolder);
			e.printStackTrace();
		}
		mMainPreview.addView(mImageHolder);

	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		if (camera != null) {
			camera = null;
		}
		// Because this runs from onPause, pausing while a camera result awaits saving drops back
		// to capture, and onResume then reopens the live preview.
		if (mState == STATE.SAVE && mMode == MODE.CAMERA) {
			mState = STATE.CAPTURE;
			changeState(mState);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCamera(null) only reopens the camera in capture state and camera mode, so a gallery
		// image survives a resume.
		onCamera(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	private Camera openCamera() {
		Camera c = null;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		final int cameraCount = Camera.getNumberOfCameras();
		// A failed open flips isFront, so a later matching camera of the other facing can still be
		// opened in the same pass. The first camera that opens ends the pass.
		for (int camIdx = 0; camIdx < cameraCount && c == null; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
					&& isFront) {
				try {
					c = Camera.open(camIdx);
				} catch (RuntimeException e) {
					e.printStackTrace();
					isFront = false;
				}
			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
					&& !isFront) {
				try {
					c = Camera.open(camIdx);
				} catch (RuntimeException e) {
					e.printStackTrace();
					isFront = true;
				}
			}
		}
		// Swapping is offered only when the device reports more than one camera.
		findViewById(R.id.fab_camera_swap).setEnabled(cameraCount > 1);
		return c;
	}

	@Override
	protected void onDestroy() {
		try {

			// Dismisses the save dialog and interrupts a running save; any exception during this
			// cleanup is ignored.
			if (mThread != null && mThread.isAlive()) {
				if (mThread.dialog != null) {
					mThread.dialog.dismiss();
				}
				mThread.interrupt();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public final int GALLERY_PHOTO = 2;

	public void openGallery() {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back in onActivityResult under GALLERY_PHOTO.
			startActivityForResult(intent, GALLERY_PHOTO);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 resets the activity to capture state whatever the result code.
		if (requestCode == 200) {
			mState = STATE.CAPTURE;
			camera = null;
			changeState(mState);
		} else if (requestCode == GALLERY_PHOTO && resultCode == RESULT_OK) {
			String realPath = Utils.createFilePathFromUri(CameraPActivity.this,
					data.getData());
			// A Uri that cannot be turned into a file path is ignored, leaving the screen as it
			// was.
			if (realPath != null) {
				onGallery(realPath);
			}
		}
	}

	/**
	 * Every button is dispatched here by view id while holding mLock.
	 */
	public void onClick(View v) {
		synchronized (mLock) {

			switch (v.getId()) {

			case R.id.fab_camera_gallery:
				onGalleryClick();
				break;
			case R.id.fab_camera_saved: {
				Intent saved = new Intent(CameraPActivity.this,
						SavedActivity.class);
				startActivityForResult(saved, 210);
			}
				break;
			case R.id.fab_camera_swap:
				onSwap();
				break;
			case R.id.fab_camera_flash:
				onFlash();
				break;
			case R.id.ib_camera_capute:
				onCapture(v);
				break;
			case R.id.fab_camera_back:
				// The state is set to CAPTURE first because onCamera does nothing outside capture
				// state; passing a non-null view makes it reopen the camera even in gallery mode.
				mState = STATE.CAPTURE;
				changeState(mState);
				onCamera(v);
				break;
			case R.id.ib_left:
				onLeft();
				break;
			case R.id.ib_right:
				onRight();
				break;
			case R.id.fab_camera_save:
				onSave();
				break;
			case R.id.fab_camera_retake:
				// Retake goes through onBackPressed, which from save state returns to the live
				// camera.
				onBackPressed();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// From save state, back returns to a live camera preview; only in capture state does it
		// leave the activity.
		if (mState == STATE.SAVE) {
			mState = STATE.CAPTURE;
			mMode = MODE.CAMERA;
			changeState(mState);
			onCamera(null);
		} else {
			super.onBackPressed();
		}
	}

	public void onFlash() {
		if (mState == STATE.CAPTURE || mMode == MODE.CAMERA) {
			isFlashOn = !isFlashOn;
			// The icon shows the action the next press performs: the off icon while the light is
			// on.
			int resId = isFlashOn ? R.drawable.ic_flash_off
					: R.drawable.ic_flash_on;

			((FloatingActionButton) findViewById(R.id.fab_camera_flash))
					.setImageResource(resId);
			if (mCamera != null) {
				Parameters param = mCamera.getParameters();
				List<String> flashModes = param.getSupportedFlashModes();
				// Torch mode serves as the flash; when torch is unsupported no mode is set, and
				// when the supported list is null the off branch runs.
				if (isFlashOn && flashModes != null) {
					if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						param.setFlashMode(Parameters.FLASH_MODE_TORCH);
					}
				} else {
					param.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
				mCamera.setParameters(param);
			}
		}
	}

	public void onRight() {
		// With 19 images, index 18 becomes 19 and wraps to 0.
		cIndex++;
		cIndex %= images.length;
		mImageOverlay.setImageResource(images[cIndex]);

	}

	public void onLeft() {
		cIndex--;
		// Index 0 becomes -1 and wraps to the last image, 18 with 19 images.
		if (cIndex < 0) {
			cIndex = images.length - 1;
		} else {
			cIndex %= images.length;
		}
		mImageOverlay.setImageResource(images[cIndex]);

	}

	public void onSwap() {
		if (mState == STATE.CAPTURE || mMode == MODE.CAMERA) {
			// The current camera is released before openCamera tries the other facing.
			releaseCamera();
			isFront = !isFront;
			int resId = isFront ? R.drawable.ic_camera_rear
					: R.drawable.ic_camera_front;
			((FloatingActionButton) findViewById(R.id.fab_camera_swap))
					.setImageResource(resId);

			mCamera = openCamera();
			// When no camera opens, the existing preview view is left in the frame.
			if (mCamera != null) {
				if (mCameraPreview != null) {
					mMainPreview.removeView(mCameraPreview);
				}
				mCameraPreview = new CameraView(CameraPActivity.this, mCamera);
				mMainPreview.addView(mCameraPreview);
			}
		}

	}

	public void onCapture(View v) {
		if (mState == STATE.CAPTURE || mMode == MODE.CAMERA) {
			if (mCamera != null) {
				// Disabling the button stops a second press from starting another autofocus before
				// the picture callback re-enables it.
				v.setEnabled(false);
				mCamera.autoFocus(autoFocusCB);
			}
		}

	}

	public void onGalleryClick() {
		if (mState == STATE.CAPTURE || mMode == MODE.CAMERA) {
			if (mCamera != null) {
				// The preview is stopped before the picker opens; the camera stays open until
				// onPause releases it.
				mCamera.stopPreview();
			}
			openGallery();
		} else {
			openGallery();
		}
	}

	public void onCamera(View v) {
		if (mState == STATE.CAPTURE) {
			// A null view only reopens in camera mode; a button press reopens from either mode.
			if (v != null || mMode == MODE.CAMERA) {
				releaseCamera();
				mCamera = openCamera();

				// The frame is cleared even when no camera opens, leaving it empty.
				mMainPreview.removeAllViews();

				if (mCamera != null) {
					mState = STATE.CAPTURE;
					mMode = MODE.CAMERA;
					changeMode(true);

					mCameraPreview = new CameraView(CameraPActivity.this,
							mCamera);
					mMainPreview.addView(mCameraPreview);
				} 
			}
		}

	}

	/**
	 * Only acts in save state; a null path from the save skips the toast, media scan and state
	 * change, so the result stays on screen.
	 */
	public void onSave() {
		if (mState == STATE.SAVE) {
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						Utils.scanMedia(CameraPActivity.this, path);
						Toast.makeText(CameraPActivity.this,
								String.format("Picture saved at %s", path),
								Toast.LENGTH_SHORT).show();
						// A camera result returns to the live preview after saving, while a
						// gallery image stays shown.
						if (mMode == MODE.CAMERA) {
							mState = STATE.CAPTURE;
							onCamera(null);
						}
						if (mImageHolder != null) {
							mImageHolder.setEnabled(true);
						}
						changeState(mState);
					}
				}
			});
		}
	}

	private void onSave(final ISaveListener save) {
		// Only one save runs at a time; a press while the thread is alive is ignored.
		if (mThread == null || !mThread.isAlive()) {

			
			final ProgressDialog mDialog = new ProgressDialog(this);
			mDialog.setMessage("Saving image Please wait...");
			mDialog.setCancelable(false);
			mDialog.setIndeterminate(true);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mDialog.show();

				}
			});
			// The frame is copied here, on the UI thread, as views may only be drawn there.
			mMainPreview.setDrawingCacheEnabled(true);
			mFrameBitmap = Bitmap.createBitmap(mMainPreview.getDrawingCache());
			mMainPreview.setDrawingCacheEnabled(false);
			// mFrameBitmap is assigned before start, so the new thread sees the copy.
			mThread = new SaveThread(save, mDialog);
			mThread.start();
		}
	}

	private SaveThread mThread;
	private Bitmap mFrameBitmap;

	/**
	 * Runs getSavedPath off the UI thread and hands the path to the listener back on the UI
	 * thread.
	 */
	private class SaveThread extends Thread {
		private final ISaveListener saveListener;

		SaveThread(ISaveListener save, ProgressDialog dialog) {
			saveListener = save;
			this.dialog = dialog;
		}

		private ProgressDialog dialog;

		@Override
		public void run() {
			final String path = getSavedPath();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (dialog != null)
						dialog.dismiss();
					// Clearing the dialog stops onDestroy from dismissing it a second time.
					dialog = null;
					saveListener.onSaveDone(path);

				}
			});

		}
	}

	/**
	 * Runs on the save thread, reading mState, width, height and cIndex as they stand when it
	 * runs.
	 */
	public String getSavedPath() {
		String savedPath = null;
		if (mState == STATE.SAVE) {
			// The saved image is the frame's copy from onSave with the selected suit drawn over it,
			// stretched to width by height. PNG is lossless, so the quality of 100 has no effect.
			Bitmap cameraBitmap = mFrameBitmap;
			Bitmap suitImage = Bitmap
					.createBitmap(width, height, Config.ARGB_8888);
			Matrix matrix = new Matrix();

			Canvas canvas = new Canvas(suitImage);

			// The identity matrix makes this a plain copy.
			Bitmap resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
					cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix,
					true);
			// Drawn at the origin unscaled, so any part beyond width by height is clipped.
			canvas.drawBitmap(resizedBitmap, 0, 0, null);

			Drawable drawable = getResources().getDrawable(
					images[cIndex]);
			// The suit is stretched over the whole canvas regardless of its own aspect ratio.
			drawable.setBounds(0, 0, width, height);

			drawable.draw(canvas);

			File pictureFile = Utils.getOutputMediaFile(this);
			FileOutputStream out = null;
			try {
				if (pictureFile == null)
					throw new FileNotFoundException("No output file");
				out = new FileOutputStream(pictureFile);
				if (!suitImage.compress(Bitmap.CompressFormat.PNG, 100, out))
					throw new IOException("The image could not be written");
				out.flush();

			} catch (FileNotFoundException e) {
				Log.d("In Saving File", "" + e);
				pictureFile = null;
			} catch (IOException e) {
				Log.d("In Saving File", "" + e);
				// A failed write deletes the partial file before the path is discarded.
				pictureFile.delete();
				pictureFile = null;
			} finally {
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
					Log.d("In Saving File", "" + e);
				}
			}

			suitImage.recycle();
			resizedBitmap.recycle();
			// This recycles mFrameBitmap itself, so each save needs a fresh copy from onSave.
			cameraBitmap.recycle();

			if (pictureFile != null) {
				savedPath = pictureFile.getAbsolutePath();
			}

		}
		// This stays null outside save state or when the file could not be obtained or written.
		return savedPath;
	}

	/**
	 * Camera mode shows swap, flash and capture and re-enables capture; gallery mode hides them
	 * and shows back.
	 */
	private void changeMode(boolean camera) {
		if (camera) {
			findViewById(R.id.fab_camera_swap).setVisibility(View.VISIBLE);
			findViewById(R.id.fab_camera_flash).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_camera_capute).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_camera_capute).setEnabled(true);

			findViewById(R.id.fab_camera_back).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.fab_camera_swap).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_flash).setVisibility(View.INVISIBLE);
			findViewById(R.id.ib_camera_capute).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_back).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The parameter shadows the field. Save state hides swap but capture state does not show it
	 * again, leaving that to changeMode; the left and right buttons stay visible in both states,
	 * so the suit can still be changed before saving.
	 */
	private void changeState(STATE mState) {
		if (mState == STATE.CAPTURE) {
			findViewById(R.id.fab_camera_save).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_share).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_retake).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_saved).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_camera_capute).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_left).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.fab_camera_swap).setVisibility(View.INVISIBLE);
			findViewById(R.id.fab_camera_saved).setVisibility(View.INVISIBLE);

			findViewById(R.id.fab_camera_retake).setVisibility(View.VISIBLE);
			findViewById(R.id.fab_camera_save).setVisibility(View.VISIBLE);
			findViewById(R.id.fab_camera_retake).setVisibility(View.VISIBLE);
			findViewById(R.id.fab_camera_share).setVisibility(View.VISIBLE);
			findViewById(R.id.ib_camera_capute).setVisibility(View.INVISIBLE);

		}
	}

	private static interface ISaveListener {
		void onSaveDone(String path);
	}

	private static enum MODE {
		CAMERA, GALLERY
	}

	private static enum STATE {
		CAPTURE, SAVE
	}
}
