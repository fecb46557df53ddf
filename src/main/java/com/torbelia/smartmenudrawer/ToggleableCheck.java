package com.torbelia.smartmenudrawer;

/**
 * Adds nothing to Toggleable. It exists only as a separate type.
 */
public interface ToggleableCheck extends Toggleable {
    // The main screen implements it under this name; the manage-accounts button calls onClick.
    boolean onToggleableLongClicked();

    default boolean isActive() {
        return onToggleableLongClicked();
    }

    default boolean onClick() {
        return onToggleableLongClicked();
    }
}
