package com.jalrelio.edgar.presentation.utils.media;

import android.widget.ImageView;

/**
 * Image loader wrapper class for different backends.
 */
public interface ImageLoader {

    void loadUrl(ImageView imageView, String url);

    /**
     * The Glide implementation loads the second newline-separated url of urlsString.
     */
    void loadThumbnailUrlCenterCropped(ImageView imageView, String urlsString);

    void loadUrlCenterCropped(ImageView imageView, String url);
}
