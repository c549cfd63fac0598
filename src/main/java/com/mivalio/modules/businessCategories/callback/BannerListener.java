/*
 * Callback that receives the Banner the user selected.
 */
package com.mivalio.modules.businessCategories.callback;

import com.mivalio.models.bannersData.Banner;

public interface BannerListener {

    void onBannerSelected(Banner banner);
}
