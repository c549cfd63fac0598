/*
 * Callback that banner pages use to report the tapped merchant and its position.
 */
package com.mivalio.interfaces;

public interface RestaurantListingInterface {

    void redirectToMerchant(Integer storefrontId, int position);
}
