/*
 * Converts values of type F into type T, one at a time or as a list.
 */
package com.jalrelio.edgar.platform.utils;

import java.util.Collection;
import java.util.List;

public interface Mapper<F, T> {

    T from(F from);

    List<T> from(Collection<F> from);
}
