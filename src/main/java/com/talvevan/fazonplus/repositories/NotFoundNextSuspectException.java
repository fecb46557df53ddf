/*
 * Checked exception carrying no message or cause, since only the default constructor exists.
 */
package com.talvevan.fazonplus.repositories;

public final class NotFoundNextSuspectException extends Exception {}
