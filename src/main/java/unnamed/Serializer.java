/*
 * Turns a value into bytes and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Serializer<T> {
    byte[] serialize(T data) throws IOException;
}
