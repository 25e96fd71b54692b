/*
 * Supplies a three-page banner. getItem builds a new BannerFragment for each position and puts the
 * drawable id in its arguments, and the fragment reads that id back when it creates its view. The
 * page count comes from BANNERS, so adding an id adds a page.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

/**
 * The home screen's banner: three pages, each a fragment showing one banner picture.
 */
public class ImagePagerAdapter extends SwitcherPagerAdapter {

    private static final int[] BANNERS = {R.drawable.home_banner_1, R.drawable.home_banner_2,
            R.drawable.home_banner_3};

    public ImagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The id travels in the arguments Bundle rather than a field, so a fragment recreated by
        // the system can still read it.
        args.putInt("image", BANNERS[position]);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return BANNERS.length;
    }

    /**
     * One banner page; the "image" argument names its picture.
     */
    public static class BannerFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The page is built in code with no layout inflated. CENTER_CROP fills the page and
            // cuts off whatever overflows.
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Relies on the "image" argument that getItem sets.
            imageView.setImageResource(getArguments().getInt("image"));
            return imageView;
        }
    }
}
