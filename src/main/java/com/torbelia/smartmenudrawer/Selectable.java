package com.torbelia.smartmenudrawer;

/**
 * For objects whose selected state is read through isSelected.
 */
public interface Selectable {
    boolean isSelected();
}
