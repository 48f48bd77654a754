/*
 * Exercises the producer's chat against the test backend: loading the history, sending text,
 * picking and uploading a photo, opening it full screen, then two media sends that fail. Uploads
 * are stored under the folder named by the storage.dir setting, which the test swaps to force the
 * failures. A gallery is registered with the package manager so the pick buttons find an app to
 * open. Each check reads the backend's record of what was sent, so the steps depend on the order
 * of earlier sends.
 */
package com.jalrelio.edgar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrelio.edgar.platform.injection.modules.ApplicationModule;
import com.jalrelio.edgar.platform.injection.modules.ProvidersModule;
import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.activities.PhotoViewerActivity;
import com.jalrelio.edgar.presentation.utils.media.MediaHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppHarness {

    /**
     * Holds the photo, the empty video and the storage folders, and is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void historyTextAndPhotoMessages() throws Exception {
        // Set before any upload, so the first upload lands in a real folder.
        System.setProperty("storage.dir", folder.newFolder("storage").getPath());
        signIn(PRODUCER, PRODUCER_PASSWORD);
        // The producer's channel id is the producer's own id.
        final ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra(ChatActivity.sParamChannelId, PRODUCER));
        final RecyclerView messages = messages(chat);
        // The server serves four history messages for this channel.
        waitForItems(messages, 4);
        // The history is kept locally under its own channel only.
        assertTrue(ProvidersModule.getLocalChannelProvider(ApplicationModule.getDatabaseHelper(app()))
                .getMessages(TECHNICIAN).blockingFirst().isEmpty());
        // The help panel is not shown for a chat that has history.
        assertEquals(View.GONE, chat.findViewById(R.id.help_relative_layout).getVisibility());

        ((EditText) chat.findViewById(R.id.input_edittext)).setText("¿Cuándo riego?");
        chat.findViewById(R.id.send_button).performClick();
        waitForItems(messages, 5);
        // The backend lists newest first, so index 0 is the message just sent.
        Map<String, Object> sent = backend.messages(PRODUCER).get(0);
        assertEquals("¿Cuándo riego?", sent.get("msg"));
        // Messages sent from the producer's screen carry the role prod.
        assertEquals("prod", sent.get("role"));

        File photo = folder.newFile("hoja.png");
        // A real PNG is copied in so the upload can be compared byte for byte.
        Files.copy(new File("stubs/backend/media/poda.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Granted up front so the media pick is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // MediaHelper.canHandleIntent asks the package manager, so without these entries the pick
        // buttons would find no gallery.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(MediaHelper.createImagesFromGalleryIntent(), gallery);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(MediaHelper.createVideosFromGalleryIntent(), gallery);
        pickAndSend(chat, R.id.camera_imageview, photo);
        waitForItems(messages, 6);
        Map<String, Object> image = backend.messages(PRODUCER).get(0);
        assertEquals("image", image.get("msg_type"));
        // The message text is the uri of the stored upload, whose path is read back from disk.
        File uploaded = new File(Uri.parse((String) image.get("msg")).getPath());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(uploaded.toPath()));
        // Sending hides the media preview again.
        assertEquals(View.GONE, chat.findViewById(R.id.rl_media_added).getVisibility());

        messages.scrollToPosition(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // Position 0 holds the photo just sent, as the viewer's path confirms, so the list shows
        // the newest message first.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_imageview).performClick();
        Intent viewer = started(chat);
        assertStarted(PhotoViewerActivity.class, viewer);
        // The viewer gets the same path the backend stored.
        assertEquals(image.get("msg"), viewer.getStringExtra("media_path_key"));

        // A failed upload, or a video without a readable first frame, sends nothing and frees the
        // screen.
        System.setProperty("storage.dir", folder.newFile("not-a-folder").getPath());
        pickAndSend(chat, R.id.camera_imageview, photo);
        waitUntilFree(chat);
        System.setProperty("storage.dir", folder.newFolder("storage-again").getPath());
        // An empty .mp4 has no frame to read, so this send fails before anything is sent.
        pickAndSend(chat, R.id.record_imageview, folder.newFile("riego.mp4"));
        waitUntilFree(chat);
        // Still six: neither failed send added a message.
        assertEquals(6, messages.getAdapter().getItemCount());
    }

    /**
     * Relies on the result being delivered at once: the picked file's uri comes back as the result
     * data, and the preview must be showing before send is tapped.
     */
    private static void pickAndSend(ChatActivity chat, int pickButton, File media) {
        chat.findViewById(pickButton).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(media)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_media_added).getVisibility());
        chat.findViewById(R.id.send_button).performClick();
    }

    private static void waitUntilFree(final ChatActivity chat) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Free means the preview is hidden and the latest dialog shown has closed.
                return chat.findViewById(R.id.rl_media_added).getVisibility() == View.GONE
                        && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }
}
