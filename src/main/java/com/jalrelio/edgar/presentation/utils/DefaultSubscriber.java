package com.jalrelio.edgar.presentation.utils;

import com.jalrelio.edgar.domain.util.Subscriber;

/**
 * Subscriber bound to a screen: an error is shown on the screen and completion hides its loading;
 * each caller handles the values in onNext.
 */
public abstract class DefaultSubscriber<T> implements Subscriber<T> {

    private CommonView view;

    public DefaultSubscriber(CommonView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getMessage());
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }
}
