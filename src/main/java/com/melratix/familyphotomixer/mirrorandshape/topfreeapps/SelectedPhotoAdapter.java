/*
 * Shows the chosen photo URIs as thumbnails with a close button, loading each image through Glide
 * and reporting the URI of a tapped close button to the registered OnRemoveListener. bindHolder
 * casts to SelectedViewHolder, so it only accepts holders built by createHolder.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melratix.familyphotomixer.R;

public class SelectedPhotoAdapter extends PhotoBaseAdapter {


	public interface OnRemoveListener {
		public void onRemove(Uri uri);
	}

	OnRemoveListener removeListener;
	Context context;

	public SelectedPhotoAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void setOnRemoveListener(OnRemoveListener listener) {
		this.removeListener = listener;
	}

	public void bindPhoto(SelectedViewHolder holder, int position) {
		Uri uri = getItem(position);
		// Glide center-crops into the slot and shows no_image until the load finishes; the URI is
		// stored on the close button so the click can report which item to remove.
		Glide.with(context).load(uri.toString()).centerCrop().crossFade().placeholder(R.drawable.no_image).into(holder.photo);
		holder.closeButton.setTag(uri);
	}

	public SelectedViewHolder createHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(getContext()).inflate(
				R.layout.picker_list_item_selected_thumbnail, parent, false);
		return new SelectedViewHolder(itemView);
	}

	@Override
	public void bindHolder(RecyclerView.ViewHolder vh, int position) {
		bindPhoto((SelectedViewHolder) vh, position);
	}

	class SelectedViewHolder extends RecyclerView.ViewHolder {
		ImageView photo;
		ImageView closeButton;

		public SelectedViewHolder(View itemView) {
			super(itemView);

			photo = itemView.findViewById(R.id.selected_photo);
			closeButton = itemView.findViewById(R.id.iv_close);
			// removeListener is read at click time, so it may be set after holders exist, but a
			// click before setOnRemoveListener throws a NullPointerException.
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeListener.onRemove((Uri) v.getTag());
				}
			});
		}
	}

}
