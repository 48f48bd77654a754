/*
 * Opens the detail screen of the stored topic "poda" and taps each dynamic resource view, checking
 * the intent each starts. The image and the video open their viewers with a backend /media/ URL, a
 * nested topic opens another detail screen, and the document and the URL start a VIEW intent on
 * their address. With Robolectric's activity checking on, taps whose content no activity handles,
 * and a video view built without a resource, start nothing. Without an active network, a URL tap
 * shows an alert dialog instead, and the local topic provider reports a topic it never stored as
 * missing.
 */
package com.jalrelio.edgar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrelio.edgar.domain.usecases.GetTopicUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.injection.modules.ApplicationModule;
import com.jalrelio.edgar.platform.injection.modules.ProvidersModule;
import com.jalrelio.edgar.presentation.activities.PhotoViewerActivity;
import com.jalrelio.edgar.presentation.activities.TopicDetailActivity;
import com.jalrelio.edgar.presentation.activities.VideoViewerActivity;
import com.jalrelio.edgar.presentation.dynamicviews.CustomDocumentView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomImageView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTopicView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomUrlView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomVideoView;
import com.jalrelio.edgar.presentation.model.TopicViewModel;
import com.jalrelio.edgar.presentation.model.mappers.TopicViewModelMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.NoSuchElementException;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest extends AppHarness {

    @Test
    public void resourceViewsOpenTheirContent() throws Exception {
        signIn(PRODUCER, PRODUCER_PASSWORD);
        // The use case reads the topic set just before; its first emission is mapped to the
        // parcelable view model the detail screen takes.
        GetTopicUseCase getTopicUseCase = Injection.getTopicUseCase();
        getTopicUseCase.setTopic("poda");
        TopicDetailActivity detail = launch(TopicDetailActivity.class,
                new Intent().putExtra(TopicDetailActivity.sParamTopic, new TopicViewModelMapper().from(first(getTopicUseCase))));
        // The container holds the resource views as direct children, one per resource type the
        // test taps.
        LinearLayout resources = detail.findViewById(R.id.ll_dinamic_layout);

        view(resources, CustomImageView.class).findViewById(R.id.iv_image_resource).performClick();
        Intent photo = started(detail);
        assertStarted(PhotoViewerActivity.class, photo);
        // Media addresses are the backend base URL followed by the /media/ path of the resource.
        assertEquals(backend.baseUrl() + "/media/poda.png", photo.getStringExtra("media_path_key"));

        view(resources, CustomVideoView.class).findViewById(R.id.ll_video_content).performClick();
        Intent video = started(detail);
        assertStarted(VideoViewerActivity.class, video);
        assertEquals(backend.baseUrl() + "/media/poda.mp4", video.getStringExtra("media_path_key"));

        view(resources, CustomTopicView.class).findViewById(R.id.tv_activity_resource).performClick();
        Intent topic = started(detail);
        assertStarted(TopicDetailActivity.class, topic);
        // The nested topic is passed as a TopicViewModel whose topic is "instrucciones".
        assertEquals("instrucciones", ((TopicViewModel) topic.getParcelableExtra(TopicDetailActivity.sParamTopic)).getTopic());

        view(resources, CustomDocumentView.class).findViewById(R.id.iv_document_download).performClick();
        Intent document = started(detail);
        // The document opens through a VIEW intent on its URL rather than through one of the app's
        // viewers.
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals(backend.baseUrl() + "/media/ficha-poda.pdf", document.getDataString());

        view(resources, CustomUrlView.class).findViewById(R.id.tv_url_resource).performClick();
        assertEquals(backend.baseUrl() + "/media/guia.html", started(detail).getDataString());

        // Content that no installed app opens, or a view built without its resource, leaves a tap
        // without effect.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, an intent no activity resolves would throw in Robolectric,
        // yet these taps neither throw nor start anything.
        view(resources, CustomUrlView.class).findViewById(R.id.tv_url_resource).performClick();
        view(resources, CustomDocumentView.class).findViewById(R.id.iv_document_download).performClick();
        // A video view built from the context alone has no resource, so tapping it has nothing to
        // open.
        new CustomVideoView(detail).findViewById(R.id.ll_video_content).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the URL tap starts nothing and shows an alert dialog instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view(resources, CustomUrlView.class).findViewById(R.id.tv_url_resource).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        // A topic that was never stored is reported missing.
        ProvidersModule.getLocalTopicProvider(ApplicationModule.getDatabaseHelper(app()))
                .getTopic("sin-tema").test().assertError(NoSuchElementException.class);
    }

    /**
     * Returns the first direct child of the given class, without searching deeper, and fails the
     * test with an AssertionError when there is none.
     */
    private static View view(ViewGroup resources, Class<? extends View> viewClass) {
        for (int i = 0; i < resources.getChildCount(); i++) {
            if (viewClass.isInstance(resources.getChildAt(i))) {
                return resources.getChildAt(i);
            }
        }
        throw new AssertionError("no " + viewClass.getSimpleName());
    }
}
