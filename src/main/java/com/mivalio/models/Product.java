package com.mivalio.models;

import com.mivalio.models.MarketplaceStorefrontModel.Datum;

/**
 * A product in the cart, with the storefront that sells it.
 */
public class Product {
    private Integer userId;
    private Datum storefrontData;

    public Integer getUserId() {
        return userId;
    }

    public void setStorefrontData(Datum storefrontData) {
        this.storefrontData = storefrontData;
    }
}
