/*
 * Lists fourteen mirror layouts and keeps one layout fragment in R.id.lay_fragment. showLayout
 * builds the fragment for a position, records it in shownFragment and replaces the container's
 * content. setBitmap forwards to shownFragment, which is how FilterAdapter.deliver reaches the
 * canvas through the static instance. The constructor shows layout 0 at once, so the host's
 * content view must already contain the container.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.familyphotomixer.R;

/**
 * Grid of the 14 mirror layouts. A tap shows that layout's fragment in the canvas. The adapter
 * hands every bitmap it receives to the fragment shown, so filter results reach the canvas.
 */
public class MirrorAdapter extends RecyclerView.Adapter implements BitmapListener {

    /**
     * Both target and instance point at the most recently built adapter, so creating a second
     * adapter redirects every static caller to it.
     */
    public static MirrorAdapter target;
    public static MirrorAdapter instance;

    Activity activity;
    LayoutInflater inflater;
    BitmapListener shownFragment;

    public MirrorAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        target = this;
        instance = this;
        // Shown during construction, so shownFragment is set before any setBitmap call can reach
        // this adapter.
        showLayout(0);
    }

    /**
     * A new fragment of the layout at this position, 0 to 13.
     */
    static Fragment createFragment(int position) {
        // Any position not listed, including out-of-range values, yields the fourteenth layout.
        switch (position) {
            case 0: return new MirrorCollageOneFragment();
            case 1: return new MirrorCollage2Fragment();
            case 2: return new MirrorCollage3Fragment();
            case 3: return new MirrorCollage4Fragment();
            case 4: return new MirrorCollage5Fragment();
            case 5: return new MirrorCollage6Fragment();
            case 6: return new MirrorCollage7Fragment();
            case 7: return new MirrorCollage8Fragment();
            case 8: return new MirrorCollage9Fragment();
            case 9: return new MirrorCollageTenFragment();
            case 10: return new MirrorCollageElevenFragment();
            case 11: return new MirrorCollageTwelveFragment();
            case 12: return new MirrorCollageThirteenFragment();
            default: return new MirrorCollage14Fragment();
        }
    }

    void showLayout(int position) {
        Fragment fragment = createFragment(position);
        // Every fragment created here must implement BitmapListener, or this cast throws.
        shownFragment = (BitmapListener) fragment;
        // commit runs the replace later, while shownFragment switches at once. A setBitmap right
        // after a tap can therefore reach a fragment whose view does not exist yet.
        activity.getFragmentManager().beginTransaction().replace(R.id.lay_fragment, fragment).commit();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        shownFragment.setBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // Fixed at 14 to match the cases in createFragment.
        return 14;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        thumbHolder.label.setText(activity.getString(R.string.mirror_label) + "-" + (position + 1));
        // Every item shows the same drawable, so only the label tells the layouts apart.
        thumbHolder.thumb.setImageResource(R.drawable.mirror_layout);
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(position);
            }
        });
    }
}
