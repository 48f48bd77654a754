/*
 * Runs a signup wizard. A splash stays up while town locations are fetched, then a non-swipeable
 * pager shows one page per RegistrationHelper.Question value. The locations are mapped into the
 * options of the first dropdown question, and only when that fetch completes is the pager built
 * and the splash faded out, after being held for at least two seconds. Next validates the current
 * page's fragment, stores its answer in the answers map, and either moves on or, on the last page,
 * builds a RegisterUseCase from all answers plus the dni extra and opens the main screen on
 * success. The answers, and whether the splash already finished, survive recreation through the
 * saved state bundle.
 */
package com.jalrelio.edgar.presentation.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.domain.usecases.GetLocationsUseCase;
import com.jalrelio.edgar.domain.usecases.LoginUseCase;
import com.jalrelio.edgar.domain.usecases.RegisterUseCase;
import com.jalrelio.edgar.domain.util.Subscriber;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.fragments.QuestionFragment;
import com.jalrelio.edgar.presentation.model.LocationViewModel;
import com.jalrelio.edgar.presentation.model.mappers.LocationViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.RegistrationHelper;
import com.jalrelio.edgar.presentation.utils.Restriction;
import com.jalrelio.edgar.presentation.widgets.NonSwipeableViewPager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Presents the registration flow.
 */

public class RegisterActivity extends BaseActivity {

    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreState.
     */
    private static final String ANSWERS_KEY = "answers_key";
    private static final String SPLASH_DISPLAYED_KEY = "splash_displayed_key";

    private LinearLayout splashLinearLayout;
    private LinearLayout onboardingLinearLayout;
    private NonSwipeableViewPager onboardingViewPager;
    private Button backButton;
    private Button nextButton;
    private ProgressBar splashProgressBar;

    /**
     * Intent extra key under which callers pass the dni; getDniId reads it.
     */
    public static String sParamDni = "dni";

    private QuestionsPagerAdapter questionsPagerAdapter;
    /**
     * Answers keyed by question, filled by the next button and read by register; EnumMap is
     * Serializable, so onSaveInstanceState can store it whole.
     */
    private EnumMap<RegistrationHelper.Question, Object> answers = new EnumMap<>(RegistrationHelper.Question.class);
    /**
     * Indexed by pager position in getQuestion; its order matches the list given to the adapter,
     * because both come from values().
     */
    private RegistrationHelper.Question[] questions = RegistrationHelper.Question.values();
    private GetLocationsUseCase getLocationsUseCase;
    private RegisterUseCase registerUseCase;
    private LoginUseCase loginUseCase;

