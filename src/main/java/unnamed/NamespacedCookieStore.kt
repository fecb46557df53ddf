package unnamed

internal class NamespacedCookieStore(private val namespace:String, private val delegate:CookieStore)
    : KeyValueStore {
    override fun putString(url: String, rawCookie: String) {
        // Every call passes this store's fixed namespace first, so several wrappers can share one
        // delegate.
        delegate.saveCookie(namespace,url, rawCookie)
    }

    override fun getString(url: String): String? {
        return delegate.getCookie(namespace,url)
    }

    override fun clear() {
        // Only this store's namespace is cleared; other wrappers of the same delegate keep theirs.
        delegate.deleteCookies(namespace)
    }

}
