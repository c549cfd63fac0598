/*
 * A LinearLayout whose measured height follows its width at 1.3 times that width, keeping a fixed
 * portrait shape.
 */
package com.mivalio.modules.businessCategories.plugin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mivalio.utility.Log;

public class BusinessCategoryGridLayout  extends LinearLayout
{

    public BusinessCategoryGridLayout(Context context) {
        super(context);
    }

    public BusinessCategoryGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessCategoryGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height spec is derived from the width spec's size scaled by 1.3, in the width spec's mode
        double height = MeasureSpec.getSize(widthMeasureSpec) * 1.3;
        // Example: an EXACTLY width spec of 400 px gives an EXACTLY height spec of 520. The int
        // cast truncates fractions, so a width of 401 gives 521.3, which becomes 521.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.getMode(widthMeasureSpec)));
        Log.e("=====",widthMeasureSpec+"======="+(int) height);
    }
}
