/*
 * Enumeration with one constant, ALL, and an empty constructor.
 */
package com.talvevan.fazonplus.helpers;

public enum ErrorType {
    ALL;

    ErrorType() {
    }
}
