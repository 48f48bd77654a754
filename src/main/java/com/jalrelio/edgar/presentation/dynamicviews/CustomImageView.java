/*
 * A tile that loads the resource's content URL as an image with Picasso and, when tapped, opens
 * that same URL in PhotoViewerActivity. Every constructor inflates the layout and attaches the tap
 * listener to the image. Only the ResourceViewModel constructor stores the resource and starts the
 * image load.
 */
package com.jalrelio.edgar.presentation.dynamicviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.activities.PhotoViewerActivity;
import com.jalrelio.edgar.presentation.activities.ViewerActivity;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.InternetHelper;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class CustomImageView extends RelativeLayout
{
    private ImageView imageView;
    private ResourceViewModel resourceViewModel;
    View.OnClickListener openImage = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The content string serves as both the image source loaded by setImage and the
            // address handed to the viewer.
            Intent intent = ViewerActivity.createViewerIntent(getContext(), resourceViewModel.getContent());
            ActivityUtils.startActivity(getContext(), PhotoViewerActivity.class, intent);
        }
    };

    public CustomImageView(Context context)
    {
        super(context);
        inflateView();
    }

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomImageView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        this.inflateView();
        this.resourceViewModel = resourceViewModel;
        // The image comes from the content field; this view uses no thumbnail field.
        this.setImage(resourceViewModel.getContent());
    }

    private void inflateView()
    {
        inflate(getContext(), R.layout.layout_detail_activity_calendar_image, this);
        this.imageView = (ImageView) this.findViewById(R.id.iv_image_resource);
        this.imageView.setOnClickListener(openImage);
    }

    public void setImage(String url)
    {
        if (this.imageView != null)
        {
            // Picasso.with returns the shared instance, so turning indicators off here also
            // applies to later loads that use it.
            Picasso picasso = Picasso.with(getContext());

            // When offline, NetworkPolicy.OFFLINE limits Picasso to its cache, so an image that
            // was never fetched before is not shown.
            if(InternetHelper.isOnline())
                Picasso.with(getContext()).load(url).into(this.imageView);
            else
                Picasso.with(getContext()).load(url).networkPolicy(NetworkPolicy.OFFLINE).into(this.imageView);

            picasso.setIndicatorsEnabled(false);
        }
    }
}
