/*
 * Gson wrapper for the business category list the server returns.
 */
package com.mivalio.models.businessCategoriesData;

import java.util.List;

public class Data {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
