/*
 * A checked exception with no message, fields or methods of its own.
 */
package com.talvevan.fazonplus.repositories.common.utils;

public final class AtomicException extends Exception {
}
