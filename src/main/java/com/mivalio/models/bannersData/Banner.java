/*
 * A server banner with desktop and mobile image URLs and the merchant id that a tap redirects to.
 * It is Serializable so it can travel in fragment arguments.
 */
package com.mivalio.models.bannersData;

import java.io.Serializable;

public class Banner implements Serializable {
    private String image;
    private String mobileImage;
    private Integer merchantId;

    public String getImage() {
        return image;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public Integer getMerchantId() {
        return merchantId;
    }
}
