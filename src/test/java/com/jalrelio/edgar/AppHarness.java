package com.jalrelio.edgar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;
import com.jalrelio.edgar.domain.usecases.LoginUseCase;
import com.jalrelio.edgar.domain.usecases.UseCase;
import com.jalrelio.edgar.domain.util.Subscriber;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.persistence.PreferencesManager;
import com.jalrelio.edgar.presentation.activities.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started on a free loopback port and
 * named by the edgar.baseUrl setting. The app keeps state in static singletons, so each test class
 * holds one test and runs in a JVM of its own.
 */
public abstract class AppHarness {

    protected static final String PRODUCER = "12345678";
    protected static final String PRODUCER_PASSWORD = "clave1234";
    protected static final String TECHNICIAN = "87654321";
    protected static final String TECHNICIAN_PASSWORD = "tecnico1234";

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("edgar.baseUrl", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper, where the use cases deliver their results, until the condition holds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * Waits for the activity to start another one and returns the intent it used.
     */
    protected static Intent started(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent.setClass(app(), activityClass)).setup().get();
    }

    protected static boolean sessionActive() {
        return PreferencesManager.getInstance().hasValue(LocalSessionProvider.TOKEN_SESSION_KEY)
                && PreferencesManager.getInstance().hasValue(LocalSessionProvider.USER_SESSION_KEY);
    }

    /**
     * Signs in through the app's own login use case and waits for the session.
     */
    protected static void signIn(String id, String password) throws Exception {
        first(loginUseCase(id, password));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sessionActive();
            }
        });
    }

    /**
     * The app's login use case, set up as the login screen sets it up.
     */
    protected static LoginUseCase loginUseCase(String id, String password) {
        LoginUseCase loginUseCase = Injection.loginUseCase();
        loginUseCase.setId(id);
        loginUseCase.setPassword(password);
        loginUseCase.setChannelTopicName(app().getString(R.string.messaging_session_topic));
        return loginUseCase;
    }

    /**
     * Runs the use case as the app does and returns its first value.
     */
    protected static <T> T first(UseCase<T> useCase) throws Exception {
        final List<T> values = new ArrayList<>();
        useCase.execute().subscribe(new Subscriber<T>() {
            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(T value) {
                values.add(value);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !values.isEmpty();
            }
        });
        return values.get(0);
    }

    /**
     * The chat screen's message list, the root view of its messages fragment.
     */
    protected static RecyclerView messages(ChatActivity chat) {
        return (RecyclerView) chat.getSupportFragmentManager().findFragmentById(R.id.messages_fragment).getView();
    }

    protected static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Waits for the signed-in user's full name in the screen's toolbar.
     */
    protected static void waitForUserName(final Activity activity, final String fullName) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = activity.findViewById(R.id.user_fullname_textview);
                return fullName.equals(name.getText().toString());
            }
        });
    }

    protected static void assertStarted(Class<?> activityClass, Intent intent) {
        assertNotNull(intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
    }
}
