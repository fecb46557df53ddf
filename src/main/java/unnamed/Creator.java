/*
 * Builds a new value of T from an Android Context on demand.
 */
package unnamed;

import android.content.Context;

public interface Creator<T> {
    T create(Context _context);
}
