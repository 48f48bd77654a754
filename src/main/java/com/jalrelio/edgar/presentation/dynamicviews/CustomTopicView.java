/*
 * A tappable label that shows a resource's name and, when tapped, fetches the topic named by the
 * resource's content and opens TopicDetailActivity with it. The tap runs GetTopicUseCase obtained
 * from Injection, maps the emitted Topic to a TopicViewModel and passes it in the intent under the
 * sParamTopic key. If the mapping gives null, an error dialog is shown instead. The fetch runs
 * only when the stored context implements CommonView, which is also given to DefaultSubscriber.
 * Only the ResourceViewModel constructor stores the context and resource.
 */
package com.jalrelio.edgar.presentation.dynamicviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.domain.usecases.GetTopicUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.activities.TopicDetailActivity;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.model.TopicViewModel;
import com.jalrelio.edgar.presentation.model.mappers.TopicViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.CommonView;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.DialogHelper;

public class CustomTopicView extends RelativeLayout
{
    /**
     * The intent extra key under which the TopicViewModel is sent; the receiving activity has to
     * read it with the same key. The field is public and not final, so reassigning it changes the
     * key for every instance.
     */
    public static String sParamTopic = "topic";
    private TextView textView;
    private Context context;
    private ResourceViewModel resourceViewModel;
    private GetTopicUseCase getTopicUseCase;
    private View.OnClickListener topicClicked = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // With the plain or XML constructors, context is null, so this check fails and the tap
            // does nothing; the same happens when the context does not implement CommonView.
            if (context instanceof CommonView)
            {
                CommonView commonView = (CommonView) context;
                String topic = resourceViewModel.getContent();
                // The use case is taken from Injection on each tap and given this tap's topic
                // before execute is called on it; the field holds only the most recent one.
                getTopicUseCase = Injection.getTopicUseCase();
                getTopicUseCase.setTopic(topic);
                getTopicUseCase
                    .execute()
                    .subscribe(new DefaultSubscriber<Topic>(commonView)
                    {
                        @Override
                        public void onNext(Topic topic)
                        {
                            TopicViewModelMapper mapper = new TopicViewModelMapper();
                            // A null result from the mapper is treated as a failed load and
                            // reported as a connection error.
                            TopicViewModel topicViewModel = mapper.from(topic);
                            if(topicViewModel != null)
                            {
                                Intent intent = new Intent(context, TopicDetailActivity.class);
                                intent.putExtra(sParamTopic, topicViewModel);
                                ActivityUtils.startActivity(context, TopicDetailActivity.class, intent);
                            }
                            else
                            {
                                // The dialog helper needs an Activity, so the context, already
                                // known to be a CommonView, is cast to one here.
                                DialogHelper.createSimpleDialog((Activity) context,
                                        context.getString(R.string.error_generic_title),
                                        context.getString(R.string.error_internet_connection_display_topic),
                                        null)
                                        .show();
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // super.onError is not called, so DefaultSubscriber's own error
                            // handling is skipped and the error is only logged at debug level.
                            Log.d("Error", e.toString());
                        }
                    });
            }
        }
    };

    public CustomTopicView(Context context)
    {
        super(context);
        // inflateView attaches the tap listener, but context stays null here, so taps do nothing.
        inflateView();
    }

    public CustomTopicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateView();
    }

    public CustomTopicView(Context context, ResourceViewModel resourceViewModel)
    {
        super(context);
        // Must run before setText and setOptionType, which both use the textView that inflateView
        // assigns.
        this.inflateView();
        this.context = context;
        this.resourceViewModel = resourceViewModel;
        this.setText(resourceViewModel.getName());
        this.setOptionType();
    }

    private void inflateView()
    {
        inflate(getContext(), R.layout.layout_detail_activity_calendar_activity, this);
        this.textView = (TextView) this.findViewById(R.id.tv_activity_resource);
        // The listener sits on the label itself, so tapping the text starts the topic fetch.
        this.textView.setOnClickListener(topicClicked);
    }

    public void setText(String text)
    {
        // A null text is shown as an empty string, which clears any earlier text.
        if (this.textView != null)
        {
            if (text == null)
            {
                text = "";
            }

            this.textView.setText(text);
        }
    }


    private void setOptionType()
    {
        // A null or unmatched option keeps the layout's style; TITLE sets the size to 20 sp and
        // leaves the typeface as it is.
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
