/*
 * Walks the registration wizard through its ViewPager, showing that the next button refuses an
 * empty field and mismatched passwords, and that a complete set of answers creates the account. On
 * success the wizard starts the main screen with a welcome extra, a session token is stored, and
 * the messaging topic formatted from the DNI is saved. The helpers share the register and pager
 * fields that open() sets: answer() types into the current page's visible edit text and presses
 * next, page() finds the fragment of the current question, and findIn() searches visible views
 * depth first. After signing out, the wizard is reopened to check that its town options are not
 * duplicated.
 */
package com.jalrelio.edgar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;
import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.domain.usecases.UseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.persistence.PreferencesManager;
import com.jalrelio.edgar.presentation.activities.LaunchActivity;
import com.jalrelio.edgar.presentation.activities.LoginActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;
import com.jalrelio.edgar.presentation.activities.RegisterActivity;
import com.jalrelio.edgar.presentation.activities.WelcomeActivity;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.RegistrationHelper.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppHarness {

    /**
     * Both are set by open() and read by every helper, so open() must run before any of them.
     */
    private RegisterActivity register;
    private ViewPager pager;

    @Test
    public void wizardRefusesBrokenPagesThenCreatesTheAccount() throws Exception {
        // A second request for the towns, made before the first fetch has answered.
        UseCase<List<Location>> early = Injection.locationsUseCase().execute();
        open("11223344");
        // The subscriber ignores the towns it receives; what is checked is that the spinner and
        // the town options later still hold three entries.
        early.subscribe(new DefaultSubscriber<List<Location>>(register) {
            @Override
            public void onNext(List<Location> locations) {
            }
        });

        // Next on the empty first page keeps the pager at item 0 and shows the required-field
        // error on that page.
        next();
        assertEquals(0, pager.getCurrentItem());
        assertError(R.string.error_required_field);

        answer("Ana");
        answer("López");
        answer("0981000000");
        answer("30");
        // Three entries are expected in the town spinner; index 1 is chosen so the page has a
        // selected town before next.
        Spinner towns = findIn(page(), Spinner.class);
        assertEquals(3, towns.getCount());
        towns.setSelection(1);
        next();
        // These two questions are answered with a choice button rather than text, so answer()
        // can't be used.
        page().findViewById(R.id.first_choice_button).performClick();
        next();
        page().findViewById(R.id.second_choice_button).performClick();
        next();
        answer("5");
        answer("secreto1");
        answer("secreto2");
        // The mismatch keeps the pager on the repeat-password question; its position equals the
        // enum ordinal, the same mapping page() relies on.
        assertEquals(Question.REPEATE_PASSWORD.ordinal(), pager.getCurrentItem());
        assertError(R.string.error_passwords_not_match);

        answer("secreto1");
        // A matching repeat completes the wizard, which starts the main screen.
        Intent main = started(register);
        assertStarted(MainActivity.class, main);
        assertTrue(main.hasExtra(MainActivity.WELCOME_KEY));
        assertTrue(PreferencesManager.getInstance().hasValue(LocalSessionProvider.TOKEN_SESSION_KEY));
        // The main screen is launched with the intent the wizard produced, so its welcome extra is
        // present and makes main start the welcome screen.
        final MainActivity home = launch(MainActivity.class, main);
        assertStarted(WelcomeActivity.class, started(home));
        waitForUserName(home, "Ana López");
        // The expected topic is the resource string formatted with this DNI; it is polled because
        // saving it can complete after the main screen shows.
        final String topic = register.getString(R.string.messaging_session_topic, "11223344");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topic.equals(PreferencesManager.getInstance().getString(LocalSessionProvider.TOPIC_SESSION_KEY));
            }
        });

        // Sign-out goes through the menu item, and the launch screen is checked only after the
        // session is seen inactive.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sign_out));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sessionActive();
            }
        });
        assertStarted(LoginActivity.class, started(launch(LaunchActivity.class, new Intent())));

        // Opened again, the wizard offers each town once.
        open("11223355");
        // After a second open the town question still lists three options, so loading the wizard
        // again does not append the towns a second time.
        assertEquals(3, Question.TOWN.getOptions().size());
    }

    /**
     * Launches the wizard for a DNI and polls, advancing the main looper 3 seconds per try, until
     * the pager has an adapter and the onboarding layout is visible; before that, page() has no
     * fragments to search.
     */
    private void open(String dni) throws Exception {
        register = launch(RegisterActivity.class, new Intent().putExtra(RegisterActivity.sParamDni, dni));
        pager = register.findViewById(R.id.onboarding_viewpager);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return pager.getAdapter() != null
                        && register.findViewById(R.id.onboarding_linearlayout).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Fills the first visible edit text of the current page and presses next; it fails with a
     * NullPointerException if the page has no visible edit text.
     */
    private void answer(String text) {
        findIn(page(), EditText.class).setText(text);
        next();
    }

    private void next() {
        register.findViewById(R.id.next_button).performClick();
        // Advancing the main looper one second lets posted work such as the page change run before
        // the test reads the pager or the error view.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checks the error view of the current page, so it must be called while the pager still shows
     * the page that was refused.
     */
    private void assertError(int textId) {
        TextView error = page().findViewById(R.id.error_textview);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(register.getString(textId), error.getText().toString());
    }

    /**
     * The view of the question fragment the pager shows.
     */
    private View page() {
        // The pager position indexes Question.values(), so the pages must follow the enum order.
        Question question = Question.values()[pager.getCurrentItem()];
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on the question stored under "question_key" in their
            // arguments; a fragment without arguments would throw NullPointerException here.
            if (question.equals(fragment.getArguments().getSerializable("question_key"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + question);
    }

    /**
     * Depth-first search that returns the first visible view of the class, or null; a hidden view
     * and everything below it are skipped, so a page with a hidden EditText before a visible one
     * yields the visible one.
     */
    private static <T extends View> T findIn(View view, Class<T> viewClass) {
        if (viewClass.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return viewClass.cast(view);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findIn(((ViewGroup) view).getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
