/*
 * Shared base for the app's screens. It locks every screen to portrait and turns the toolbar home
 * button into up navigation that rebuilds the back stack when needed. It implements CommonView
 * with a single reusable progress dialog, and errors only hide that dialog and go to the debug
 * log. When the layout has a toolbar, it becomes the action bar and shows the logo instead of a
 * title.
 */
package com.jalrelio.edgar.presentation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.utils.CommonView;
import com.jalrelio.edgar.presentation.utils.DialogHelper;

/**
 * BaseActivity holds an implementation of CommonView.
 *
 * It will hold all functionality common to all the app's Views.
 */
public class BaseActivity extends AppCompatActivity implements CommonView {

    public static final long DEFAULT_ALPHA_ANIMATION = 2000;
    /*
     * Tag used for logging.
     */
    protected final String TAG = getClass().getName();

    /**
     * Created on the first showLoading call and reused afterwards, so each activity has at most
     * one dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so each subclass is portrait-only without declaring it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigate to the back
                navigateBack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Navigate to the activity declared in for the AndroidManifest.xml
     * parent element that contains the 'android:parentActivityName'
     * attribute in the current activity element.
     */
    private void navigateBack() {
        final Intent upIntent = NavUtils.getParentActivityIntent(this);
        // A new task stack is built when the parent belongs to another task, or when this activity
        // is the root of its task and finishing alone would leave no parent to return to.
        if (upIntent != null
                && (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot())) {
            // Back to the application
            final TaskStackBuilder tsb = TaskStackBuilder.create(this);
            // Adds the parent intent plus its declared ancestors, so pressing back from the parent
            // also follows the manifest hierarchy.
            tsb.addNextIntentWithParentStack(upIntent);
            tsb.startActivities();
        } else {
            // Finish the current activity and navigate to its parent.
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    /**
     * Hides the loading screen and logs the error.
     *
     * @param message The error message.
     */
    @Override
    public void showError(String message) {
        // Nothing is shown to the user; the message only reaches the debug log.
        hideLoading();
        Log.d(TAG, "showError: " + message);
    }

    /**
     * Shows a load screen indicating that the system is working for
     * something important for the user.
     */
    @Override
    public void showLoading() {
        showLoading(getString(R.string.dialog_message_loading));
    }

    /**
     * Shows a load screen indicating that the system is working for
     * something important for the user.
     */
    @Override
    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this, message);
        }
        // A dialog already on screen is dismissed first, so a second call swaps in the new message
        // and shows the dialog again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Hide the load screen shown before.
     */
    @Override
    public void hideLoading() {
        // Calling this before any showLoading does nothing, because the dialog is still null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
     * Set a style Action Bar for all activities.
     */
    protected void setToolbarAsActionBar() {
        View toolbar = findViewById(R.id.toolbar);
        // If there is no view with id toolbar, nothing is set up.
        if (toolbar != null) {
            this.setToolbarAsActionBar((Toolbar) toolbar);
        }
    }

    /**
     * Sets the toolbar as the {@link android.app.ActionBar}, showing the logo
     * instead of the title.
     * <p>
     * setSupportActionBar(Toolbar) requires a Theme.AppCompat theme
     * (or descendant) with the windowActionBar property false.
     *
     * @param toolbar the toolbar to use as action bar
     */
    protected void setToolbarAsActionBar(final Toolbar toolbar) {
        this.setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here because a toolbar was just set as the action
        // bar.
        this.getSupportActionBar().setDisplayUseLogoEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setLogo(R.drawable.ic_logo);
    }
}
