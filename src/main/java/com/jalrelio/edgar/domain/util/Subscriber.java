/*
 * Callback contract receiving values, then completion or an error.
 */
package com.jalrelio.edgar.domain.util;

public interface Subscriber<T> {

    void onError(Throwable e);
    void onComplete();
    void onNext(T data);
}
