/*
 * Binds a list of banners to RecyclerView rows, each loading the banner's mobile image through
 * GlideUtil with a placeholder. Row height is worked out once from the parent's size and reused
 * for later rows. Tapping a row passes the banner's merchant id and the row's current adapter
 * position to the RestaurantListingInterface given at construction.
 */
package com.mivalio.modules.businessCategories.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivalio.R;
import com.mivalio.interfaces.RestaurantListingInterface;
import com.mivalio.models.bannersData.Banner;
import com.mivalio.modules.businessCategories.callback.BannerListener;
import com.mivalio.utility.GlideUtil;

import java.util.ArrayList;

/**
 * contains adapter logic related to showing the banners of a business category
 */
public class BannerImageListAdapter extends RecyclerView.Adapter<BannerImageListAdapter.MyViewHolder>
{
    /**
     * Held by reference, so any change to this list must be followed by a notify call for the rows
     * to match it.
     */
    private ArrayList<Banner> bannerList;
    private BannerListener bannerListener;
    private RestaurantListingInterface restaurantListingInterface;
    /**
     * Cached minimum row height in pixels; 0 means it has not been computed yet.
     */
    private int height = 0;

    public BannerImageListAdapter(ArrayList<Banner> bannerList, RestaurantListingInterface restaurantListingInterface)
    {
        this.bannerList = bannerList;
        this.restaurantListingInterface = restaurantListingInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_images, parent, false);
        // Set only once: the first time the parent reports a nonzero measured height, 30% of it is
        // kept, e.g. a parent 1000 px tall gives 300. If the parent is not measured yet, the
        // result is 0 and the check runs again for the next row.
        if (height == 0) {
            height = (int) (parent.getMeasuredHeight() * 0.3);
        }
        view.setMinimumHeight(height);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Banner banner = bannerList.get(holder.getAdapterPosition());
        new GlideUtil.GlideUtilBuilder(holder.ivBanner)
                .setLoadItem(banner.getMobileImage())
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .build();
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time, so it reflects moves since binding, while
                // the merchant id comes from the banner captured at bind time.
                restaurantListingInterface.redirectToMerchant(banner.getMerchantId(),holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView ivBanner;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.ivBanner);
        }
    }
}
