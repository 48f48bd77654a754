/*
 * Gives Mapper implementations the collection overload by applying the single-item from to each
 * element in iteration order; an empty collection gives an empty list.
 */
package com.jalrelio.edgar.platform.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractMapper<F, T> implements Mapper<F, T> {

    @Override
    public List<T> from(Collection<F> from) {
        List<T> list = new ArrayList<>();
        for (F aFrom : from) {
            list.add(from(aFrom));
        }
        return list;
    }
}
