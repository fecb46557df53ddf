/*
 * Single-method interface that exposes a boolean active state.
 */
package com.torbelia.smartmenudrawer;

public interface Toggleable {
    boolean isActive();
}
