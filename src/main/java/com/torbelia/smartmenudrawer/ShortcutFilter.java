package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.Section1MenuItem;

/**
 * A Predicate fixed to Section1MenuItem. test decides whether an item passes.
 */
public interface ShortcutFilter extends Predicate<Section1MenuItem> {}
