/*
 * Supplies a single String identifier through its one getter.
 */
package com.talvevan.fazonplus.repositories;

public interface IdentifierSource {
    String getIdentifier();
}
