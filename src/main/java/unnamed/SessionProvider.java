/*
 * Builds Session objects from four dependency providers, calling each provider when a Session is
 * built rather than when SessionProvider itself is created. Every get() returns a new Session.
 * When the providers are DoubleCheck-wrapped, as in GainingComponentImpl, all those Sessions share
 * the same underlying objects.
 */
package unnamed;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;

public final class SessionProvider implements Factory<Session> {

    /**
     * Providers are kept rather than values, so creating this factory does not force its
     * dependencies to be built.
     */
    private final Provider<ClientPersistentManager> persistentManagerProvider;
    private final Provider<CookieStore> cookieStoreProvider;
    private final Provider<ApiPath> apiPathProvider;
    private final Provider<ClientAppData> appDataProvider;

    public SessionProvider(Provider<ClientPersistentManager> persistentManagerProvider,
                           Provider<CookieStore> cookieStoreProvider,
                           Provider<ApiPath> apiPathProvider,
                           Provider<ClientAppData> appDataProvider) {
        this.persistentManagerProvider = persistentManagerProvider;
        this.cookieStoreProvider = cookieStoreProvider;
        this.apiPathProvider = apiPathProvider;
        this.appDataProvider = appDataProvider;
    }

    public Session createSession() {
        // Argument order must match the Session constructor: persistent manager, cookie store, API
        // path, app data.
        return new Session(persistentManagerProvider.get(),
                cookieStoreProvider.get(), apiPathProvider.get(),
                appDataProvider.get());
    }

    public static Factory<Session> create(Provider<ClientPersistentManager> persistentManagerProvider,
                                          Provider<CookieStore> cookieStoreProvider,
                                          Provider<ApiPath> apiPathProvider,
                                          Provider<ClientAppData> appDataProvider) {
        return new SessionProvider(persistentManagerProvider, cookieStoreProvider, apiPathProvider, appDataProvider);
    }

    @Override
    public Session get() {
        return createSession();
    }
}
