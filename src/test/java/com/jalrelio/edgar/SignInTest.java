/*
 * Tests signing in from two sides: the login use case called directly through login(), and the
 * LoginActivity's id and password fields. On the screen, a seven-digit id shows the invalid-DNI
 * error, an unknown eight-digit id starts registration with that DNI, and the producer's id
 * reveals the password field. A wrong password leaves the screen open with no session, while the
 * right one starts the main screen, activates the session and stores the topic "canal_" plus the
 * id. Finally, a corrupt stored user makes the use case fail.
 */
package com.jalrelio.edgar;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;
import com.jalrelio.edgar.domain.util.Subscriber;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.persistence.PreferencesManager;
import com.jalrelio.edgar.presentation.activities.LoginActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;
import com.jalrelio.edgar.presentation.activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppHarness {

    @Test
    public void idThenPasswordSignsIn() throws Exception {
        // The login ends with the channel topic stored.
        assertEquals("canal_" + PRODUCER, login());
        // Signing out makes the screen flow below start without a session.
        first(Injection.signOutUseCase());

        final LoginActivity login = launch(LoginActivity.class, new Intent());
        EditText id = login.findViewById(R.id.edittext_id);
        final EditText password = login.findViewById(R.id.edittext_password);
        TextView error = login.findViewById(R.id.empty_error_text_view);

        // Seven digits are rejected on the spot, with the invalid-DNI error shown and nothing
        // started.
        id.setText("1234567");
        id.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.error_invalid_dni), error.getText().toString());

        // An id not known to the backend opens registration, passing the typed id as the DNI
        // extra.
        id.setText("11223344");
        id.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent register = started(login);
        assertStarted(RegisterActivity.class, register);
        assertEquals("11223344", register.getStringExtra(RegisterActivity.sParamDni));

        // The known producer id reveals the password field; this happens after an asynchronous
        // check, so it is polled.
        id.setText(PRODUCER);
        id.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return password.getVisibility() == View.VISIBLE;
            }
        });

        password.setText("wrong");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits until the latest dialog has closed, meaning the attempt has ended, before
        // asserting that nothing was started and no session exists.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(sessionActive());

        password.setText(PRODUCER_PASSWORD);
        // The button is used here instead of the editor action, so both routes to submitting are
        // exercised.
        login.findViewById(R.id.button_get_in).performClick();
        assertStarted(MainActivity.class, started(login));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sessionActive() && ("canal_" + PRODUCER).equals(
                        PreferencesManager.getInstance().getString(LocalSessionProvider.TOPIC_SESSION_KEY));
            }
        });

        // A user that can't be read fails the login.
        PreferencesManager.getInstance().put(LocalSessionProvider.USER_SESSION_KEY, "{not json");
        // login() returns the error object itself when the use case fails, hence the type check.
        assertTrue(login() instanceof JsonSyntaxException);
    }

    /**
     * Runs the app's login use case and gives the topic stored when it emits, or its error.
     */
    private static Object login() throws Exception {
        // Holds the first callback's result, the stored topic or the error; waitUntil polls until
        // one arrives, and only the first is returned.
        final List<Object> results = new ArrayList<>();
        loginUseCase(PRODUCER, PRODUCER_PASSWORD).execute().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                // The topic is read at the moment the use case emits, which shows it was already
                // stored by then.
                results.add(PreferencesManager.getInstance().getString(LocalSessionProvider.TOPIC_SESSION_KEY));
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
            }

            @Override
            public void onComplete() {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        return results.get(0);
    }
}
