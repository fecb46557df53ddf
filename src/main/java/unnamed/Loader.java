/*
 * Obtains a T for a Context, using the Creator to build it.
 */
package unnamed;

import android.content.Context;

public interface Loader<T> {
    T load(Context context, Creator<T> creator);
}
