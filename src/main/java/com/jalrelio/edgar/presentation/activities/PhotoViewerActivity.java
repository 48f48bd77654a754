/*
 * Shows one photo by loading the media path from the viewer base class into the layout's image
 * view with Picasso.
 */
package com.jalrelio.edgar.presentation.activities;

import android.widget.ImageView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.utils.InternetHelper;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PhotoViewerActivity extends ViewerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_viewer;
    }

    @Override
    protected void displayMedia(String mediaPath) {
        ImageView photoImageView = findViewById(R.id.photo_imageview);
        if (photoImageView != null) {
            // When there is no connection, NetworkPolicy.OFFLINE makes Picasso skip the network
            // and use only its cache, so a photo that was never cached will not appear.
            if (InternetHelper.isOnline()) {
                Picasso.with(this).load(mediaPath).into(photoImageView);
            } else {
                Picasso.with(this).load(mediaPath)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(photoImageView);
            }
        }
    }
}
