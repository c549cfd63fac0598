/*
 * Gson wrapper for the banner list the server returns.
 */
package com.mivalio.models.bannersData;

import java.util.List;

public class BannersData {
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }
}
