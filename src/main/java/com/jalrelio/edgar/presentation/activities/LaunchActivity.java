/*
 * Routes app start by session state and has no layout of its own. It asks IsSessionActiveUseCase
 * whether a session exists; an inactive session finishes this screen and opens LoginActivity, an
 * active one opens MainActivity. When ChannelManager recognises the launch intent's extras as a
 * message notification, it also fetches the user in session and opens ChatActivity for the right
 * channel once that user arrives. That chat start is asynchronous, so it comes after MainActivity
 * has already been requested.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.domain.usecases.IsSessionActiveUseCase;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LaunchActivity extends BaseActivity {

    public static String sParamChannelId = "channelId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsSessionActiveUseCase isSessionActiveUseCase = Injection.isSessionActiveUseCase();
        isSessionActiveUseCase.setSubscribeScheduler(AndroidSchedulers.mainThread());
        isSessionActiveUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(this) {
            @Override
            public void onNext(final Boolean active) {
                Context context = LaunchActivity.this;

                if (active) {
                    // All three checks must pass: a non-null intent, non-null extras, and the
                    // ChannelManager test; an intent without extras goes straight to MainActivity.
                    if (LaunchActivity.this.getIntent() != null && LaunchActivity.this.getIntent().getExtras() != null && ChannelManager.get().checkIfMessageNotification(LaunchActivity.this.getIntent().getExtras())) {
                        GetUserInSessionUseCase userInSessionUseCase = Injection.userInSessionUseCase();
                        userInSessionUseCase.execute().subscribe(new DefaultSubscriber<User>(LaunchActivity.this) {
                            @Override
                            public void onNext(final User user) {
                                if (user != null) {

                                    String messageChannelId = "";
                                    // A missing "channel" key leaves the id empty; for a producer
                                    // that value is not opened anyway, since the producer's own id
                                    // replaces it.
                                    if (getIntent().getExtras().containsKey("channel")) {

                                        messageChannelId = getIntent().getExtras().getString("channel");
                                    }

                                    // Producers always open their own channel
                                    String channelId = user.isProductor() ? user.getId() : messageChannelId;

                                    Intent newIntent = new Intent(getBaseContext(), ChatActivity.class);
                                    // The toast shows the channel from the notification, not
                                    // necessarily the one being opened; for a producer the two can
                                    // differ.
                                    Toast.makeText(getBaseContext(), messageChannelId, Toast.LENGTH_LONG).show();
                                    newIntent.putExtra(sParamChannelId, channelId);

                                    ActivityUtils.startActivity(LaunchActivity.this, ChatActivity.class, newIntent);
                                } else {
                                    // Without a user, the chat screen opens with no channel id
                                    // extra.
                                    ActivityUtils.startActivity(LaunchActivity.this, ChatActivity.class);
                                }
                            }

                            @Override
                            public void onComplete() {
                                LaunchActivity.this.hideLoading();
                            }

                        });
                    }

                    // Runs right after the user lookup is subscribed, without waiting for it, so
                    // MainActivity is requested before any ChatActivity.
                    ActivityUtils.finishAndStartActivity(context, MainActivity.class);
                } else {
                    ActivityUtils.finishAndStartActivity(context, LoginActivity.class);
                }
            }
        });
    }
}
