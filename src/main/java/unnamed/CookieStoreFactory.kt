/*
 * Builds the synchronized cookie store, and wraps a cookie store so that each of its reads and
 * writes carries one namespace.
 */
package unnamed

import android.content.Context

class CookieStoreFactory {
    companion object {
        fun createCookieStore(context: Context):CookieStore{
            return SynchronizedCookieStore(context)
        }
        fun createNamespacedCookieStore(namespace:String,cookieStore:CookieStore):KeyValueStore{
            return NamespacedCookieStore(namespace, cookieStore)
        }

    }
}
