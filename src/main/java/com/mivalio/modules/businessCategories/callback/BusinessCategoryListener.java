/*
 * Callback that receives the business category Result the user tapped.
 */
package com.mivalio.modules.businessCategories.callback;

import com.mivalio.models.businessCategoriesData.Result;

public interface BusinessCategoryListener {

    void onBusinessCategorySelected(Result businessCategory);
}
