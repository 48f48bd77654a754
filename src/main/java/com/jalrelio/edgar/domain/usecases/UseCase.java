/*
 * Base class for the use cases: subclasses build an Observable in useCaseObservable, and this
 * class runs it on a worker scheduler and delivers its results on the Android main thread. Callers
 * call execute first, which builds and schedules the stream, and then subscribe, which forwards
 * the events to a domain Subscriber and keeps the Disposable so that unsubscribe can cancel the
 * work.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.domain.util.Subscriber;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * {@link UseCase} for background work.
 */
@SuppressWarnings("unused")
public abstract class UseCase<T> {

    /**
     * Null until execute runs; subscribe depends on it being set.
     */
    private Observable<T> observable;
    /**
     * Holds only the latest subscription; a second subscribe replaces it, so unsubscribe cancels
     * only that one.
     */
    private Disposable disposable;
    private Scheduler subscribeScheduler;

    public UseCase() {

    }

    /**
     * Setups the {@link UseCase} background work to be done.
     */
    public UseCase<T> execute() {

        // The subclass's useCaseObservable runs here, so any work it does directly, such as
        // repository invalidation, happens at execute time, and setSubscribeScheduler must be
        // called before this to take effect.
        observable = useCaseObservable()
                .subscribeOn(getSubscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread());

        return this;
    }

    public void subscribe(final Subscriber<T> subscriber) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(T data) {
                subscriber.onNext(data);
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }

    /**
     * Set up the WHEN of the use case.
     */
    protected abstract Observable<T> useCaseObservable();

    /**
     * Set worker thread.
     */
    public void setSubscribeScheduler(Scheduler subscribeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
    }

    /**
     * Returns the worker thread, defaulting to the IO scheduler.
     */
    public Scheduler getSubscribeScheduler() {
        if (subscribeScheduler == null) {
            // Cached on first use, so later calls return the same IO scheduler unless
            // setSubscribeScheduler replaces it.
            this.subscribeScheduler = Schedulers.io();
        }
        return subscribeScheduler;
    }

    /**
     * Unsubscribes to stop the use case job.
     */
    public void unsubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
