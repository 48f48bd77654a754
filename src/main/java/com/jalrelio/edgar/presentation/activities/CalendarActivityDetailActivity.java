/*
 * Shows the details of one calendar activity: a coloured header, its title, stage, text, date
 * range and moon image, then one view for each resource of its topic. The activity's model arrives
 * as a Parcelable extra, stored by makeIntent and read back under the same key when the screen is
 * created. onCreate runs the setup methods in a fixed order, all sharing the activityViewModel
 * field. Resource views are added to a vertical container in list order, and a flag carried across
 * the loop decides the divider on document entries.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.dynamicviews.CustomDocumentView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomImageView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTextView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTopicView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomUrlView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomVideoView;
import com.jalrelio.edgar.presentation.model.ActivityViewModel;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.utils.ResourcesUtils;
import com.jalrelio.edgar.presentation.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class CalendarActivityDetailActivity extends AuthenticatedActivity {

    /**
     * Extra key used both when the intent is built and when the model is read back, so the two
     * always match.
     */
    public static String sParamCalendarActivity = "calendarActivity";

    private ActivityViewModel activityViewModel;

    private LinearLayout dynamicLinearLayout;
    private TextView titleTextView;
    private TextView stageTextView;
    private TextView descriptionTextView;
    private TextView rangeDatesTextView;
    private TextView noTopicFoundTextView;

    private ImageView moonImageView;

    /**
     * Holds the base context through a WeakReference, so this field alone does not keep that
     * context reachable.
     */
    private WeakReference<Context> contextWeakReference;
    private float cornerRadius;

    private View parentView;
    private View headerView;

    /**
     * Format pattern from resources; it receives the start and end literals, in that order, when
     * the date range is shown.
     */
    private String rangeDates;
    private int strokeWidth;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail); //Creamos el layout a partir del XML
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dynamicLinearLayout = findViewById(R.id.ll_dinamic_layout);
        setUserNameInToolbar();

        // The order matters: the view model is read from the intent first because setUpHeader,
        // setValues and setDynamicValues all read it, and setUIElements must bind the text views
        // before setValues fills them.
        getCalendarActivity();
        setUpHeader();
        setUIElements();
        setValues();
        setDynamicValues();
    }

    // This method will make it possible to open this activity from others.
    public static Intent makeIntent(Context context, ActivityViewModel activityViewModel) {
        Intent intent = new Intent(context, CalendarActivityDetailActivity.class);
        intent.putExtra(sParamCalendarActivity, activityViewModel);
        return intent;
    }

    public void getCalendarActivity(){
        Intent intent= getIntent();
        // Without this extra, activityViewModel keeps its default null, and the header and value
        // setup that follow still read it.
        if (intent.hasExtra(sParamCalendarActivity)) {
            activityViewModel = intent.getParcelableExtra(sParamCalendarActivity);
        } else {
            Log.d("no", "didnt work");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setUpHeader() {
        this.contextWeakReference = new WeakReference<>(getBaseContext());
        // getDimension returns a float pixel value for the corner radius, while the stroke width
        // is taken as an int pixel size.
        this.cornerRadius = getBaseContext().getResources().getDimension(R.dimen.radius_activity);
        this.strokeWidth = getBaseContext().getResources().getDimensionPixelSize(R.dimen.stroke_width_default);
        this.rangeDates = getBaseContext().getResources().getString(R.string.label_activity_range);

        parentView = findViewById(R.id.ll_calendar_activity_detail);
        headerView = findViewById(R.id.header_linearlayout);
        ViewUtils.applyColor(headerView, activityViewModel.getColorCode());
        // Only the top corners are rounded, so the header's lower edge meets the content below it
        // squarely.
        ViewUtils.applyCornerRadius(headerView, cornerRadius, ViewUtils.Corner.TOP);
    }


    private void setUIElements(){
        this.titleTextView = findViewById(R.id.title_textview);
        this.stageTextView = findViewById(R.id.topic_textview);
        this.descriptionTextView = findViewById(R.id.text_textview);
        this.rangeDatesTextView = findViewById(R.id.range_dates_textview);
        this.moonImageView = findViewById(R.id.moon_imageview);
        this.noTopicFoundTextView = findViewById(R.id.no_resources_found_text_view);
    }


    private void setValues(){
        titleTextView.setText(activityViewModel.getTitle());
        stageTextView.setText(activityViewModel.getStage());
        descriptionTextView.setText(activityViewModel.getText());
        // The date label is built from the pattern and the model's two date literals.
        rangeDatesTextView.setText(String.format(this.rangeDates, activityViewModel.getStartAtAsLiteral(), activityViewModel.getEndAtAsLiteral()));
        String imageName = activityViewModel.getMoonImageName();
        // The name is lowercased before the checks, so "NA", "Na" and "na" all count as the
        // no-image marker.
        if (imageName != null) {
            imageName = imageName.toLowerCase();
        }
        // A null, empty or "na" name hides the image view instead of looking up a drawable.
        if (imageName == null || imageName.isEmpty() || imageName.equals("na")) {
            moonImageView.setVisibility(View.GONE);
        } else {
            int idResource = ResourcesUtils.getResourceId(imageName, "drawable");
            // A result of -1 is treated as no drawable with that name; the view is then hidden and
            // the name is logged.
            if (idResource != -1 ) {
                moonImageView.setImageResource(idResource);
            } else {
                moonImageView.setVisibility(View.GONE);
                Log.d(TAG, "Image not found: " + imageName);
            }
        }
    }

    private void setDynamicValues(){

        // True only while the last view added came from a DOCUMENT resource; every other handled
        // type resets it to false.
        boolean isPreviousADocument = false;
        // An empty resource list skips the loop and shows the "no resources" text instead.
        if( activityViewModel.getTopic().getResources().size() != 0){
            noTopicFoundTextView.setVisibility(View.GONE);
            List<ResourceViewModel> resources = activityViewModel.getTopic().getResources();
            for (ResourceViewModel resourceViewModel: resources) {

                if(resourceViewModel.getType() == ResourceViewModel.Type.TEXT){
                    // The option is set on the resource model itself before its view is
                    // constructed; IMAGE and VIDEO resources get no option here.
                    resourceViewModel.setOptions(ResourceViewModel.OptionType.BOLD);
                    CustomTextView customTextView = new CustomTextView(this,resourceViewModel);
                    dynamicLinearLayout.addView(customTextView);
                    isPreviousADocument = false;

                } else if ( resourceViewModel.getType() == ResourceViewModel.Type.IMAGE){
                    CustomImageView customImageView = new CustomImageView(this,resourceViewModel);
                    dynamicLinearLayout.addView(customImageView);
                    isPreviousADocument = false;

                } else if ( resourceViewModel.getType() == ResourceViewModel.Type.VIDEO){
                    CustomVideoView customVideoView = new CustomVideoView(this, resourceViewModel);
                    dynamicLinearLayout.addView(customVideoView);
                    isPreviousADocument = false;
                }

                else if ( resourceViewModel.getType() == ResourceViewModel.Type.DOCUMENT){
                    resourceViewModel.setOptions(ResourceViewModel.OptionType.ITALIC);
                    CustomDocumentView customDocumentView = new CustomDocumentView(this, resourceViewModel);
                    // Only the first document of a run loses its top line. For TEXT, DOCUMENT,
                    // DOCUMENT, IMAGE, the first document has no top line and the second keeps
                    // one, so a line appears only between consecutive documents.
                    if (!isPreviousADocument) {
                        customDocumentView.removeTopLine();
                    }
                    dynamicLinearLayout.addView(customDocumentView);
                    // Set after the view is added, so the next resource sees that this one was a
                    // document.
                    isPreviousADocument = true;
                }
                else if ( resourceViewModel.getType() == ResourceViewModel.Type.URL){
                    resourceViewModel.setOptions(ResourceViewModel.OptionType.TITLE);
                    CustomUrlView customUrlView = new CustomUrlView(this, resourceViewModel);
                    dynamicLinearLayout.addView(customUrlView);
                    isPreviousADocument = false;
                }

                else if ( resourceViewModel.getType() == ResourceViewModel.Type.TOPIC){
                    resourceViewModel.setOptions(ResourceViewModel.OptionType.NORMAL);
                    CustomTopicView customTopicView = new CustomTopicView(this, resourceViewModel);
                    dynamicLinearLayout.addView(customTopicView);
                    isPreviousADocument = false;
                }
            }
        } else {
            noTopicFoundTextView.setVisibility(View.VISIBLE);
        }
    }

}
