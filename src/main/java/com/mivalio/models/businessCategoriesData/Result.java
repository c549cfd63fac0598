/*
 * Gson model of one business category: its id, its name, custom-order and all-category flags held
 * as ints, and a holder for thumbnail URLs.
 */
package com.mivalio.models.businessCategoriesData;

import com.google.gson.annotations.SerializedName;

/**
 * A business category.
 */
public class Result {
    private int id;
    private String name;
    private int isCustomOrderActive;
    /**
     * BaseModel.GSON's naming policy leaves names that have no capitals unchanged, so these
     * underscored fields bind to the same JSON keys.
     */
    private int is_all_category;
    private ThumbList thumb_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsCustomOrderActive() {
        return isCustomOrderActive;
    }

    public int getIs_all_category() {
        return is_all_category;
    }

    public ThumbList getThumb_list() {
        return thumb_list;
    }

    /**
     * The category's thumbnail URLs by size.
     */
    public static class ThumbList {
        /**
         * The key starts with a digit and cannot be a Java name, so it is bound explicitly.
         */
        @SerializedName("400x400")
        private String thumb400x400;

        public String get400x400() {
            return thumb400x400;
        }
    }
}
