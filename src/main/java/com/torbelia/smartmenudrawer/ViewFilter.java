package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem;

/**
 * A Predicate fixed to ThirdSectionMenuItem. test decides whether an item passes.
 */
public interface ViewFilter extends Predicate<ThirdSectionMenuItem> {
    // The main screen implements the item click under this name; the menu calls onItemClick.
    boolean onThirdSectionItemClicked(ThirdSectionMenuItem item);

    default boolean test(ThirdSectionMenuItem item) {
        return onThirdSectionItemClicked(item);
    }

    default boolean onItemClick(ThirdSectionMenuItem item) {
        return onThirdSectionItemClicked(item);
    }
}
