package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem;

/**
 * A Predicate fixed to ThirdSectionMenuItem. test decides whether an item passes.
 */
public interface ViewFilter extends Predicate<ThirdSectionMenuItem> {}
