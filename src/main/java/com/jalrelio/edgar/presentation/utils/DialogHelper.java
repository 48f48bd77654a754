/*
 * Builds, without showing, the app's dialogs. It offers a progress dialog the user cannot cancel,
 * alert dialogs whose OK button goes to an optional listener, and a rationale dialog that sends OK
 * and Cancel to the two methods of a ChoiceListener. Callers call show on what they get back and
 * dismiss it themselves when needed.
 */
package com.jalrelio.edgar.presentation.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builds the app's dialogs; callers show them.
 */
public class DialogHelper {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The back key cannot close this dialog, so whoever shows it must dismiss it, for example
        // when loading ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static AlertDialog createSimpleDialog(Activity activity, String title, String message,
                                                 DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    public static AlertDialog createErrorDialog(Activity activity, String message) {
        // With a null listener, OK still closes the dialog, because AlertDialog dismisses itself
        // after a button click.
        return createErrorDialog(activity, message, null);
    }

    public static AlertDialog createErrorDialog(Activity activity, String message,
                                                DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    /**
     * choiceListener must not be null. It is called only on a button click, so neither method runs
     * when the dialog is closed another way, such as with the back key.
     */
    public static AlertDialog createRationaleDialog(Activity activity, String message,
                                                    final ChoiceListener choiceListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choiceListener.positive(dialog, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choiceListener.negative(dialog, which);
                    }
                })
                .create();
    }

    /**
     * positive runs on OK and negative on Cancel, and each receives the dialog and the id of the
     * clicked button.
     */
    public interface ChoiceListener {
        void positive(DialogInterface dialog, int which);

        void negative(DialogInterface dialog, int which);
    }
}
