/*
 * Home screen for a signed-in user with four entry points: activities calendar, chat, documents
 * and instructions. onCreate sets the toolbar, looks up the user in session and stores it in
 * mUser, wires the clicks, and opens WelcomeActivity when the intent carries WELCOME_KEY. A chat
 * click depends on that lookup: producers go straight to their own channel in ChatActivity, others
 * to the ChatsActivity list. Documents and instructions fetch a named topic through
 * GetTopicUseCase and open TopicDetailActivity, or a dialog if the topic can't be mapped; the
 * menu's sign out starts LoginActivity in a new task.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetTopicUseCase;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.domain.usecases.SignOutUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.sync.TapsSyncUtils;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.TopicViewModel;
import com.jalrelio.edgar.presentation.model.UserViewModel;
import com.jalrelio.edgar.presentation.model.mappers.TopicViewModelMapper;
import com.jalrelio.edgar.presentation.model.mappers.UserViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.DialogHelper;

public class MainActivity extends AuthenticatedActivity implements View.OnClickListener {

    /**
     * Extra flag name; its presence alone triggers the welcome screen, and the boolean stored
     * under it is never read.
     */
    public static final String WELCOME_KEY = "from_register_key";

    private SignOutUseCase signOutUseCase;
    private GetUserInSessionUseCase getUserInSessionUseCase;
    private GetTopicUseCase getTopicUseCase;


    private View tapsView;
    private View chatView;
    private View documentsView;
    private View instructionsButton;

    /**
     * Stays false until the user lookup emits a producer, so a chat click before then goes to the
     * chat list.
     */
    private boolean isUserAFarmer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        setToolbarAsActionBar();
        initViews();
        setViewsListeners();
        // hasExtra tests presence only, so an intent from makeWelcomeIntent opens WelcomeActivity
        // each time this activity is created from it, including after a recreation that keeps the
        // same intent.
        if (getIntent().hasExtra(WELCOME_KEY)) startWelcome();
        TapsSyncUtils.initialize(this);

        setUserNameInToolbar();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only whether a messaging token exists is logged, not its value.
        Log.d(TAG, "onCreate: token " + (token != null ? "available" : "not available"));
    }

    private void initViews() {
        isUserAFarmer = false;
        tapsView = findViewById(R.id.taps_linearlayout);
        chatView = findViewById(R.id.chat_linearlayout);
        documentsView= findViewById(R.id.documents_linearlayout);
        instructionsButton= findViewById(R.id.instructions_button);
        // Starts the asynchronous user lookup during view setup; the toolbar name and
        // isUserAFarmer are filled in later, when it emits.
        getUserLogged();
    }

    private void getUserLogged(){
        getUserInSessionUseCase = Injection.userInSessionUseCase();

        getUserInSessionUseCase.execute().subscribe(new DefaultSubscriber<User>(this) {
            @Override
            public void onNext(User user) {
                final Mapper<User, UserViewModel> mapper = new UserViewModelMapper();
                // The toolbar shows the full name built by UserViewModelMapper.
                MainActivity.this.setUserNameInToolbar(mapper.from(user).getFullName());
                // onClick later reads mUser for a producer's channel id.
                mUser = user;

                if(mUser.isProductor()) {
                    isUserAFarmer = true;
                    Log.d("es agricultor :D","hello1");
                }

            }

            @Override
            public void onComplete() {
                // Completion of the lookup hides the loading indicator.
                MainActivity.this.hideLoading();
            }
        });
    }

    private void setViewsListeners() {
        tapsView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        documentsView.setOnClickListener(this);
        instructionsButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean wasHandled = true;

        switch (item.getItemId()) {
            case R.id.menu_sign_out:
                signOut();
                break;
            default:
                // Items other than sign out fall through to the base class, which decides whether
                // they were handled.
                wasHandled = super.onOptionsItemSelected(item);
                break;
        }

        return wasHandled;
    }

    private void signOut() {
        signOutUseCase = Injection.signOutUseCase();

        // Navigation does not wait for this to emit; onDestroy unsubscribes it.
        signOutUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(this) {
            @Override
            public void onNext(Boolean ignored) {
                Log.d(TAG, "onNext: user already logged out");
            }
        });

        ActivityUtils.startNewTaskWith(this, LoginActivity.class);
    }

    private void showDocuments() {
        getTopicUseCase = Injection.getTopicUseCase();
        // The topic is looked up by name; showInstructions does the same with "instrucciones".
        getTopicUseCase.setTopic("documentos");

        getTopicUseCase.execute().subscribe(new DefaultSubscriber<Topic>(this) {

            @Override
            public void onNext(Topic topic) {
                final TopicViewModelMapper topicMapper = new TopicViewModelMapper();
                TopicViewModel topicViewModel = topicMapper.from(topic);
                // A null view model from the mapper means nothing to show, and a connection error
                // dialog appears instead.
                if (topicViewModel != null) {
                    Intent intent = new Intent(MainActivity.this, TopicDetailActivity.class);
                    intent.putExtra(TopicDetailActivity.sParamTopic, topicViewModel);
                    ActivityUtils.startActivity(MainActivity.this, TopicDetailActivity.class, intent);
                } else {
                    DialogHelper.createSimpleDialog(MainActivity.this,
                            MainActivity.this.getString(R.string.error_generic_title),
                            MainActivity.this.getString(R.string.error_internet_connection_display_topic),
                            null).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no dialog appears for them.
                Log.d("Error", e.toString());
            }
        });
    }

    /**
     * Same flow as showDocuments for the instructions topic; both reuse the getTopicUseCase field,
     * so each request replaces the reference to the previous one.
     */
    private void showInstructions() {
        Log.d("onnEXT","entro a instrucciones11");
        getTopicUseCase = Injection.getTopicUseCase();
        getTopicUseCase.setTopic("instrucciones");

        getTopicUseCase.execute().subscribe(new DefaultSubscriber<Topic>(this) {

            @Override
            public void onNext(Topic topic) {
                Log.d("onnEXT","entro a instrucciones");
                final TopicViewModelMapper topicMapper = new TopicViewModelMapper();
                TopicViewModel topicViewModel = topicMapper.from(topic);
                if (topicViewModel != null) {
                    Intent intent = new Intent(MainActivity.this, TopicDetailActivity.class);
                    intent.putExtra(TopicDetailActivity.sParamTopic, topicViewModel);
                    ActivityUtils.startActivity(MainActivity.this, TopicDetailActivity.class, intent);
                } else {
                    DialogHelper.createSimpleDialog(MainActivity.this,
                            MainActivity.this.getString(R.string.error_generic_title),
                            MainActivity.this.getString(R.string.error_internet_connection_display_topic),
                            null).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("Error", e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sign out and the user and topic requests are unsubscribed.
        if (signOutUseCase != null) signOutUseCase.unsubscribe();
        if (getUserInSessionUseCase != null) getUserInSessionUseCase.unsubscribe();
        if (getTopicUseCase != null) getTopicUseCase.unsubscribe();
    }

    private void startWelcome() {
        ActivityUtils.startActivity(this, WelcomeActivity.class);
    }

    /**
     * Builds the intent that makes onCreate open WelcomeActivity.
     */
    public static Intent makeWelcomeIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(WELCOME_KEY, true);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taps_linearlayout:
                ActivityUtils.startActivity(this,CalendarActivitiesActivity.class);
                break;
            case R.id.chat_linearlayout:
                // Relies on the user lookup having emitted; mUser then holds the producer whose id
                // names the channel.
                if(isUserAFarmer){
                    // The intent has no target class; ActivityUtils receives ChatActivity
                    // separately, and the extra key is the same one ChatsActivity and
                    // LaunchActivity use for ChatActivity.
                    Intent newIntent= new Intent();
                    newIntent.putExtra(ChatActivity.sParamChannelId, mUser.getId());
                    ActivityUtils.startActivity(this,ChatActivity.class,newIntent);
                }else{
                    ActivityUtils.startActivity(this,ChatsActivity.class);
                }
                break;
            case R.id.documents_linearlayout:
                showDocuments();
                break;
            case R.id.instructions_button:
                showInstructions();
                break;
            default:
                break;
        }
    }
}
