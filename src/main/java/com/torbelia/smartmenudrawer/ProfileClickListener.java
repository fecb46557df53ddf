package com.torbelia.smartmenudrawer;

import com.torbelia.smartmenudrawer.model.Profile;

/**
 * A Predicate over Profile. Its boolean result comes from test.
 */
public interface ProfileClickListener extends Predicate<Profile> {
    // The main screen implements the click under this name; the profile list calls onProfileClick.
    boolean onProfileClicked(Profile profile);

    default boolean test(Profile profile) {
        return onProfileClicked(profile);
    }

    default boolean onProfileClick(Profile profile) {
        return onProfileClicked(profile);
    }
}
