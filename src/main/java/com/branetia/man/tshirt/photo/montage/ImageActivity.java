/*
 * Shows a swipeable full-screen viewer over the image file paths in the launching intent's "list"
 * extra, opening at its "index" extra. The activity and FullPictureAdapter hold the same list
 * object, so removing a path in onDelete also shrinks the adapter, and notifyDataSetChanged then
 * rebuilds the pages. Each page change stores the position in cIndex, which the delete, share and
 * send actions read. It also runs updateViews to refresh the title and menu and, now and then,
 * call SdkImpl.showRandomApps. Leaving after any successful deletion returns RESULT_OK to the
 * caller.
 */
package com.branetia.man.tshirt.photo.montage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.branetia.man.tshirt.photo.montage.common.Utils;
import com.branetia.man.tshirt.photo.montage.views.ExtendedViewPager;
import com.branetia.man.tshirt.photo.montage.views.ImageTransformer;
import com.branetia.man.tshirt.photo.montage.views.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {

	private FullPictureAdapter adapter;
	private ExtendedViewPager pager;
	private List<String> items = new ArrayList<String>();

	/**
	 * Zero-based position of the page on screen; onDelete, shareImage and whatsAppImage all act on
	 * the path at this index.
	 */
	private int cIndex = 0;
	private SdkImpl _sdk;
	/**
	 * Set only after a file is really removed from disk, and read by onBackPressed to choose the
	 * result.
	 */
	private boolean isAnyChanged = false;

	/**
	 * Call counter for updateViews. Starting at 3, the fifth call finds 7, shows
	 * SdkImpl.showRandomApps and resets; from then on every seventh call shows it.
	 */
	int count = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		_sdk = SdkImpl.newInstance(this);
		Intent in = getIntent();
		cIndex = in.getIntExtra("index", 0);
		// The adapter stores this same list reference, so later removals here change its count
		// too.
		items = in.getStringArrayListExtra("list");
		pager = (ExtendedViewPager) findViewById(R.id.pager);

		adapter = new FullPictureAdapter(this, items);
		pager.setAdapter(adapter);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				cIndex = position;
				updateViews();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The title is one-based, so cIndex 0 with 5 paths reads "1/5".
		setTitle((cIndex + 1) + "/" + adapter.getCount());

		pager.setCurrentItem(cIndex);
		try {
			// The transformer is passed as a class; the checked reflection exceptions are caught
			// and printed, and the activity carries on.
			pager.setPageTransformer(true, ImageTransformer.class);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateViews();

	}
	
	@Override
	public void onBackPressed() {
		// With no deletion no result is set, so the caller gets the platform default of
		// RESULT_CANCELED.
		if(isAnyChanged)
		{
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	/**
	 * Builds one page per path by inflating a zoomable image row and loading the file into it with
	 * Picasso.
	 */
	static class FullPictureAdapter extends PagerAdapter {

		private final List<String> items;
		private final Activity mActivity;

		public FullPictureAdapter(Activity activity, List<String> data) {
			items = data;
			mActivity = activity;

		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Reporting POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
		 * pages, so the page of a deleted path does not linger.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Because a root is given, inflate attaches the row to the new LinearLayout and
			// returns that LinearLayout, which becomes the page view.
			View v = mActivity.getLayoutInflater().inflate(
					R.layout.row_image, new LinearLayout(mActivity));
			final ViewSwitcher mvSwitcher = (ViewSwitcher) v
					.findViewById(R.id.viewSwicher);

			TouchImageView img = (TouchImageView) v
					.findViewById(R.id.imgZoomView);

			// Child 1 stays visible while the file loads, and only onSuccess switches to child 0,
			// so a failed load leaves child 1 showing.
			mvSwitcher.setDisplayedChild(1);

			Picasso.with(mActivity).load(new File(items.get(position)))
					.into(img, new Callback() {

						@Override
						public void onSuccess() {
							mvSwitcher.setDisplayedChild(0);
						}

						@Override
						public void onError() {

						}
					});

			((ViewPager) container).addView(v,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * The object returned by instantiateItem is the page view itself, so identity comparison
		 * is enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Returning null keeps no adapter state across recreation; the pages are rebuilt from the
		 * list.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	private void refreshMenu() {
		// Invalidating makes the system call onCreateOptionsMenu again for the new page.
		ActivityCompat.invalidateOptionsMenu(ImageActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_saved, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		// The Up button goes through onBackPressed so that a deletion still returns RESULT_OK.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.menu_delete) {
			onDelete();
		} else if (item.getItemId() == R.id.menu_share) {
			shareImage();
		} else if (item.getItemId() == R.id.menu_whatsapp) {
			whatsAppImage();
		} else {
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}

	private void updateViews() {
		setTitle((cIndex + 1) + "/" + adapter.getCount());

		refreshMenu();
		if(count>6)
		{
			count=0;
			_sdk.showRandomApps();
		}
		count++;

	}

	private void whatsAppImage() {
		try {
			File f = new File(items.get(cIndex));
			if (f != null && f.exists()) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(f));
				// Limiting the intent to one package makes startActivity throw if that app is
				// absent; the catch discards it and the tap does nothing.
				sendIntent.setPackage("com.whatsapp");
				sendIntent.setType("image/jpeg");
				startActivity(sendIntent);
			}
		} catch (Exception e) {

		}

	}

	private void shareImage() {
		try {
			File f = new File(items.get(cIndex));
			if (f != null && f.exists()) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(f));
				sendIntent.setType("image/jpeg");
				// The chooser lets the user pick any app that accepts an image/jpeg stream.
				startActivity(Intent.createChooser(sendIntent, "Share via"));

			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		try {
			// Exceptions from tearing down the SdkImpl instance are ignored so that
			// super.onDestroy still runs.
			_sdk.destroyInstance();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	public void onDelete() {
		// Returns with no dialog on an empty list or a cIndex outside 0..size-1; with 3 paths only
		// 0, 1 and 2 pass.
		if (adapter == null || items == null || items.size() == 0
				|| cIndex < 0 || cIndex > (items.size() - 1))
			return;
		final File f = new File(items.get(cIndex));

		if (f.exists()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure want to Delete?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (f.delete()) {
						isAnyChanged = true;
						// Both the activity and the adapter see this removal because they share
						// the list; the deleted path is then handed to Utils.scanMedia.
						items.remove(cIndex);
						Utils.scanMedia(ImageActivity.this,
								f.getAbsolutePath());
						adapter.notifyDataSetChanged();
						setTitle((cIndex + 1) + "/" + adapter.getCount());
						Toast.makeText(ImageActivity.this,
								"File deleted successfully", Toast.LENGTH_SHORT)
								.show();
						// Deleting the last path leaves the viewer, and since isAnyChanged is now
						// true the caller receives RESULT_OK.
						if(adapter.getCount()==0)
						{
							onBackPressed();
						}
					}
				}
			});
			// "No" only closes the dialog; the file stays on disk.
			builder.setNegativeButton("No", null);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.create().show();

				}
			});

		}
	}
}
