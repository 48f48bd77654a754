/*
 * A text block that shows a resource's content and styles it from the resource's option; it has no
 * tap action. The XML constructor only inflates the layout. The ResourceViewModel constructor
 * inflates, stores the resource, sets the text and then applies the style, in that order because
 * the style step reads the stored resource.
 */
package com.jalrelio.edgar.presentation.dynamicviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;

public class CustomTextView extends RelativeLayout
{
    private TextView textView;
    private ResourceViewModel resourceViewModel;

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomTextView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        this.inflateView();
        this.resourceViewModel = resourceViewModel;
        // Shows the content field, whereas the document, URL and topic views show the name field.
        this.setText(resourceViewModel.getContent());
        this.setOptionType();
    }

    private void inflateView()
    {
        inflate(getContext(), R.layout.layout_detail_activity_calendar_text, this);
        this.textView = (TextView) this.findViewById(R.id.tv_text_resource);
    }

    /**
     * Because this is private, the text cannot be changed after construction; a null text is shown
     * as an empty string.
     */
    private void setText(String text)
    {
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
        // Null only when the layout had no text view with this id.
        return this.textView == null ? null : this.textView.getText().toString();
    }

    private void setOptionType()
    {
        // The same mapping as the other resource views: a null or unmatched option keeps the
        // layout's style, and TITLE sets the size to 20 sp without changing the typeface.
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
