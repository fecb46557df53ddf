package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem;

/**
 * A Predicate fixed to FifthSectionMenuItem. test decides whether an item passes.
 */
public interface ItemFilter extends Predicate<FifthSectionMenuItem> {
    // The main screen implements the item click under this name; the menu calls onItemClick.
    boolean onFourthSectionItemClicked(FifthSectionMenuItem item);

    default boolean test(FifthSectionMenuItem item) {
        return onFourthSectionItemClicked(item);
    }

    default boolean onItemClick(FifthSectionMenuItem item) {
        return onFourthSectionItemClicked(item);
    }
}
