/*
 * Supplies one ImageFragment per banner to a ViewPager and hands the Banner over as a Serializable
 * argument under ImageFragment.EXTRA_BANNER_DATA. FragmentStatePagerAdapter can destroy and
 * recreate fragments as pages scroll, and arguments survive that recreation.
 */
package com.mivalio.modules.businessCategories.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mivalio.models.bannersData.Banner;
import com.mivalio.modules.businessCategories.fragment.ImageFragment;

import java.util.List;

/**
 * Pager adapter with one ImageFragment per banner.
 */
public class ViewPagerImageAdapter extends FragmentStatePagerAdapter {
    private List<Banner> bannerList;

    public ViewPagerImageAdapter(FragmentManager fragmentManager, List<Banner> bannerList) {
        super(fragmentManager);
        this.bannerList = bannerList;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImageFragment.EXTRA_BANNER_DATA, bannerList.get(position));
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its size at each call sets the page count.
        return bannerList.size();
    }
}
