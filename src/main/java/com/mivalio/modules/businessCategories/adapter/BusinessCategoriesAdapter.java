/*
 * Shows business categories as RecyclerView cards, choosing the grid or linear row layout from the
 * flag passed at construction. Each card loads the category's 400x400 thumbnail center-cropped
 * through GlideUtil and shows its name. A tap on a card goes to the BusinessCategoryListener; if
 * that listener is null, taps are ignored.
 */
package com.mivalio.modules.businessCategories.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalio.R;
import com.mivalio.models.businessCategoriesData.Result;
import com.mivalio.modules.businessCategories.callback.BusinessCategoryListener;
import com.mivalio.utility.GlideUtil;

import java.util.ArrayList;

/**
 * this class contains adapter logic related to showing the business categories in the screen in grid and linear layout
 */
public class BusinessCategoriesAdapter extends RecyclerView.Adapter<BusinessCategoriesAdapter.MyViewHolder>
{
    private ArrayList<Result> businessCategoryList;
    /**
     * Fixed for the adapter's life, since there is no setter; view holders keep the layout they
     * were inflated with, so showing the other style takes a new adapter.
     */
    private boolean isGrid;
    private BusinessCategoryListener listener;
    public BusinessCategoriesAdapter(ArrayList<Result> businessCategoryList, boolean isGrid, BusinessCategoryListener listener)
    {
        this.businessCategoryList = businessCategoryList;
        this.isGrid = isGrid;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(isGrid ? R.layout.item_view_business_categories_grid: R.layout.item_view_business_categories_linear,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position rather than the position
        // argument, and the click listener captures this item, so a tap reports the category last
        // bound to that card.
        final Result businessCategory = businessCategoryList.get(holder.getAdapterPosition());

        // Precondition: every category must have a non-null thumbnail list, or this chained call
        // throws.
        new GlideUtil.GlideUtilBuilder(holder.ivBusinessCategory)
                .setLoadItem(businessCategory.getThumb_list().get400x400())
                .setCenterCrop(true)
                .build();
        holder.tvBusinessCategoryName.setText(businessCategory.getName());
        holder.cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null)
                {
                    listener.onBusinessCategorySelected(businessCategory);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns the default type for every position, so a single layout, chosen by isGrid,
        // serves all rows.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return businessCategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView ivBusinessCategory;
        private TextView tvBusinessCategoryName;
        private CardView cardview;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ivBusinessCategory = itemView.findViewById(R.id.ivBusinessCategory);
            tvBusinessCategoryName = itemView.findViewById(R.id.tvBusinessCategoryName);
            cardview = itemView.findViewById(R.id.cardview);
        }
    }
}
