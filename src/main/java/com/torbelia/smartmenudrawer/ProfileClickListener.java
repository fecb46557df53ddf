package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.Profile;

/**
 * A Predicate over Profile. Its boolean result comes from test.
 */
public interface ProfileClickListener extends Predicate<Profile> {}
