package com.talvevan.fazonplus.fragments.suspects;

/**
 * состояние процесса проверки подозреваемых
 */
public enum CheckingSuspectsOperation {

    /**
     * Switches number these via CheckingSuspectsOperationMapping, with NONE as 1, PREPARING as 2
     * and CHECKING as 3.
     */
    CHECKING,

    PREPARING,

    NONE

}
