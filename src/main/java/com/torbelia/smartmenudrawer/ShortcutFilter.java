package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.Section1MenuItem;

/**
 * A Predicate fixed to Section1MenuItem. test decides whether an item passes.
 */
public interface ShortcutFilter extends Predicate<Section1MenuItem> {
    // The main screen implements the item click under this name; the menu calls onItemClick.
    boolean onFifthSectionItemClicked(Section1MenuItem item);

    default boolean test(Section1MenuItem item) {
        return onFifthSectionItemClicked(item);
    }

    default boolean onItemClick(Section1MenuItem item) {
        return onFifthSectionItemClicked(item);
    }
}
