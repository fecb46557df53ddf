/*
 * Generic single-method test that returns a boolean for a value.
 */
package com.torbelia.smartmenudrawer;

public interface Predicate<T> {
    boolean test(T t);
}
