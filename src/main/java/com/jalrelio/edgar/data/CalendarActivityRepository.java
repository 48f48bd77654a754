/*
 * Puts a remote and a local calendar activity provider behind one provider interface. Reads follow
 * the connectivity stream from the ConnectionAdapter. On each emission the code either fetches
 * remotely and hands the results to the local provider, or reads locally, and switchMap drops the
 * previous choice. Entities without a calendar id are saved remotely first, and the remote result
 * is then passed to the local provider; all other entities are saved only locally. The
 * needsRefreshing flag is the only shared state, and it is read on every connectivity emission.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.data.providers.CalendarActivityProvider;
import com.jalrelio.edgar.platform.ConnectionAdapter;
import com.jalrelio.edgar.platform.Platform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class CalendarActivityRepository implements CalendarActivityProvider {

    private CalendarActivityProvider remoteCalendarActivityProvider;
    private CalendarActivityProvider localCalendarActivityProvider;
    private ConnectionAdapter connectionAdapter;
    /**
     * Starts true, and invalidate() sets it to true; getCalendarActivities reads it each time
     * connectivity emits.
     */
    private boolean needsRefreshing = true;

    public CalendarActivityRepository(CalendarActivityProvider remoteCalendarActivityProvider,
                                      CalendarActivityProvider localCalendarActivityProvider) {
        this.remoteCalendarActivityProvider = remoteCalendarActivityProvider;
        this.localCalendarActivityProvider = localCalendarActivityProvider;
        // The adapter is fetched once here and kept, so later reads use this instance.
        connectionAdapter = Platform.get().getConnectionAdapter();
    }

    @Override
    public Observable<List<CalendarActivityEntity>> getCalendarActivities() {
        return connectionAdapter.internetAvailable()
                .switchMap(new Function<Boolean, ObservableSource<? extends List<CalendarActivityEntity>>>() {
                    @Override
                    public ObservableSource<? extends List<CalendarActivityEntity>> apply(Boolean connected) throws Exception {
                        // Example: with the flag set, true reads remotely and false reads locally.
                        // A later emission moves the subscriber to the new source and disposes the
                        // old one.
                        return needsRefreshing && connected ?
                                getAndStoreCalendarActivitiesLocally() : localCalendarActivityProvider.getCalendarActivities();
                    }
                });
    }

    @Override
    public Observable<CalendarActivityEntity> saveCalendarActivity(CalendarActivityEntity calendarActivityEntity) {
        // With a calendar id, the entity goes only to the local provider. Without one, the remote
        // save runs first, and its emitted result is what reaches the local provider.
        if(calendarActivityEntity.getCalendarId() != null)
            return localCalendarActivityProvider.saveCalendarActivity(calendarActivityEntity);
        else
            return saveAndStoreCalendarActivityLocally(calendarActivityEntity);
    }

    public void invalidate() { needsRefreshing = true; }

    private Observable<List<CalendarActivityEntity>> getAndStoreCalendarActivitiesLocally() {
        // Each remote list is split so every entity can be passed to the local save. toList then
        // gathers them back into one list per remote emission, in remote order; an empty remote
        // list yields an empty list.
        return remoteCalendarActivityProvider.getCalendarActivities().flatMap(new Function<List<CalendarActivityEntity>, ObservableSource<List<CalendarActivityEntity>>>() {
            @Override
            public ObservableSource<List<CalendarActivityEntity>> apply(final List<CalendarActivityEntity> calendarActivityEntities) throws Exception {
                return Observable.fromIterable(calendarActivityEntities)
                        .doOnNext(new Consumer<CalendarActivityEntity>() {
                            @Override
                            public void accept(CalendarActivityEntity calendarActivityEntity) throws Exception {
                                localCalendarActivityProvider.saveCalendarActivity(calendarActivityEntity);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        })
                        .toList()
                        .toObservable();
            }
        });
    }

    private Observable<CalendarActivityEntity> saveAndStoreCalendarActivityLocally(CalendarActivityEntity calendarActivityEntity) {
        // The local provider gets the entity the remote save emits, not the argument. If the
        // remote save errors, doOnNext never runs.
        return remoteCalendarActivityProvider.saveCalendarActivity(calendarActivityEntity)
                .doOnNext(new Consumer<CalendarActivityEntity>() {
                    @Override
                    public void accept(CalendarActivityEntity calendarActivityEntity) throws Exception {
                        localCalendarActivityProvider.saveCalendarActivity(calendarActivityEntity);
                    }
                });
    }

}
