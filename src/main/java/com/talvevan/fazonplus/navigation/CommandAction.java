/*
 * A parcelable destination whose subclasses act on the given AppNavigator when execute runs.
 */
package com.talvevan.fazonplus.navigation;

import android.os.Parcelable;

import unnamed.Destination;

public abstract class CommandAction implements Destination, Parcelable {
    public abstract void execute(AppNavigator router);
}
