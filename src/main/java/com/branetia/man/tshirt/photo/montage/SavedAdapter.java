/*
 * Backs the saved-images grid: it draws each path in a list shared with SavedActivity as a square
 * thumbnail and tracks which positions are selected. Picasso loads the thumbnails, resized and
 * center-cropped to a cell width fixed at construction. Selection is a SparseBooleanArray keyed by
 * position that holds only true entries, so its size is the selected count. Every change calls
 * notifyDataSetChanged so getView redraws the check overlay. Because keys are positions, not
 * paths, callers must clear the selection whenever the list changes.
 */
package com.branetia.man.tshirt.photo.montage;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedAdapter extends BaseAdapter {
    private SavedActivity activity;
    /**
     * The caller's list itself; changes the activity makes show up after notifyDataSetChanged.
     */
    private List<String>         items        = null;
    private SparseBooleanArray mSelectedItemsIds;
    private LayoutInflater      inflater     = null;
    private int                 width        = 100;

    public SavedAdapter(SavedActivity activity, List<String> items) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Cells are about a third of the screen width: a 1080-pixel-wide display gives 1080 / 3.2
        // = 337.5, cast to 337.
        this.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 3.2f);
        this.mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; a recycled view carries its
        // holder in its tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_grid_image, parent, false);
            vi.setLayoutParams(new AbsListView.LayoutParams(width, width));
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Both branches set the overlay because a recycled view still shows the state of the
        // position it held before.
        if (mSelectedItemsIds.get(position))
            holder.imgSelect.setVisibility(View.VISIBLE);
        else
            holder.imgSelect.setVisibility(View.INVISIBLE);
        Picasso.with(activity).load(new File(items.get(position))).resize(width, width).centerCrop().into(holder.img);
        return vi;
    }

    private static class ViewHolder {
        final ImageView img;
        final ImageView imgSelect;

        ViewHolder(View vi) {
            img = (ImageView) vi.findViewById(R.id.image);
            imgSelect = (ImageView) vi.findViewById(R.id.imgSelect);
        }
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key, so an unselected position
        // toggles to selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void remove(String file) {
        // Walks backward so a removal does not skip the element that slides into its place; every
        // equal path is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).equals(file))
                items.remove(i);
        }
        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A fresh array replaces the old one, so an array handed out earlier by getSelectedIds no
        // longer reflects the selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelected() {
        final ArrayList<String> selected = new ArrayList<String>();
        // Only positions within the current list are read, so keys past its end are ignored;
        // results come out in list order.
        for (int i = 0; i < items.size(); i++) {
            if (mSelectedItemsIds.get(i)) {
                selected.add(items.get(i));
            }
        }
        return selected;

    }

    public void selectView(int position, boolean value) {
        // Deselecting deletes the key instead of storing false, which keeps size() equal to the
        // selected count.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array rather than a copy.
        return mSelectedItemsIds;
    }

    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            mSelectedItemsIds.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void deSelectAll() {
        for (int i = 0; i < items.size(); i++) {
            mSelectedItemsIds.delete(i);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // For an empty list the loop never runs and the result is true.
        boolean isAllSelected = true;
        for (int i = 0; i < items.size(); i++) {
            if (!mSelectedItemsIds.get(i)) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

}
