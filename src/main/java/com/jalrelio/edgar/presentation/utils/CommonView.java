package com.jalrelio.edgar.presentation.utils;

/**
 * What every screen offers its use cases: an error, and a loading indicator to show and hide.
 */
public interface CommonView {

    void showError(String message);

    void showLoading();

    void showLoading(String message);

    void hideLoading();
}
