package com.torbelia.smartmenudrawer;

/**
 * Adds nothing to Toggleable. It exists only as a separate type.
 */
public interface ToggleableCheck extends Toggleable {}
