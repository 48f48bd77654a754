/*
 * Base for the media viewer screens. onCreate sets the subclass's layout through ModalBehaviour,
 * reads the media path from the intent, and passes it to the subclass's displayMedia; when no path
 * was sent, it shows a file-not-found error dialog instead. createViewerIntent builds the intent
 * that carries that path.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.utils.DialogHelper;
import com.jalrelio.edgar.presentation.utils.behaviours.ModalBehaviour;

/**
 * Activity that presents media.
 */
public abstract class ViewerActivity extends BaseActivity {

    private static final String MEDIA_PATH_KEY = "media_path_key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModalBehaviour modalBehaviour = new ModalBehaviour(this);
        // The content must be set before displayMedia runs, because subclasses look up their views
        // in it.
        modalBehaviour.setContentView(getLayoutId());
        String path = extractPath(getIntent());
        if (path != null) {
            displayMedia(path);
        } else {
            displayFileNotExists();
        }
    }

    @Nullable
    private String extractPath(Intent intent) {
        // Null when there is no intent or no path extra, which sends onCreate to the error dialog.
        return intent != null && intent.hasExtra(MEDIA_PATH_KEY) ? getIntent().getStringExtra(MEDIA_PATH_KEY) : null;
    }

    private void displayFileNotExists() {
        DialogHelper.createErrorDialog(this, getString(R.string.error_file_not_found)).show();
    }

    protected abstract int getLayoutId();

    protected abstract void displayMedia(String mediaPath);

    /**
     * Creates an intent that opens the media viewer
     *
     * @param context   Context.
     * @param mediaPath The path to the media.
     * @return {@link Intent} for the intent.
     */
    public static Intent createViewerIntent(Context context, String mediaPath) {
        // Stores the path under the same key that extractPath reads.
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra(MEDIA_PATH_KEY, mediaPath);
        return intent;
    }
}
