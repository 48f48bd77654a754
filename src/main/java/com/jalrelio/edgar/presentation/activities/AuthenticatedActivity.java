/*
 * Base for screens that show the signed-in user. Every content layout is nested inside a shared
 * wrapper layout that holds the toolbar. Subclasses call setUserNameInToolbar to load the user in
 * session, show the user's full name and keep the User in mUser. The use case subscription is
 * ended in onDestroy.
 */
package com.jalrelio.edgar.presentation.activities;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.UserViewModel;
import com.jalrelio.edgar.presentation.model.mappers.UserViewModelMapper;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;

public abstract class AuthenticatedActivity extends BaseActivity {

    protected User mUser;
    private GetUserInSessionUseCase getUserInSessionUseCase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The wrapper layout becomes the real content, and the requested layout is inflated into
        // its authenticated_linearlayout container and attached at once.
        super.setContentView(R.layout.layout_authenticated);

        ViewGroup parentView = (ViewGroup) findViewById(R.id.authenticated_linearlayout);
        getLayoutInflater().inflate(layoutResID, parentView, true);

        // Runs after inflation so that the toolbar from the wrapper layout can be found.
        setToolbarAsActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Unsubscribe use cases if are initialized.
        if (getUserInSessionUseCase != null) {
            getUserInSessionUseCase.unsubscribe();
        }
    }

    protected void setUserNameInToolbar() {
        // Kept in a field so that onDestroy can unsubscribe it.
        getUserInSessionUseCase = Injection.userInSessionUseCase();
        getUserInSessionUseCase.execute().subscribe(new DefaultSubscriber<User>(this) {
            @Override
            public void onNext(User user) {
                Mapper<User, UserViewModel> mapper = new UserViewModelMapper();
                setUserNameInToolbar(mapper.from(user).getFullName());
                // mUser stays null until the first user arrives.
                mUser = user;
            }

            @Override
            public void onComplete() {
                AuthenticatedActivity.this.hideLoading();
            }
        });
    }

    protected void setUserNameInToolbar(String userName) {
        TextView userNameTextView = (TextView) findViewById(R.id.user_fullname_textview);
        // Layouts without the name view are left unchanged instead of failing.
        if (userNameTextView != null) {
            userNameTextView.setText(userName);
        }
    }
}
