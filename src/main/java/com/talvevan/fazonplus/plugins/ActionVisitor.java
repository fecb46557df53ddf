/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.talvevan.fazonplus.plugins;

public interface ActionVisitor {
}
