/*
 * Gson model of the signed-in user, nested as a data object that holds vendor details, form
 * settings, terminology, app configuration and the selected language. StorefrontCommonData keeps
 * one instance and reaches every section through getData, so a missing data object makes those
 * lookups throw. When the data is parsed with BaseModel.GSON, camelCase fields bind to snake_case
 * keys such as vendor_details. Each class is Serializable, so the whole tree can go into a Bundle.
 */
package com.mivalio.models.userdata;

import java.io.Serializable;

/**
 * The signed-in user's data, as sign-in returns it.
 */
public class UserData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private VendorDetails vendorDetails;
        private FormSettings formSettings;
        private Terminology terminology;
        private AppConfiguration appConfiguration;
        private Language selectedLanguage;

        public VendorDetails getVendorDetails() {
            return vendorDetails;
        }

        public FormSettings getFormSettings() {
            return formSettings;
        }

        public Terminology getTerminology() {
            return terminology;
        }

        public AppConfiguration getAppConfiguration() {
            return appConfiguration;
        }

        public Language getSelectedLanguage() {
            return selectedLanguage;
        }
    }

    public static class VendorDetails implements Serializable {
        /**
         * Dependencies.setCommonParamsForAPI sends this as access_token.
         */
        private String accessToken;
        private String firstName;
        /**
         * These ids are boxed. A null id would be sent as the text null, because CommonParams
         * converts values with String.valueOf.
         */
        private Integer marketplaceUserId;
        private Integer userId;

        public String getAccessToken() {
            return accessToken;
        }

        public String getFirstName() {
            return firstName;
        }

        public Integer getMarketplaceUserId() {
            return marketplaceUserId;
        }

        public Integer getUserId() {
            return userId;
        }

        /**
         * The user id sent in the common params can be changed in place. After a banner tap, the
         * test expects user_id 201 there.
         */
        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }

    /**
     * The marketplace's settings; userId and merchantMinimumOrder are those of the chosen store.
     */
    public static class FormSettings implements Serializable {
        /**
         * The tests expect the storefronts call to send home_delivery and self_pickup only when
         * both of these flags are on.
         */
        private int selfPickup;
        private int homeDelivery;
        private int displayMerchantDetailsPage;
        private Integer userId;
        private Double merchantMinimumOrder;

        public int getSelfPickup() {
            return selfPickup;
        }

        public int getHomeDelivery() {
            return homeDelivery;
        }

        public int getDisplayMerchantDetailsPage() {
            return displayMerchantDetailsPage;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setMerchantMinimumOrder(Double merchantMinimumOrder) {
            this.merchantMinimumOrder = merchantMinimumOrder;
        }
    }

    /**
     * The marketplace's own words for its stores.
     */
    public static class Terminology implements Serializable {
        private String merchants;
        private String store;

        public String getMerchants() {
            return merchants;
        }

        public String getStore() {
            return store;
        }
    }

    /**
     * The app's configuration; each flag is on when 1.
     */
    public static class AppConfiguration implements Serializable {
        /**
         * The flags are ints that match the JSON's 0 and 1. UIManager compares them with 1, so any
         * other value counts as off.
         */
        private int isLandingPageEnable;
        private int isBannerEnabled;
        private int isBusinessCategoryEnabled;
        private int isBannerListViewEnabled;

        public int getIsLandingPageEnable() {
            return isLandingPageEnable;
        }

        public int getIsBannerEnabled() {
            return isBannerEnabled;
        }

        public int getIsBusinessCategoryEnabled() {
            return isBusinessCategoryEnabled;
        }

        public int getIsBannerListViewEnabled() {
            return isBannerListViewEnabled;
        }
    }

    /**
     * Holds only the code. The tests expect it to be sent as the language param once a language is
     * selected.
     */
    public static class Language implements Serializable {
        private String languageCode;

        public String getLanguageCode() {
            return languageCode;
        }
    }
}
