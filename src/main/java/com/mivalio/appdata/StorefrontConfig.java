/*
 * Starts CatalogueActivity. One overload starts it with no extras; the other passes the store's
 * name, logo, coordinates, the customer location, address, storefront record, search text and
 * business category id as intent extras.
 */
package com.mivalio.appdata;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.mivalio.CatalogueActivity;
import com.mivalio.models.MarketplaceStorefrontModel.Datum;

/**
 * Opens a store's catalogue.
 */
public class StorefrontConfig {

    public static void getAppCatalogueV2(Activity activity, String storeName, String logo, LatLng storeLatLng,
                                         LatLng customerLatLng, String address, Datum storefrontData,
                                         String searchText, Integer businessCategoryId) {
        Intent intent = new Intent(activity, CatalogueActivity.class);
        intent.putExtra("store_name", storeName);
        intent.putExtra("logo", logo);
        // LatLng is Parcelable and Datum is Serializable, so both can go into intent extras.
        intent.putExtra("store_latlng", storeLatLng);
        intent.putExtra("customer_latlng", customerLatLng);
        intent.putExtra("address", address);
        intent.putExtra("storefront_data", storefrontData);
        intent.putExtra("search_text", searchText);
        // The Integer binds to the Serializable overload, with no unboxing, so a null category id
        // is stored as null instead of throwing.
        intent.putExtra("EXTRA_BUSINESS_CATEGORY_ID", businessCategoryId);
        activity.startActivity(intent);
    }

    public static void getAppCatalogueV2(Activity activity) {
        activity.startActivity(new Intent(activity, CatalogueActivity.class));
    }
}
