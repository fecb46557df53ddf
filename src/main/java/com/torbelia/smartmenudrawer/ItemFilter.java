package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem;

/**
 * A Predicate fixed to FifthSectionMenuItem. test decides whether an item passes.
 */
public interface ItemFilter extends Predicate<FifthSectionMenuItem> {}
