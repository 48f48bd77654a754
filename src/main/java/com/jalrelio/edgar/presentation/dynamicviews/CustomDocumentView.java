/*
 * A row that shows a resource's name and, when its image is tapped, opens the resource's content
 * as a URI. Every constructor inflates the same layout and attaches the tap listener to the image.
 * Only the ResourceViewModel constructor also stores the context and resource, sets the text and
 * applies the style from the resource's option. On a tap, if InternetHelper reports being online,
 * the content goes to the system as an ACTION_VIEW intent; otherwise an error dialog is shown,
 * provided the stored context is an Activity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.utils.DialogHelper;
import com.jalrelio.edgar.presentation.utils.InternetHelper;

public class CustomDocumentView extends RelativeLayout
{
    private TextView textView;
    private ImageView imageView;
    private View topLineView;
    private Context context;
    private ResourceViewModel resourceViewModel;
    /**
     * The context and resourceViewModel fields are set only by the ResourceViewModel constructor;
     * without it a tap does nothing.
     */
    View.OnClickListener openDocument = new View.OnClickListener()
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
                // The content string is used directly as the URI, so its scheme decides which app
                // the system offers; for example, an http link goes to a browser.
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
                // The dialog helper needs an Activity, so with any other context an offline tap
                // shows nothing at all.
                if(context instanceof Activity)
                {
                    DialogHelper.createSimpleDialog((Activity) context, context.getString(R.string.error_generic_title),
                            context.getString(R.string.error_internet_connection_download_file), null).show();
                }
            }
        }
    };

    public CustomDocumentView(Context context)
    {
        super(context);
        // inflateView attaches the listener here too, but resourceViewModel stays null with this
        // constructor, so a tap returns at once.
        inflateView();
    }

    public CustomDocumentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomDocumentView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        // Inflation has to come first because setText and setOptionType write to textView, and
        // inflateView is what assigns it.
        this.inflateView();
        this.context = context;
        this.resourceViewModel = resourceViewModel;
        this.setText(resourceViewModel.getName());
        this.setOptionType();
    }

    private void inflateView()
    {
        // Passing this as the root attaches the layout's views as children of this RelativeLayout,
        // which is why the findViewById calls below can find them.
        inflate(getContext(), R.layout.layout_detail_activity_calendar_document, this);
        this.textView = (TextView) this.findViewById(R.id.tv_document_resource);
        this.topLineView = this.findViewById(R.id.v_top_line);
        this.imageView = (ImageView) this.findViewById(R.id.iv_document_download);
        this.imageView.setOnClickListener(this.openDocument);
    }

    public void removeTopLine()
    {
        // GONE, unlike INVISIBLE, also removes the space the line took up.
        this.topLineView.setVisibility(View.GONE);
    }

    public void setText(String text)
    {
        // A null text becomes an empty string, so any earlier text is cleared rather than kept.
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
        // Returns null only when the layout had no text view with this id; otherwise it returns
        // the current text, which is empty after setText(null).
        return this.textView == null ? null : this.textView.getText().toString();
    }

    private void setOptionType()
    {
        // A null option, or one not matched below, keeps the layout's style. Each branch sets a
        // single property: TITLE sets the size to 20 sp (setTextSize's default unit) and leaves
        // the typeface alone, while BOLD and ITALIC keep the layout's size.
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
