/*
 * Shows the twelve sticker drawables in a grid and keeps a parallel boolean array of which ones
 * are selected. Each tap flips one entry and redraws the grid through the adapter. The add button
 * turns the selected entries, in grid order, into StickerInfo objects and passes them to the
 * callback, while close only asks the callback to drop the panel; both clear the selection first.
 * setStickerCallback must be called before either button is pressed, since both buttons call the
 * callback without a null check.
 */
package com.melratix.familyphotomixer.collageandscrapbook.sticker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker panel: a grid of sticker pictures where taps select, add hands the selected ones to
 * the StickerCallback and close asks it to remove the panel.
 */
public class StickerFragment extends Fragment {

    /**
     * Grid position i shows STICKER_IDS[i] and reads selected[i], so the selection array is always
     * sized from this array.
     */
    public static final int[] STICKER_IDS = new int[]{R.drawable.collage_sticker_01, R.drawable.collage_sticker_02,
            R.drawable.collage_sticker_03, R.drawable.collage_sticker_04, R.drawable.collage_sticker_05,
            R.drawable.collage_sticker_06, R.drawable.collage_sticker_07, R.drawable.collage_sticker_08,
            R.drawable.collage_sticker_09, R.drawable.collage_sticker_10, R.drawable.collage_sticker_11,
            R.drawable.collage_sticker_12};

    public interface StickerCallback {
        void addStickers(StickerInfo[] stickerArray);

        void removeStickerFragment();
    }

    StickerCallback stickerCallback;
    /** How many stickers the picture already holds. */
    int stickerCount;
    boolean[] selected = new boolean[STICKER_IDS.length];
    StickerGridAdapter adapter;

    public void setStickerCallback(StickerCallback stickerCallback) {
        this.stickerCallback = stickerCallback;
    }

    public void setStickerCount(int stickerCount) {
        this.stickerCount = stickerCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        GridView grid = view.findViewById(R.id.sticker_grid);
        adapter = new StickerGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new StickerClickListener());
        view.findViewById(R.id.sticker_add).setOnClickListener(new AddClickListener());
        view.findViewById(R.id.sticker_close).setOnClickListener(new CloseClickListener());
        return view;
    }

    /** Hides the panel and forgets its selection. */
    public void hideFragment() {
        // Clearing before hiding makes the panel open with nothing selected the next time it is
        // shown.
        clearSelection();
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    void clearSelection() {
        // Replaces the array rather than clearing it in place; getView reads the field on every
        // call, so the redraw picks up the new array.
        selected = new boolean[STICKER_IDS.length];
        // adapter stays null until onCreateView runs, so this allows clearing before the view
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A tap selects a sticker, or unselects it. */
    class StickerClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes both STICKER_IDS and selected, so flipping it changes the
            // background that getView draws for that cell.
            selected[position] = !selected[position];
            adapter.notifyDataSetChanged();
        }
    }

    class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            List<StickerInfo> stickers = new ArrayList<StickerInfo>();
            // Walks in array order, so with the third and seventh stickers selected the callback
            // gets collage_sticker_03 then collage_sticker_07, whatever order they were tapped in;
            // with none selected it gets an empty array.
            for (int i = 0; i < STICKER_IDS.length; i++) {
                if (selected[i]) {
                    stickers.add(new StickerInfo(STICKER_IDS[i]));
                }
            }
            // Cleared before the callback so the selection is already gone if the callback hides
            // or removes this fragment.
            clearSelection();
            stickerCallback.addStickers(stickers.toArray(new StickerInfo[stickers.size()]));
        }
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearSelection();
            stickerCallback.removeStickerFragment();
        }
    }

    /** The sticker pictures, the selected ones on a coloured ground. */
    class StickerGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return STICKER_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            return STICKER_IDS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps the size and padding set when it was created; only its image
            // and background are set again below.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // Cells are 80 dp square; at density 2.0 that is 160 px, with 16 px of padding on
                // each side.
                int size = Math.round(80 * parent.getResources().getDisplayMetrics().density);
                imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setPadding(size / 10, size / 10, size / 10, size / 10);
            }
            imageView.setImageResource(STICKER_IDS[position]);
            // Set on every call, because a recycled cell may still carry the coloured ground of a
            // previously selected sticker.
            imageView.setBackgroundColor(selected[position]
                    ? parent.getResources().getColor(R.color.sticker_selected) : Color.TRANSPARENT);
            return imageView;
        }
    }
}
