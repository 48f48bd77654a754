/*
 * Builds an ImageLoader for a chosen backend. The only backend here wraps a Glide RequestManager
 * bound to the given Context, and each public load call builds a request from a URL string and
 * puts the result into an ImageView, optionally center-cropped.
 */
package com.jalrelio.edgar.presentation.utils.media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Factory for different image loading backends, selected with a simple switch statement.
 */
public class ImageLoaderFactory {

    public static ImageLoader createImageLoader(Provider imageLoaderProvider, Context context) {
        ImageLoader imageLoader = null;
        // A provider without a case leaves imageLoader null, and that null is returned.
        switch (imageLoaderProvider) {
            case GLIDE:
                imageLoader = new GlideLoader(context);
            default:
                break;
        }
        return imageLoader;
    }

    public static ImageLoader createDefaultImageLoader(Context context) {
        return createImageLoader(Provider.GLIDE, context);
    }

    private static class GlideLoader implements ImageLoader {

        private RequestManager requestManager;

        public GlideLoader(Context context) {
            this.requestManager = Glide.with(context);
        }

        @Override
        public void loadUrl(ImageView imageView, String url) {
            // A null url is skipped here, so the view keeps whatever it showed before.
            if (url != null) {
                loadUrl(url).into(imageView);
            }
        }

        @Override
        public void loadThumbnailUrlCenterCropped(ImageView imageView, String urlsString) {
            loadUrl(getVideoThumbnailUrl(urlsString))
                    .centerCrop()
                    .into(imageView);
        }

        @Override
        public void loadUrlCenterCropped(ImageView imageView, String url) {
            loadUrl(url)
                    .centerCrop()
                    .into(imageView);
        }

        /**
         * Generic so that any model Glide accepts can be loaded; all three public methods pass
         * Strings.
         */
        private <T> DrawableTypeRequest<T> loadUrl(T url) {
            return requestManager.load(url);
        }

        /** Returns the second line of the given urls, or null if there is none */
        private String getVideoThumbnailUrl(String urlsString) {
            // Example: "video\nthumb" splits into two entries and yields "thumb"; a string without
            // a newline yields null.
            String[] urlsArray = urlsString.split("\n");
            return urlsArray.length > 1 ? urlsArray[1] : null;
        }
    }

    public enum Provider {
        GLIDE
    }
}
