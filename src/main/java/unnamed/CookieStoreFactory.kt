package unnamed

import android.content.Context

class CookieStoreFactory {
    companion object {
        /** The gaining service component's provider of the cookie store */
        @JvmStatic
        fun create(module: AppModule): Factory<CookieStore> = object : Factory<CookieStore> {
            override fun get(): CookieStore = module.cookieStore()
        }

        /**
         * Each call returns a new SynchronizedCookieStore, so callers wanting shared state must
         * keep one instance.
         */
        fun createCookieStore(context: Context):CookieStore{
            return SynchronizedCookieStore(context)
        }
        fun createNamespacedCookieStore(namespace:String,cookieStore:CookieStore):KeyValueStore{
            return NamespacedCookieStore(namespace, cookieStore)
        }

    }
}
