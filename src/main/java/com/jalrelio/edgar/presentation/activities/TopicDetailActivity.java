/*
 * Shows one topic received as a Parcelable intent extra. Its title and text go into fixed text
 * views, and each of its resources becomes a custom view, appended in order to a dynamic layout.
 * When the extra is missing, the screen keeps its empty layout. The toolbar gets an up arrow and
 * the user's name.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.dynamicviews.CustomDocumentView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomImageView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTextView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTopicView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomUrlView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomVideoView;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.model.TopicViewModel;

import java.util.List;

public class TopicDetailActivity extends AuthenticatedActivity {
    private TextView titleTextView;
    private TextView descriptionTextView;
    /**
     * Intent extra key for the TopicViewModel that getTopic reads.
     */
    public static String sParamTopic = "topic";
    private TopicViewModel topicViewModel;

    private LinearLayout mainLinearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_detail);
        // Container that setDynamicValues fills with the resource views.
        mainLinearLayout = (LinearLayout) findViewById(R.id.ll_dinamic_layout);


        //Set return arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUserNameInToolbar();

        // getTopic must run before the null check below, and init before setValues, because
        // setValues writes into the text views that init binds.
        getTopic();

        init();

        if(topicViewModel!=null) {
            setValues();
            setDynamicValues();
        }
    }

    public static Intent makeIntent(Context context, TopicViewModel topicViewModel) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(sParamTopic, topicViewModel);
        return intent;
    }


    /**
     * Leaves topicViewModel null when the extra is absent, which makes onCreate skip filling the
     * screen.
     */
    public void getTopic() {
        //obtener el tema que manda en el intent getParcelableExtra
        Intent intent = getIntent();
        if (intent.hasExtra(sParamTopic)) {
            topicViewModel = intent.getParcelableExtra(sParamTopic);
        }else{
            Log.d("no", "didnt work");
        }
    }

    private void init() {
        titleTextView = findViewById(R.id.title_textview);
        descriptionTextView = findViewById(R.id.text_textview);
    }

    private void setValues() {
        titleTextView.setText(topicViewModel.getTitle());
        descriptionTextView.setText(topicViewModel.getContentText());
    }

    /**
     * Walks the resources in order and adds one view per type; a type not matched below gets no
     * view. isPreviousADocument tracks runs of consecutive documents: the first document of a run
     * loses its top line and the later ones keep it, so lines appear only between adjacent
     * documents. For example, TEXT, DOCUMENT, DOCUMENT, IMAGE, DOCUMENT removes the top line from
     * the first and last documents only.
     */
    private void setDynamicValues() {

        boolean isPreviousADocument = false;
        List<ResourceViewModel> resourceViewModels = topicViewModel.getResources();
        for (ResourceViewModel resourceViewModel : resourceViewModels) {
            if(resourceViewModel.getType() ==  ResourceViewModel.Type.TEXT) {
                CustomTextView customTextView = new CustomTextView(this, resourceViewModel);
                mainLinearLayout.addView(customTextView);
                isPreviousADocument = false;
            } else if (resourceViewModel.getType() ==   ResourceViewModel.Type.IMAGE) {
                CustomImageView customImageView = new CustomImageView(this, resourceViewModel);
                mainLinearLayout.addView(customImageView);
                isPreviousADocument = false;
            } else if (resourceViewModel.getType() ==  ResourceViewModel.Type.VIDEO){
                CustomVideoView customVideoView = new CustomVideoView(this, resourceViewModel);
                mainLinearLayout.addView(customVideoView);
                isPreviousADocument = false;
            } else if (resourceViewModel.getType() == ResourceViewModel.Type.DOCUMENT) {
                CustomDocumentView customDocumentView = new CustomDocumentView(this, resourceViewModel);
                if(!isPreviousADocument) {
                    customDocumentView.removeTopLine();
                }
                mainLinearLayout.addView(customDocumentView);
                isPreviousADocument = true;
            }else  if (resourceViewModel.getType() ==  ResourceViewModel.Type.URL) {
                CustomUrlView customUrlView = new CustomUrlView(this, resourceViewModel);
                mainLinearLayout.addView(customUrlView);
                isPreviousADocument = false;
            }else  if (resourceViewModel.getType() ==  ResourceViewModel.Type.TOPIC) {
                CustomTopicView customTopicView = new CustomTopicView(this, resourceViewModel);
                mainLinearLayout.addView(customTopicView);
                isPreviousADocument = false;
            }

        }
    }
}
