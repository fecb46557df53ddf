/*
 * Holds a single padding int that alone decides equality and the hash.
 */
package com.torbelia.smartmenudrawer.model;

public final class MenuItemsConfig {
    private int padding;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MenuItemsConfig) {
                int ownPadding = this.padding;
                MenuItemsConfig other = (MenuItemsConfig)o;
                if (ownPadding == other.padding) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is the padding itself, so padding 12 gives 12, which is consistent with equals.
        return this.padding;
    }

    @Override
    public String toString() {
        return "FifthSectionMenuItemsConfig(padding=" + this.padding + ")";
    }
}
