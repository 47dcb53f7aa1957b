/*
 * Shows the image files found in a fixed folder on external storage as a grid, opens a tapped one
 * in ImageActivity, and lets the user mark several to share or delete. A background thread lists
 * the folder and passes the paths to the UI thread. There it refills the list that this activity
 * shares with SavedAdapter and notifies the adapter. Selection lives in the adapter and is keyed
 * by position. From API 11 it is shown through an ActionMode driven by ActionModeCallback; below
 * that, a footer view shows it. Taps, long presses, the back key and the delete dialog each end by
 * bringing that display in line with the adapter's selected count.
 */
package com.branetia.man.tshirt.photo.montage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.branetia.man.tshirt.photo.montage.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedActivity extends Activity {

    /**
     * Read once when the class loads; every version branch below compares against it.
     */
    private static int API = Build.VERSION.SDK_INT;
    private SdkImpl     _sdk;
    private SavedAdapter adapter;
    private GridView mGridView;
    private File mDirectory;
    /**
     * The same list object is handed to SavedAdapter, so it is only changed in place (clear,
     * addAll, remove) and never replaced; viewImage also relies on it being an ArrayList.
     */
    private List<String> mImagePaths = new ArrayList<String>();
    private Thread mThread;
    private TextView tvSelected;
    private View mSelectionMenuView;
    /**
     * Non-null only while the API 11+ selection mode is open; onDestroyActionMode resets it.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        _sdk = SdkImpl.newInstance(this);
        mGridView = (GridView) findViewById(R.id.gd_saved);
        tvSelected = (TextView) findViewById(R.id.tv_selected);
        mSelectionMenuView = findViewById(R.id.lin_footer_saved);
        // Hidden at start; only showOrHideSelectionMenu makes it visible, and only below API 11.
        mSelectionMenuView.setVisibility(View.GONE);

        adapter = new SavedAdapter(this, mImagePaths);
        if (API >= Build.VERSION_CODES.HONEYCOMB)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        mGridView.setEmptyView(findViewById(R.id.emptyView));
        mGridView.setAdapter(adapter);
        mGridView.setLongClickable(true);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once anything is selected, a tap toggles that cell as a long press would,
                // instead of opening the viewer.
                if (adapter.getSelectedCount() == 0) {
                    viewImage(position);
                } else {
                    onItemLongClick(position);
                }
            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SavedActivity.this.onItemLongClick(position);
                // Returning true consumes the press so the click listener does not also fire.
                return true;
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ib_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer always goes through sendMultiple, so a single selected file is sent
                // as a one-item list.
                sendMultiple(true);
            }
        });
        findViewById(R.id.ib_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMultiple(false);
            }
        });
        findViewById(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null tells onDelete there is no ActionMode to finish after deleting.
                onDelete(null);
            }
        });
        loadImages();
    }

    @Override
    protected void onDestroy() {
        try {
            _sdk.destroyInstance();
            // Stops a listing still in progress; the catch keeps a failure here from stopping
            // super.onDestroy from running.
            if(mThread != null && mThread.isAlive())
                mThread.interrupt();
        } catch (Exception e) {

        }

        super.onDestroy();
    }

    public void loadImages() {
        // Each call starts a new thread and overwrites mThread, so onDestroy can only interrupt
        // the latest one.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mDirectory = new File(Environment.getExternalStorageDirectory() + "/SareePhoto");

                    if (!mDirectory.exists()) {
                        mDirectory.mkdirs();
                    }

                    // Either failure throws to the catch below, which prints the trace and leaves
                    // the grid as it was.
                    if (!mDirectory.canRead())
                        throw new Exception("Can't read this path");
                    if (!mDirectory.isDirectory())
                        throw new Exception("Path is a not a directory");
                    File[] lFiles = mDirectory.listFiles();
                    // The paths are gathered here and handed to the adapter's list on the UI thread.
                    final List<String> lPaths = new ArrayList<String>();
                    for (int i = 0; i < lFiles.length; i++) {
                        String name = lFiles[i].getAbsolutePath();
                        // The test looks for the extension anywhere in the absolute path, not only
                        // at its end, so an entry whose name merely contains ".jpg" also passes.
                        if (name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg"))
                            lPaths.add(name);
                    }
                    // Reverses the order listFiles returned; no sort is done first.
                    Collections.reverse(lPaths);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is only touched here on the UI thread, where the
                            // adapter reads it.
                            mImagePaths.clear();
                            mImagePaths.addAll(lPaths);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean lStatus = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else
            lStatus = super.onOptionsItemSelected(item);
        return lStatus;
    }

    private void viewImage(int id) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("index", id);
        // The cast holds because mImagePaths is created as an ArrayList; the viewer gets the whole
        // list plus the tapped index, and request code 300 is what onActivityResult checks.
        intent.putStringArrayListExtra("list", (ArrayList<String>)mImagePaths);
        startActivityForResult(intent, 300);
    }

    /**
     * Back first closes the selection mode, then clears a footer selection, and only with nothing
     * selected leaves the activity.
     */
    public void onBackPressed() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        } else if (adapter != null && adapter.getSelectedCount() > 0) {
            clearSelection();
            showOrHideSelectionMenu();
        } else {
            super.onBackPressed();
        }
    }

    public void onDelete(final ActionMode mode) {
        if (adapter == null)
            return;
        // Returns without a dialog when there is no adapter or no selection.
        final int length = adapter.getSelectedCount();
        if (length == 0)
            return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(SavedActivity.this);
        builder.setMessage("Are you sure want to Delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int count = 0;
                // Paths are resolved before anything is removed, since selection is keyed by
                // position and each removal from mImagePaths shifts later positions.
                ArrayList<String> selection = adapter.getSelected();
                for (String file : selection) {
                    File f = new File(file);
                    if (f.exists()) {
                        if (f.delete()) {
                            count++;
                            // A path leaves the grid only when its delete succeeded; a file that
                            // could not be deleted stays listed.
                            mImagePaths.remove(file);
                        }
                        // The media scan runs for each selected file that existed, whether or not
                        // its delete succeeded.
                        Utils.scanMedia(SavedActivity.this, file);
                    }

                }
                // Clearing also calls notifyDataSetChanged, which is what makes the grid drop the
                // removed paths; it must come after the removals because the old positions no
                // longer match the list.
                clearSelection();
                if (mode != null)
                    mode.finish();
                // Example: three selected and two deleted gives count 2 and the plural message;
                // zero deletions show no toast.
                if (count > 0)
                    Toast.makeText(SavedActivity.this,
                            count > 1 ? "Files deleted successfully" : "File deleted successfully",
                            Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("No", null);
        runOnUiThread(new Runnable() {
            public void run() {
                builder.create().show();
            }
        });

    }

    public void onItemLongClick(int position) {
        if (adapter == null)
            return;
        // After the toggle both selection displays are refreshed; each returns at once on the API
        // levels it does not serve.
        adapter.toggleSelection(position);
        showOrHideSelectionMenu();
        onListItemSelect();
    }

    /**
     * Returns true when nothing was sent (no adapter or no selection) and false once a share was
     * started; one file goes through onSharePicture, more through sendMultiple.
     */
    public boolean onShare(final boolean isForWhatsApp) {
        boolean lFlag = true;
        if (adapter == null)
            return lFlag;
        int count = adapter.getSelectedCount();
        if (count == 0)
            return lFlag;
        if (count == 1) {
            String file = adapter.getSelected().get(0);
            if (file != null) {
                onSharePicture(file, isForWhatsApp);
                lFlag = false;
            }
        }
        if (count > 1) {
            sendMultiple(isForWhatsApp);
            lFlag = false;
        }
        return lFlag;
    }

    private void onSharePicture(String path, boolean isForWhatsApp) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

            if (isForWhatsApp) {
                // With the flag set the intent is bound to one fixed package and no chooser is
                // shown; otherwise the system chooser is offered.
                shareIntent.setPackage("com.whatsapp");
                // Any result from this request still passes through onActivityResult, which
                // reloads only for request code 300.
                startActivityForResult(shareIntent, 200);
            } else if (shareIntent != null) {
                startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 200);
            }
        } catch (Exception e) {
        }

    }

    private void sendMultiple(boolean isForWhatsApp) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            ArrayList<Uri> uris = new ArrayList<Uri>();
            // Paths come from the adapter in grid order and are wrapped as file Uris in one
            // ACTION_SEND_MULTIPLE intent.
            ArrayList<String> files = adapter.getSelected();
            for (String file : files) {
                uris.add(Uri.fromFile(new File(file)));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            if (isForWhatsApp) {
                shareIntent.setPackage("com.whatsapp");
                startActivityForResult(shareIntent, 200);
                return;
            } else if (shareIntent != null) {
                startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 200);
            }
        } catch (Exception e) {
        }
    }

    // From API 11 on, the selection is shown through the action mode
    private void onListItemSelect() {
        if (API < Build.VERSION_CODES.HONEYCOMB || adapter == null)
            return;
        int length = adapter.getSelectedCount();
        boolean hasCheckedItems = length > 0;
        // Starts the mode on the first selection and finishes it when the count drops to zero;
        // finishing runs onDestroyActionMode, which clears mActionMode.
        if (hasCheckedItems && mActionMode == null)
            mActionMode = startActionMode(new ActionModeCallback());
        else if (!hasCheckedItems && mActionMode != null)
            mActionMode.finish();
        // With three cells marked, the title reads "3 selected".
        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(length) + " selected");
    }

    public void clearSelection() {
        // Replaces the adapter's selection with an empty one and redraws; below API 11 it also
        // hides the footer.
        adapter.removeSelection();
        showOrHideSelectionMenu();
    }

    // Below API 11 the footer view stands in for the action mode
    private void showOrHideSelectionMenu() {
        if (API >= Build.VERSION_CODES.HONEYCOMB)
            return;
        int length = 0;
        if (adapter != null) {
            length = adapter.getSelectedCount();
        }

        boolean shouldBeVisible = length > 0;
        // Checking the current visibility keeps the appear and disappear animations from replaying
        // on every toggle.
        boolean isVisible = mSelectionMenuView.getVisibility() == View.VISIBLE;
        if (shouldBeVisible) {
            tvSelected.setText(String.valueOf(length) + " selected");
            if (!isVisible) {
                mSelectionMenuView.setVisibility(View.VISIBLE);
                mSelectionMenuView.startAnimation(AnimationUtils.loadAnimation(SavedActivity.this,
                        R.anim.footer_appear));
            }
        } else if (!shouldBeVisible && isVisible) {
            // The animation is started and the view is set GONE right away, without waiting for
            // the animation to end.
            mSelectionMenuView.startAnimation(AnimationUtils.loadAnimation(SavedActivity.this,
                    R.anim.footer_disappear));
            mSelectionMenuView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every returning request, share or viewer, before the optional reload.
        _sdk.showRandomApps();
        // The viewer answers RESULT_OK once it deleted a file.
        if (requestCode == 300 && resultCode == RESULT_OK)
            loadImages();
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_saved, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean result = true;
            switch (item.getItemId()) {
            case R.id.menu_delete:
                onDelete(mode);
                break;
            case R.id.menu_whatsapp:
                sendMultiple(true);
                break;
            case R.id.menu_share:
                sendMultiple(false);
                break;
            default:
                // Unknown items return false so the framework may handle them.
                result = false;
            }
            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether by back, the done button or finish(), so the
            // selection is cleared along with it.
            clearSelection();
            mActionMode = null;
        }

    }

}
