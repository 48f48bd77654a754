package com.jalrelio.edgar.presentation.utils.behaviours;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrelio.edgar.R;

import java.lang.ref.WeakReference;

/**
 * Wraps a given layout with a different background and also a close button.
 */
public class ModalBehaviour {

    /** Used to avoid leaked instances of Activity */
    private WeakReference<Activity> activityWeakReference;

    /** Parent layout, on this will be added the given child view */
    private FrameLayout parent;

    /** Close button */
    private View closeView;

    /**
     * Holds the activity only weakly, so this object and the close listener never keep a finished
     * activity alive.
     */
    public ModalBehaviour(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Given the layout of the content to wrap, sets the layout of the activity to a ModalActivity layout and fills
     * its child view with the content view inflated from the given layout resource.
     */
    public void setContentView(int contentLayout) {
        // The order matters: the modal layout must be set before its views are looked up, and the
        // close view must be found before its listener is bound. If the activity is already gone,
        // nothing happens.
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            activity.setContentView(R.layout.activity_modal);
            initViews();
            setListeners();
            addChild(contentLayout);
        }
    }

    /** Initializes the views found in the xml */
    private void initViews() {
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            parent = ((FrameLayout) activity.findViewById(R.id.modal_framelayout));
            closeView = activity.findViewById(R.id.close_imageview);
        }
    }

    /** Binds the on click listeners */
    private void setListeners() {
        // Relies on initViews having found the close view, which setContentView guarantees by
        // calling it first.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityWeakReference.get() != null)
                    activityWeakReference.get().finish();
            }
        });
    }

    /** Asks Layout inflater to create the view from the given resource, adding it to the parent */
    private void addChild(int layout) {
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            // With a root given, inflate attaches the content to parent and returns parent itself,
            // so the gravity below centers parent within its own FrameLayout container.
            View view = LayoutInflater.from(activity).inflate(layout, parent);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
        }
    }
}
