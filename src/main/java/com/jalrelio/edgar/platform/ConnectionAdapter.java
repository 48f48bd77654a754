/*
 * Reports internet availability as an observable stream of boolean values.
 */
package com.jalrelio.edgar.platform;

import io.reactivex.Observable;

public interface ConnectionAdapter {

    Observable<Boolean> internetAvailable();
}