    /**
     * True when an earlier instance already faded the splash out; the splash is then neither shown
     * nor hidden again.
     */
    private boolean splashAnimated = false;
    /**
     * Set when the splash appears; setSplashGone uses it to enforce the minimum display time.
     */
    private long splashDisplayedTime = 0;
    /**
     * Stays null when the intent carries no dni extra, and is then passed to the register use case
     * as null.
     */
    @Nullable
    private String dniId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before restoreState, because restoring may call showOnboarding,
        // which touches the layouts.
        initViews();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        getDniId();
        // Runs on every creation, recreation included, so locations are fetched again and the
        // pager rebuilt; only the splash is skipped after a restore.
        initializeFlow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each use case is only created in getLocations or register, so either may still be null
        // here.
        if (getLocationsUseCase != null) {
            getLocationsUseCase.unsubscribe();
        }
        if (registerUseCase != null) {
            registerUseCase.unsubscribe();
        }
        if (loginUseCase != null) {
            loginUseCase.unsubscribe();
        }
    }

    private void initViews() {
        splashLinearLayout = findViewById(R.id.register_splash_linearlayout);
        onboardingLinearLayout = findViewById(R.id.onboarding_linearlayout);
        onboardingViewPager = findViewById(R.id.onboarding_viewpager);
        backButton = findViewById(R.id.back_button);
        nextButton = findViewById(R.id.next_button);
        splashProgressBar = findViewById(R.id.splash_progressbar);
    }

    public void getDniId() {
        //obtener el id que manda en el intent getStringExtra
        Intent intent = getIntent();
        if (intent.hasExtra(sParamDni)) {
            dniId = intent.getStringExtra(RegisterActivity.sParamDni);
        }
    }

    private void initializeFlow() {
        if (!splashAnimated) {
            setSplashVisible();
        }
        // The same list is later handed to the pager adapter, so the pages follow the enum order.
        final List<RegistrationHelper.Question> questions = new ArrayList<>(Arrays.asList(RegistrationHelper.Question.values()));
        //Find the question of type dropdown, get the list of options and fill the object with the locations thru the endpoint
        Observable.fromIterable(questions)
                .filter(new Predicate<RegistrationHelper.Question>() {
                    @Override
                    public boolean test(RegistrationHelper.Question question) throws Exception {
                        return question.getType().equals(RegistrationHelper.Question.Type.DROPDOWN);
                    }
                }).firstElement().subscribe(new Consumer<RegistrationHelper.Question>() {
            @Override
            public void accept(final RegistrationHelper.Question question) throws Exception {
                getLocations(new DefaultSubscriber<List<Location>>(RegisterActivity.this) {
                    @Override
                    public void onNext(List<Location> locationList) {
                        LocationViewModelMapper locationViewModelMapper = new LocationViewModelMapper();
                        // Replaces the dropdown question's own option list with the fetched towns;
                        // this runs before the pager and its fragments exist.
                        question.getOptions().clear();
                        question.getOptions().addAll(locationViewModelMapper.from(locationList));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Building the pager only on completion makes sure the dropdown already
                        // holds every location when its page is created.
                        initializeViewPager(questions);
                        if (!splashAnimated) {
                            splashProgressBar.setVisibility(View.INVISIBLE);
                            setSplashGone();
                        }
                    }
                });
            }
        });
    }

    /**
     * Kept in a field so onDestroy can unsubscribe it.
     */
    private void getLocations(Subscriber<List<Location>> subscriber) {
        getLocationsUseCase = Injection.locationsUseCase();
        getLocationsUseCase.execute()
                .subscribe(subscriber);
    }

    private void setSplashVisible() {
        splashLinearLayout.setVisibility(View.VISIBLE);
        splashProgressBar.setVisibility(View.VISIBLE);
        splashDisplayedTime = System.currentTimeMillis();
    }

    /**
     * Keeps the splash up for at least 2000 ms in total. For example, data that arrives 500 ms
     * after setSplashVisible waits another 1500 ms, and data that arrives after 2500 ms waits 0.
     */
    private void setSplashGone() {
        final long now = System.currentTimeMillis();
        long elapsedTime = now - splashDisplayedTime;
        boolean exceed = elapsedTime > 2000;
        long delayed = exceed ? 0 : (2000 - elapsedTime);
        Log.d(TAG, "setSplashGone: elapsedTime " + elapsedTime);
        Log.d(TAG, "setSplashGone: delayed " + delayed);
        Log.d(TAG, "setSplashGone: exceed " + exceed);
        hideSplashAnimating(delayed);
    }

    /**
     * After the delay the splash fades to transparent, and the onboarding is shown only when that
     * animation ends.
     */
    private void hideSplashAnimating(long delayed) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashLinearLayout.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showOnboarding();
                    }
                });
            }
        }, delayed);
    }

    private void initializeViewPager(List<RegistrationHelper.Question> questions) {
        questionsPagerAdapter = new QuestionsPagerAdapter(getSupportFragmentManager(), questions);
        // Pages change only through the buttons, so every forward step passes validation.
        onboardingViewPager.setSwipeEnabled(false);
        onboardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                updateNextButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
        onboardingViewPager.setAdapter(questionsPagerAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does nothing on the first page, and it neither validates nor clears the
                // stored answer.
                int currentIndex = onboardingViewPager.getCurrentItem();
                if (currentIndex > 0) {
                    onboardingViewPager.setCurrentItem(currentIndex - 1, true);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentIndex = onboardingViewPager.getCurrentItem();
                // The fragment comes from the adapter's cache, which instantiateItem fills.
                QuestionFragment questionFragment = (QuestionFragment) questionsPagerAdapter.getFragment(currentIndex);
                RegistrationHelper.Question question = getQuestion(currentIndex);
                // Only a valid page stores its answer; answering the same question again
                // overwrites its entry.
                if (validateQuestion(questionFragment, question)) {
                    saveAnswer(question, questionFragment.getAnswer());
                    continueProcess(currentIndex);
                }
            }
        });
    }

    @Nullable
    private RegistrationHelper.Question getQuestion(int currentIndex) {
        return currentIndex < questions.length ? questions[currentIndex] : null;
    }

    /**
     * The repeated-password page is checked twice: first its own rules, then a NOT_MATCH
     * restriction built from the stored PASSWORD answer. This relies on the password page being
     * answered earlier in the order.
     */
    private boolean validateQuestion(QuestionFragment questionFragment, RegistrationHelper.Question question) {
        boolean valid;
        if (question.equals(RegistrationHelper.Question.REPEATE_PASSWORD)) {
            String password = (String) answers.get(RegistrationHelper.Question.PASSWORD);
            Restriction notMatch = new Restriction(Restriction.Key.NOT_MATCH, password);
            valid = questionFragment.validate() && questionFragment.validate(notMatch);
        } else {
            valid = questionFragment.validate();
        }
        return valid;
    }

    private void saveAnswer(RegistrationHelper.Question question, Object answer) {
        answers.put(question, answer);
    }

    /**
     * On the last page the answers are submitted; otherwise the pager scrolls one page forward.
     */
    private void continueProcess(int currentIndex) {
        int lastViewPagerIndex = getLastViewPagerIndex();
        if (currentIndex == lastViewPagerIndex) {
            register();
        } else {
            onboardingViewPager.setCurrentItem(currentIndex + 1, true);
        }
    }

    private void updateNextButton(int currentIndex) {
        int lastViewPagerIndex = getLastViewPagerIndex();
        int nextButtonLabel = currentIndex == lastViewPagerIndex ? R.string.label_button_finish : R.string.label_button_next;
        nextButton.setText(nextButtonLabel);
    }

    /**
     * For example, an adapter count of 11 gives a last index of 10.
     */
    private int getLastViewPagerIndex() {
        return onboardingViewPager.getAdapter().getCount() - 1;
    }

    /**
     * Reads each answer with the type its page stores: strings for text, a LocationViewModel for
     * the town, whose id is sent, and Booleans for the two yes/no questions.
     */
    private void register() {
        String name = (String) answers.get(RegistrationHelper.Question.NAME);
        String lastName = (String) answers.get(RegistrationHelper.Question.LAST_NAME);
        String phoneNumber = (String) answers.get(RegistrationHelper.Question.PHONE_NUMBER);
        String age = (String) answers.get(RegistrationHelper.Question.AGE);
        String town = ((LocationViewModel) answers.get(RegistrationHelper.Question.TOWN)).getId();
        final String id = dniId;
        boolean groundStudy = (Boolean) answers.get(RegistrationHelper.Question.GROUND_ANALYSIS);
        boolean pruning = (Boolean) answers.get(RegistrationHelper.Question.PRUNING);
        String hectares = (String) answers.get(RegistrationHelper.Question.HECTARES);
        final String password = (String) answers.get(RegistrationHelper.Question.PASSWORD);

        showLoading(getString(R.string.dialog_message_registering));
        registerUseCase = Injection.registerUseCase();
        registerUseCase.setName(name);
        registerUseCase.setLastName(lastName);
        registerUseCase.setPhoneNumber(phoneNumber);
        // Age and hectares are kept as text in the answers and converted to int only here.
        registerUseCase.setAge(Integer.valueOf(age));
        registerUseCase.setTown(town);
        registerUseCase.setId(id);
        registerUseCase.setHectares(Integer.valueOf(hectares));
        registerUseCase.setPassword(password);
        registerUseCase.setGroundStudy(groundStudy);
        registerUseCase.setPruning(pruning);
        // On success the new account signs in as the login screen does, which subscribes to and
        // stores its channel topic; then the loading dialog is closed and MainActivity's welcome
        // intent is handed to ActivityUtils.startNewTaskWith.
        registerUseCase.execute()
                .subscribe(new DefaultSubscriber<Boolean>(RegisterActivity.this) {
                    @Override
                    public void onNext(Boolean token) {
                        loginUseCase = Injection.loginUseCase();
                        loginUseCase.setId(id);
                        loginUseCase.setPassword(password);
                        loginUseCase.setChannelTopicName(getString(R.string.messaging_session_topic));
                        loginUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(RegisterActivity.this) {
                            @Override
                            public void onNext(Boolean authenticated) {
                                hideLoading();
                                ActivityUtils.startNewTaskWith(RegisterActivity.this, MainActivity.class,
                                        MainActivity.makeWelcomeIntent(RegisterActivity.this));
                            }
                        });
                    }
                });
    }

    private void showOnboarding() {
        // Alpha is reset to 0 before the layout becomes visible, so the onboarding fades in
        // instead of appearing at once; after a restore this runs straight away with no splash.
        splashLinearLayout.setVisibility(View.GONE);
        onboardingLinearLayout.setAlpha(0f);
        onboardingLinearLayout.setVisibility(View.VISIBLE);
        onboardingLinearLayout.animate().alpha(1f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //We keep splash displayed parameter here because we can get onboarding
        //faster if we have a view saved that it was displayed
        outState.putBoolean(SPLASH_DISPLAYED_KEY, splashLinearLayout.getVisibility() == View.GONE);
        outState.putSerializable(ANSWERS_KEY, answers);
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle bundle) {
        // Replaces the fresh answers map with the saved one through an unchecked cast.
        answers = (EnumMap<RegistrationHelper.Question, Object>) bundle.getSerializable(ANSWERS_KEY);
        splashAnimated = bundle.getBoolean(SPLASH_DISPLAYED_KEY, false);
        if (splashAnimated) {
            showOnboarding();
        }
    }


    /**
     * Creates one QuestionFragment per question and remembers each fragment instance by position,
     * so the activity can validate and read the current page.
     */
    private static class QuestionsPagerAdapter extends FragmentPagerAdapter {

        private List<RegistrationHelper.Question> questions;
        private SparseArray<Fragment> fragments = new SparseArray<>();

        QuestionsPagerAdapter(FragmentManager fm, List<RegistrationHelper.Question> questions) {
            super(fm);
            this.questions = questions;
        }

        @Override
        public Fragment getItem(int position) {
            return QuestionFragment.newInstance(questions.get(position));
        }

        /**
         * FragmentPagerAdapter may return a fragment the FragmentManager already holds, as after
         * recreation, without calling getItem. The cache is therefore filled here, so it records
         * whichever instance is actually used.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * Replaces the contents of the list the adapter holds and refreshes the pager.
         */
        void update(List<RegistrationHelper.Question> questions) {
            this.questions.clear();
            this.questions.addAll(questions);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        /**
         * Returns null for a position that has not been instantiated yet.
         */
        Fragment getFragment(int index) {
            return fragments.get(index);
        }

    }

}
