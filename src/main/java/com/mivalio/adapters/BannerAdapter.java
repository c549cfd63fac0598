/*
 * Builds one ImageView page per image URL for a ViewPager, loads it through GlideUtil with a
 * placeholder and center crop, and reports taps to the listing interface. Images and banners are
 * paired by index: the page at position i shows imagesList entry i, and a tap on it reads the
 * merchant id of banner i in bannersData. Pages are added to the container when instantiated and
 * removed when destroyed, and the page view itself serves as the pager's key object.
 */
package com.mivalio.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivalio.R;
import com.mivalio.interfaces.RestaurantListingInterface;
import com.mivalio.models.bannersData.BannersData;
import com.mivalio.utility.GlideUtil;

import java.util.ArrayList;

/**
 * Pager adapter with one page per banner image; a tap on a page redirects to the banner's
 * merchant.
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private RestaurantListingInterface restaurantListingInterface;
    private ArrayList<String> imagesList;
    private BannersData bannersData;

    public BannerAdapter(Context context, RestaurantListingInterface restaurantListingInterface, ArrayList<String> imagesList, BannersData bannersData) {
        this.context = context;
        this.restaurantListingInterface = restaurantListingInterface;
        this.imagesList = imagesList;
        this.bannersData = bannersData;
    }

    public ArrayList<String> getImagesList() {
        return imagesList;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView ivBanner = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner_images, container, false);
        new GlideUtil.GlideUtilBuilder(ivBanner)
                .setLoadItem(imagesList.get(position))
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setCenterCrop(true)
                .build();
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the banner at the page's own index, so bannersData needs at least as many
                // banners as imagesList has URLs.
                restaurantListingInterface.redirectToMerchant(bannersData.getBanner().get(position).getMerchantId(), position);
            }
        });
        container.addView(ivBanner);
        return ivBanner;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
