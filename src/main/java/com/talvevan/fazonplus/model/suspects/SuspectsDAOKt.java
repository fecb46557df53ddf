/*
 * Holds no state, only two empty private static methods.
 */
package com.talvevan.fazonplus.model.suspects;

public final class SuspectsDAOKt {
    private static void SuspectEntityColumns$annotations() {}

    private static void SuspectEntityTable$annotations() {}
}
