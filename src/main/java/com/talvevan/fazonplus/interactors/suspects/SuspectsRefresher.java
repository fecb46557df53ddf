package com.talvevan.fazonplus.interactors.suspects;

/**
 * Declares a refresh trigger with no arguments that returns nothing to the caller.
 */
public interface SuspectsRefresher {

    void refresh();

}
