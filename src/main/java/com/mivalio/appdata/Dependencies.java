package com.mivalio.appdata;

import android.content.Context;

import com.mivalio.models.Product;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.CommonParams;

import java.util.ArrayList;

public class Dependencies {
    private static final ArrayList<Product> selectedProducts = new ArrayList<>();

    /**
     * The demo build runs with the system property "mivalio.demo" set to true.
     */
    public static boolean isDemoRunning() {
        return Boolean.getBoolean("mivalio.demo");
    }

    /**
     * The products in the cart.
     */
    public static ArrayList<Product> getSelectedProductsArrayList() {
        return selectedProducts;
    }

    /**
     * The params that every call of the signed-in user carries.
     */
    public static CommonParams.Builder setCommonParamsForAPI(Context context, UserData userData) {
        UserData.VendorDetails vendorDetails = userData.getData().getVendorDetails();
        return new CommonParams.Builder()
                .add("access_token", vendorDetails.getAccessToken())
                .add("marketplace_user_id", vendorDetails.getMarketplaceUserId())
                .add("user_id", vendorDetails.getUserId());
    }
}
