/*
 * Binds a list of calendar activities into coloured card rows of a RecyclerView. The constructor
 * reads the corner radius, stroke width and date-range format string from resources once, and
 * onBindViewHolder reuses them for every row to colour the card and its header, fill in the texts
 * and show or hide the moon section. Taps on a row reach the ActivityListener as a list position.
 * Each holder captures the listener when it is created, so setActivityListener must be called
 * before rows are inflated. update swaps in a new list and redraws every row.
 */
package com.jalrelio.edgar.presentation.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.model.ActivityViewModel;
import com.jalrelio.edgar.presentation.utils.ResourcesUtils;
import com.jalrelio.edgar.presentation.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CalendarActivitiesAdapter extends RecyclerView.Adapter<CalendarActivitiesAdapter.ActivityViewHolder> {

    /**
     * Looks up its child views once per inflated row and turns a tap anywhere on the row into a
     * position callback.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView rangeDatesTextView;
        TextView topicTextView;
        TextView titleTextView;
        ImageView moonImageView;
        TextView textTextView,moonCycleTextView;
        View moonDetailLinearLayout;
        View headerView;
        View parentView;
        ActivityListener activityListener;

        public ActivityViewHolder(View itemView, ActivityListener activityListener) {
            super(itemView);
            initViews();
            this.activityListener = activityListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check lets the adapter run without a listener; the layout position is read
            // at tap time, so it matches the list as currently laid out.
            if(activityListener != null) {
                activityListener.activityClicked(getLayoutPosition());
            }
        }

        private void initViews() {
            parentView = itemView.findViewById(R.id.activity_linearlayout);
            headerView = itemView.findViewById(R.id.header_linearlayout);
            rangeDatesTextView = (TextView)itemView.findViewById(R.id.range_dates_textview);
            topicTextView = (TextView)itemView.findViewById(R.id.topic_textview);
            titleTextView = (TextView)itemView.findViewById(R.id.title_textview);
            moonImageView = (ImageView) itemView.findViewById(R.id.moon_imageview);
            textTextView = (TextView) itemView.findViewById(R.id.text_textview);
            moonCycleTextView = (TextView) itemView.findViewById(R.id.tv_moon_cicle);
            moonDetailLinearLayout = itemView.findViewById(R.id.ll_moon_detail);
        }
    }


    /**
     * Starts empty so getItemCount returns 0 until the first update.
     */
    private List<ActivityViewModel> activityViewModels = new ArrayList<>();
    private ActivityListener activityListener;
    /**
     * getDimension gives a float pixel value, while getDimensionPixelSize below gives a rounded
     * whole pixel size for the stroke.
     */
    private final float cornerRadius;
    private final int strokeWidth;
    /**
     * Format string taking two arguments, the start literal first and the end literal second.
     */
    private final String rangeDates;
    private Context context;
    private WeakReference<Context> contextWeakReference;


    public CalendarActivitiesAdapter(Context context) {
        this.context =context;
        contextWeakReference = new WeakReference<>(context);
        cornerRadius = context.getResources().getDimension(R.dimen.radius_activity);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.stroke_width_default);
        rangeDates = context.getResources().getString(R.string.label_activity_range);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View finalView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_activity_calendar, parent, false);

        // The listener is passed by value here, so replacing it on the adapter later does not
        // reach this holder.
        return new ActivityViewHolder(finalView, activityListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        // Every visual property is set on each bind because holders are recycled and would
        // otherwise keep the previous row's colours and texts.
        ActivityViewModel activityViewModel = activityViewModels.get(position);
        ViewUtils.applyAsBackground(holder.parentView, activityViewModel.getColorCode()
                , strokeWidth, cornerRadius);
        ViewUtils.applyColor(holder.headerView, activityViewModel.getColorCode());
        ViewUtils.applyCornerRadius(holder.headerView, cornerRadius, ViewUtils.Corner.TOP);

        holder.topicTextView.setText(activityViewModel.getStage());
        // The format string's first argument is the start literal and the second is the end
        // literal.
        holder.rangeDatesTextView.setText(String.format(rangeDates,
                activityViewModel.getStartAtAsLiteral(),
                activityViewModel.getEndAtAsLiteral()));
        holder.titleTextView.setText(activityViewModel.getTitle());

        String moonImage = activityViewModel.getMoonImageName();
        // Lower-casing happens before the checks, so a name of "NA" is treated the same as "na".
        if (moonImage != null) {
            moonImage = moonImage.toLowerCase();
        }

        // A null, empty or "na" name hides the whole moon section instead of showing an empty
        // image.
        if(moonImage == null || moonImage.isEmpty() || moonImage.equals("na")){
            holder.moonDetailLinearLayout.setVisibility(View.GONE);
        }else
        {
            holder.moonDetailLinearLayout.setVisibility(View.VISIBLE);
            // The name is looked up as a drawable resource, and -1 means no drawable has that
            // name.
            int idResImage = ResourcesUtils.getResourceId(moonImage, "drawable");
            if(idResImage != -1) // exist resource
                holder.moonImageView.setImageResource(idResImage);
            else{
                // When the lookup fails the section stays visible and the image view keeps
                // whatever drawable it already had.
                Log.d(getClass().getName(), "Image not found: " + moonImage);
            }
        }


        holder.textTextView.setText(activityViewModel.getShortText());
    }

    @Override
    public int getItemCount() {
        return activityViewModels.size();
    }

    public void setActivityListener(ActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public void update(List<ActivityViewModel> activityViewModels) {
        // Stores the caller's list itself rather than a copy, then rebinds all visible rows.
        this.activityViewModels = activityViewModels;
        notifyDataSetChanged();
    }

    public interface ActivityListener {
        void activityClicked(int position);
    }
}
