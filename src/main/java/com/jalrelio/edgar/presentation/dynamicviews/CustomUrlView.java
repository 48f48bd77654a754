/*
 * A tappable label that shows a resource's name and opens its content as a URI when tapped. Every
 * constructor inflates the layout and attaches the tap listener to the label. Only the
 * ResourceViewModel constructor stores the context and resource, sets the text and applies the
 * style from the resource's option. A tap while InternetHelper reports being online sends an
 * ACTION_VIEW intent through the stored context; offline, an Activity context gets an error dialog
 * about the URL connection.
 */
package com.jalrelio.edgar.presentation.dynamicviews;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.utils.DialogHelper;
import com.jalrelio.edgar.presentation.utils.InternetHelper;

public class CustomUrlView extends RelativeLayout
{
    private TextView textView;
    /**
     * Kept separately from getContext() and used both to start the intent and to show the dialog.
     */
    private Context context;
    private ResourceViewModel resourceViewModel;
    /**
     * context and resourceViewModel are null unless the ResourceViewModel constructor was used;
     * without them a tap does nothing.
     */
    private View.OnClickListener openUrl = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // A view built without a resource has nothing to open.
            if(resourceViewModel == null)
            {
                return;
            }
            if(InternetHelper.isOnline())
            {
                // The content string is the URI as it stands, so its scheme decides which app the
                // system offers to open it.
                Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse( resourceViewModel.getContent() ) );
                // When no installed app opens the content, the tap does nothing.
                try
                {
                    context.startActivity( browse );
                }
                catch (ActivityNotFoundException e)
                {
                }
            }
            else
            {
                // Only an Activity can host the dialog, so with any other context an offline tap
                // shows nothing.
                if(context instanceof Activity)
                {
                    DialogHelper.createSimpleDialog((Activity) context, context.getString(R.string.error_generic_title),
                            context.getString(R.string.error_internet_connection_url), null).show();
                }
            }
        }
    };

    public CustomUrlView(Context context)
    {
        super(context);
        // The listener is still attached by inflateView, but resourceViewModel stays null, so taps
        // return early.
        inflateView();
    }

    public CustomUrlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomUrlView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        // Inflation must come before setText and setOptionType, because both write to the textView
        // that inflateView assigns.
        this.inflateView();
        this.context = context;
        this.resourceViewModel = resourceViewModel;
        this.setText(resourceViewModel.getName());
        this.setOptionType();
    }

    private void inflateView()
    {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // call below can reach them.
        inflate(getContext(), R.layout.layout_detail_activity_calendar_url, this);
        this.textView = (TextView) this.findViewById(R.id.tv_url_resource);
        // Unlike the document view, which listens on an image, the whole label here is the tap
        // target.
        this.textView.setOnClickListener(this.openUrl);
    }

    public void setText(String text)
    {
        // A null text becomes an empty string so that earlier text is cleared.
        if (this.textView != null)
        {
            if (text == null)
            {
                text = "";
            }

            this.textView.setText(text);
        }
    }

    public String getText()
    {
        // Returns null only if the layout has no text view with this id.
        return this.textView == null ? null : this.textView.getText().toString();
    }

    private void setOptionType()
    {
        // Only one property changes per option: TITLE sets the size to 20 sp and keeps the
        // typeface, while a null or unmatched option keeps the layout's style.
        if(this.resourceViewModel.getOptions() != null)
        {
            if(this.resourceViewModel.getOptions() == ResourceViewModel.OptionType.BOLD)
            {
                this.textView.setTypeface(null, Typeface.BOLD);
            }
            else if(this.resourceViewModel.getOptions() == ResourceViewModel.OptionType.ITALIC)
            {
                this.textView.setTypeface(null, Typeface.ITALIC);
            }
            else if(this.resourceViewModel.getOptions() == ResourceViewModel.OptionType.TITLE)
            {
                this.textView.setTextSize(20);
            }
            else if(this.resourceViewModel.getOptions() == ResourceViewModel.OptionType.NORMAL)
            {
                this.textView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
