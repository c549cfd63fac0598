/*
 * Gson models for storefront lists. CityStorefrontsModel wraps a list of Datum records, and each
 * Datum describes one store. Both are Serializable, which lets StorefrontConfig pass a Datum to
 * the catalogue as an intent extra.
 */
package com.mivalio.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The storefronts of the marketplace that serve a location.
 */
public class MarketplaceStorefrontModel {

    public static class CityStorefrontsModel implements Serializable {
        /**
         * Starts as an empty list rather than null, but setData can replace it with any list, null
         * included.
         */
        private ArrayList<Datum> data = new ArrayList<>();

        public ArrayList<Datum> getData() {
            return data;
        }

        public void setData(ArrayList<Datum> data) {
            this.data = data;
        }
    }

    public static class Datum implements Serializable {
        private Integer storefrontUserId;
        private String storeName;
        private String logo;
        /**
         * Coordinates arrive as strings and have to be parsed before they can be used as numbers.
         */
        private String latitude;
        private String longitude;
        private int isStorefrontOpened;
        private int scheduledTask;
        /**
         * Boxed, so a missing minimum order stays null instead of becoming 0.
         */
        private Double merchantMinimumOrder;
        private int selectedPickupMode;

        public Integer getStorefrontUserId() {
            return storefrontUserId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getLogo() {
            return logo;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getIsStorefrontOpened() {
            return isStorefrontOpened;
        }

        public int getScheduledTask() {
            return scheduledTask;
        }

        public Double getMerchantMinimumOrder() {
            return merchantMinimumOrder;
        }

        public void setSelectedPickupMode(int selectedPickupMode) {
            this.selectedPickupMode = selectedPickupMode;
        }
    }
}
