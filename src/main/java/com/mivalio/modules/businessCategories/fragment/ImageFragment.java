/*
 * Displays one banner's mobile image, fit-centered through GlideUtil, from a Banner passed in the
 * fragment arguments under EXTRA_BANNER_DATA. If the host context implements BannerListener, it is
 * kept at attach time, and a tap on the image reports the banner to it; otherwise taps do nothing.
 */
package com.mivalio.modules.businessCategories.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivalio.R;
import com.mivalio.fragments.BaseFragment;
import com.mivalio.models.bannersData.Banner;
import com.mivalio.modules.businessCategories.callback.BannerListener;
import com.mivalio.utility.GlideUtil;
import com.mivalio.utility.Utils;

/**
 * this fragment class is used to show the image corresponding to a banner
 */
public class ImageFragment extends BaseFragment implements View.OnClickListener
{
    public static final String EXTRA_BANNER_DATA = "EXTRA_BANNER_DATA";
    private ImageView ivBanner;
    private Banner banner;
    private BannerListener listener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the image view must be found and the banner read from the arguments
        // before setData uses both.
        View view = inflater.inflate(R.layout.fragment_image,container,false);
        init(view);
        setParameters();
        setData();
        setOnClickListener();
        return view;
    }

    private void setOnClickListener()
    {
        Utils.setOnClickListener(this,ivBanner);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(context instanceof BannerListener)
        {
            listener = (BannerListener) context;
        }
    }

    private void setData()
    {
        new GlideUtil.GlideUtilBuilder(ivBanner).setLoadItem(banner.getMobileImage()).setFitCenter(true).build();
    }

    private void setParameters()
    {
        // Precondition: the arguments must hold a Serializable Banner under EXTRA_BANNER_DATA
        // before the view is created. With no arguments this line throws, and a missing entry
        // leaves banner null, which then fails in setData.
        banner = (Banner) getArguments().getSerializable(EXTRA_BANNER_DATA);
    }

    private void init(View view)
    {
        ivBanner = view.findViewById(R.id.ivBanner);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBanner:
            {
                if(listener != null)
                {
                    listener.onBannerSelected(banner);
                }
            }
                break;
        }
    }
}
