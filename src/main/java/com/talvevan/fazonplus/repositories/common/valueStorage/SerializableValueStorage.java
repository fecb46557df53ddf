/*
 * A ValueStorage of Serializable values that adds no methods.
 */
package com.talvevan.fazonplus.repositories.common.valueStorage;

import java.io.Serializable;

public interface SerializableValueStorage<T extends Serializable> extends ValueStorage<T> {
}
