/*
 * The grid has two states decided by openAlbum: when it is null the grid lists albums, otherwise
 * it lists that album's photos. loadAlbums reads the image store on each view creation and groups
 * its rows by bucket name. Tapping an album sets openAlbum and redraws. Tapping a photo calls
 * addPhoto unless isAlreadySelected reports it is already chosen.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melratix.familyphotomixer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker's grid. It first lists the albums of the device's photos (MediaStore buckets); a tap
 * opens an album, which stays the selection until clearSelection. A tap on a photo hands it to
 * ImagePickerActivity, and photos in selectedUris are marked.
 */
public class PickerFragment extends Fragment {

    /** The grid's adapter; ImagePickerActivity redraws it when a photo is removed. */
    public static PickerAdapter adapter;
    /**
     * Filled only by loadAlbums. An album is created only when a row adds a photo to it, so every
     * album has at least one photo, which the cover binding relies on.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * Both the adapter's count and its binding switch on this field.
     */
    private Album openAlbum;

    /** One bucket of photos, newest first. */
    static class Album {
        String name;
        final List<Uri> photos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded before the adapter exists, so the counts are ready for the first bind. Coming
        // back to this fragment's view reads the store again.
        loadAlbums();
        RecyclerView recycler = new RecyclerView(getActivity());
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The static adapter is replaced on each onCreateView, so the activity always redraws the
        // grid created last.
        adapter = new PickerAdapter();
        recycler.setAdapter(adapter);
        return recycler;
    }

    /** Groups the device's photos by album (bucket name), in the order the store gives them. */
    private void loadAlbums() {
        albums.clear();
        // Reads only the file path and the bucket name. Sorting by DATE_ADDED descending puts each
        // album's newest photo first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves albums empty, and the grid shows nothing.
        if (cursor == null) {
            return;
        }
        // LinkedHashMap keeps albums in the order their first photo appears, so the album holding
        // the newest photo comes first.
        Map<String, Album> byName = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            // A null bucket name is a valid map key, so all such photos group into one album whose
            // label starts with "null".
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            Album album = byName.get(name);
            if (album == null) {
                album = new Album();
                album.name = name;
                byName.put(name, album);
            }
            // Uri.fromFile turns the path into a file Uri. The same path always gives an equal
            // Uri, which the contains and isAlreadySelected checks depend on.
            album.photos.add(Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))));
        }
        cursor.close();
        albums.addAll(byName.values());
    }

    /** True while an album is open. */
    public boolean hasSelection() {
        return openAlbum != null;
    }

    /** Closes the open album and shows the album list again. */
    public void clearSelection() {
        openAlbum = null;
        // Redraws through the static adapter, so this must not be called before onCreateView has
        // set it.
        adapter.notifyDataSetChanged();
    }

    public class PickerAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            if (openAlbum == null) {
                final Album album = albums.get(position);
                // The album's cover is its first photo, which is its newest.
                show(holder.thumb, album.photos.get(0));
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(album.name + " (" + album.photos.size() + ")");
                // Views are recycled between the two states, so each branch sets the visibility of
                // the label and the mark every time.
                holder.mark.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum = album;
                        // getItemCount now reads openAlbum, so a full redraw swaps the grid from
                        // albums to that album's photos.
                        notifyDataSetChanged();
                    }
                });
            } else {
                final Uri uri = openAlbum.photos.get(position);
                show(holder.thumb, uri);
                holder.label.setVisibility(View.GONE);
                // Marks are computed from selectedUris when a cell is bound, so they change only
                // after the adapter is notified.
                holder.mark.setVisibility(ImagePickerActivity.selectedUris.contains(uri) ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePickerActivity picker = (ImagePickerActivity) getActivity();
                        // A photo that is already chosen is ignored, and nothing redraws.
                        if (!picker.isAlreadySelected(uri)) {
                            picker.addPhoto(uri);
                            // The whole grid is redrawn so the tapped photo's mark appears.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        private void show(ImageView view, Uri uri) {
            // Glide loads and centre-crops the image in the background and shows no_image until it
            // arrives.
            Glide.with(getActivity()).load(uri).centerCrop().placeholder(R.drawable.no_image).into(view);
        }

        @Override
        public int getItemCount() {
            return openAlbum == null ? albums.size() : openAlbum.photos.size();
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumb, mark;
        TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.picker_thumb);
            mark = itemView.findViewById(R.id.picker_mark);
            label = itemView.findViewById(R.id.picker_label);
        }
    }
}
