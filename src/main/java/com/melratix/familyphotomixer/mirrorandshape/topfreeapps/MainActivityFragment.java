/*
 * Hosts a three-page image ViewPager with three dot ImageViews that track the current page.
 * onViewCreated runs setupViewPager, which also looks up the dots through findButtons, then
 * setupPageListener, then setButtonClickListeners. The last two steps dereference viewPager and
 * the dot fields, so this order must hold. Page changes from swipes or taps reach onPageSelected,
 * which resets all dots and fills the one for the new page. All fields stay null until
 * onViewCreated has run.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

public class MainActivityFragment extends Fragment {

    /**
     * Assigned in setupViewPager. The dot taps use it to switch pages and setupPageListener
     * attaches its callback to it.
     */
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Dots for pages 0, 1 and 2, in that order. A tap on each one calls setCurrentItem with that
     * index.
     */
    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView thirdButton;

    /**
     * A tap fills only the tapped dot and moves the pager. Setting the other dots back to holo is
     * left to the `onPageSelected` callback installed in setupPageListener.
     */
    private void setButtonClickListeners() {
        this.firstButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivityFragment.this.firstButton
                        .setImageResource(R.drawable.ic_fill_circle);
                MainActivityFragment.this.viewPager.setCurrentItem(0);
            }
        });
        this.secondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivityFragment.this.secondButton
                        .setImageResource(R.drawable.ic_fill_circle);
                MainActivityFragment.this.viewPager.setCurrentItem(1);
            }
        });
        this.thirdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivityFragment.this.thirdButton
                        .setImageResource(R.drawable.ic_fill_circle);
                MainActivityFragment.this.viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Fills the dot for tabPosition without clearing the others, so the caller must reset them
     * first. Example: 1 fills secondButton, while 5 or -1 hits default and returns before v, still
     * null, is used.
     */
    private void selectButton(int tabPosition) {
        ImageView v = null;
        switch (tabPosition) {
            case 0:
                v = this.firstButton;
                break;
            case 1:
                v = this.secondButton;
                break;
            case 2:
                v = this.thirdButton;
                break;
            default:
                return;
        }
        v.setImageResource(R.drawable.ic_fill_circle);
    }

    /**
     * getView is non-null only after onCreateView has returned, which is why this runs from
     * onViewCreated. setCurrentItem(0) happens before the page listener exists, so no
     * onPageSelected fires here; findButtons fills the first dot by hand instead.
     */
    private void setupViewPager() {
        this.viewPager = (ViewPager) getView().findViewById(R.id.imageviewPager);
        this.pagerAdapter = new ImagePagerAdapter(getActivity().getFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);
        findButtons();
    }

    /**
     * `onPageSelected` sets all three dots to holo and then fills the one for position, so positions 0 to 2
     * leave exactly one dot filled and any other position leaves none.
     */
    private void setupPageListener() {
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MainActivityFragment.this.firstButton
                        .setImageResource(R.drawable.ic_holo_circle);
                MainActivityFragment.this.secondButton
                        .setImageResource(R.drawable.ic_holo_circle);
                MainActivityFragment.this.thirdButton
                        .setImageResource(R.drawable.ic_holo_circle);
                MainActivityFragment.this.selectButton(position);
            }
        });
    }

    private void findButtons() {
        this.firstButton = (ImageView) getView().findViewById(R.id.btn1);
        // Only the first dot is filled, to match page 0. The other two keep the drawable from the
        // layout until the first onPageSelected.
        this.firstButton.setImageResource(R.drawable.ic_fill_circle);
        this.secondButton = (ImageView) getView().findViewById(R.id.btn2);
        this.thirdButton = (ImageView) getView().findViewById(R.id.btn3);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        setupPageListener();
        setButtonClickListeners();
    }

}
