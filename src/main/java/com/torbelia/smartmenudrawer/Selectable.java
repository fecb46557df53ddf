package com.torbelia.smartmenudrawer;

/**
 * For objects whose selected state is read through isSelected.
 */
public interface Selectable {
    // The main screen implements it under this name; the refresh button asks isSelected.
    boolean onSelectedChange();

    default boolean isSelected() {
        return onSelectedChange();
    }
}
