/*
 * Supplies a SuspectsDAO for a given String argument.
 */
package com.talvevan.fazonplus.model.suspects;

public interface SuspectsDAOHolder {
    SuspectsDAO get(String dummy);
}
