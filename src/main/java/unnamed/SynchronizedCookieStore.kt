/*
 * A CookieStore that keeps cookies in a CookieDatabase and runs every read and write while holding
 * one lock, so calls from different threads run one at a time. Writes either insert ready Cookie
 * objects or parse a raw cookie string for the URL's host. Reads look cookies up by namespace and
 * host and join them into one string, or group a namespace's cookies by domain.
 */
package unnamed

import android.content.Context
import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.utils.CookieParser
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SynchronizedCookieStore(
        context: Context
): CookieStore {

    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order, so a stream of writes
     * does not keep a reader waiting indefinitely.
     */
    private val lock = ReentrantLock(true)

    private val database = CookieDatabase(context)

    override fun saveCookies(
            cookie: Collection<Cookie>
    ) {
        lock.withLock {
            database.insertAll(cookie)
        }
    }

    override fun saveCookie(
            namespace: String,
            url: String,
            rawCookie: String
    ) {
        lock.withLock {
            // Parsing also runs under the lock. An empty result writes nothing, a single cookie
            // goes through insertCookie and several go through insertAll.
            val host = CookieParser.extractHost(url)

            val parsedCookies = CookieParser.parseCookies(namespace, host, rawCookie)

            if (parsedCookies.isNotEmpty()) {
                if (parsedCookies.size == 1) {
                    database.insertCookie(parsedCookies[0])
                } else {
                    database.insertAll(parsedCookies)
                }
            }
        }
    }

    override fun getCookie(
            namespace: String,
            url: String
    ): String {
        lock.withLock {
            val cookies = database.getCookies(
                    namespace, CookieParser.extractHost(url)
            )
            // Returning from inside withLock still releases the lock, because withLock unlocks in
            // a finally block.
            return CookieParser.joinCookies(cookies)
        }
    }

    override fun getCookies(
            namespace: String
    ): Map<String, String> {
        lock.withLock {
            val cookies = database.getCookiesByNamespace(namespace)
            // Groups the namespace's cookies by domain and joins each group: cookies a and b on x
            // and c on y give x to join(a, b) and y to join(c).
            return cookies.groupBy {
                it.domain
            }.mapValues {
                CookieParser.joinCookies(it.value)
            }
        }
    }

    override fun deleteCookies(namespace: String) {
        lock.withLock {
            database.deleteByNamespace(namespace)
        }
    }

    override fun clearAll() {
        lock.withLock {
            database.clearAll()
        }
    }
}
