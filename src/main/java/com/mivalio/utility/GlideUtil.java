/*
 * Wraps a Glide image load in a builder. The caller sets the target view, the source string, a
 * placeholder and the scaling, and build starts the request into the view.
 */
package com.mivalio.utility;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads an image URL into an ImageView with Glide.
     */
    public static class GlideUtilBuilder {
        private ImageView imageView;
        private String loadItem;
        private int placeholder;
        private boolean centerCrop;
        private boolean fitCenter;

        public GlideUtilBuilder(ImageView imageView) {
            this.imageView = imageView;
        }

        public GlideUtilBuilder setLoadItem(String loadItem) {
            this.loadItem = loadItem;
            return this;
        }

        public GlideUtilBuilder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public GlideUtilBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public GlideUtilBuilder setFitCenter(boolean fitCenter) {
            this.fitCenter = fitCenter;
            return this;
        }

        public void build() {
            // The request is bound to the view's context, so Glide ties the load to that context's
            // lifecycle.
            DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(loadItem);
            // 0 means no placeholder, because an unset int field defaults to 0.
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            if (centerCrop) {
                request = request.centerCrop();
            }
            // When both flags are set, fitCenter is applied after centerCrop.
            if (fitCenter) {
                request = request.fitCenter();
            }
            // into starts the load, and the placeholder stays in the view until the image arrives.
            request.into(imageView);
        }
    }
}
