/*
 * A tile that shows a video's thumbnail and opens the video in VideoViewerActivity when tapped.
 * Every constructor inflates the layout and attaches the tap listener to the content container
 * rather than to the image. Only the ResourceViewModel constructor stores the resource and loads
 * the thumbnail with Picasso.
 */
package com.jalrelio.edgar.presentation.dynamicviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.activities.VideoViewerActivity;
import com.jalrelio.edgar.presentation.activities.ViewerActivity;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.squareup.picasso.Picasso;

public class CustomVideoView extends RelativeLayout
{
    /**
     * The container that receives taps; the thumbnail image has no listener of its own.
     */
    private View contentLinearLayout;
    private ImageView imageView;
    private ResourceViewModel resourceViewModel;
    /**
     * resourceViewModel is set only by the ResourceViewModel constructor; without it a tap does
     * nothing.
     */
    View.OnClickListener openVideo = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // A view built without a resource has nothing to open.
            if(resourceViewModel == null)
            {
                return;
            }
            // The content string is the video address passed to the viewer; the thumbnail field is
            // used only for the preview image.
            String video = resourceViewModel.getContent();
            Intent intent = ViewerActivity.createViewerIntent(getContext(), video);
            ActivityUtils.startActivity(getContext(), VideoViewerActivity.class, intent);
        }
    };

    public CustomVideoView(Context context)
    {
        super(context);
        // The listener is attached during inflation, but resourceViewModel stays null, so taps
        // return early.
        inflateView();
    }

    public CustomVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomVideoView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        this.inflateView();
        this.resourceViewModel = resourceViewModel;
        // The preview comes from the thumbnail field, not from the content.
        this.setImage(resourceViewModel.getThumbnail());
    }

    private void inflateView()
    {
        inflate(getContext(), R.layout.layout_detail_activity_calendar_video, this);
        this.imageView = (ImageView) this.findViewById(R.id.iv_thumbnail_video_resource);
        this.contentLinearLayout = this.findViewById(R.id.ll_video_content);
        this.contentLinearLayout.setOnClickListener(openVideo);
    }

    public void setImage(String thumbnailUrl)
    {
        // A null or empty URL skips loading and keeps whatever image the layout defines. Unlike
        // the image view, there is no cache-only mode when offline.
        if (this.imageView != null && thumbnailUrl != null && !thumbnailUrl.isEmpty())
        {
            // Picasso.with returns the shared instance, so turning indicators off here also
            // affects later loads that use it.
            Picasso picasso = Picasso.with(getContext());
            Picasso.with(getContext()).load(thumbnailUrl).into(this.imageView);
            picasso.setIndicatorsEnabled(false);
        }
    }
}
