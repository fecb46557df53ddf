package unnamed;

/**
 * This class is a Factory which helps create a CookieStore instance through dependency injection.
 */
public final class CookieStoreFactory implements Factory<CookieStore> {

    private final AppModule module;

    public CookieStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CookieStore get() {
        return provideCookieStore();
    }

    /**
     * No caching here; module.cookieStore runs on every get. A null store throws
     * NullPointerException with the message below.
     */
    public CookieStore provideCookieStore() {
        return Preconditions2.checkNotNull(module.cookieStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CookieStore> create(AppModule module) {
        return new CookieStoreFactory(module);
    }
}
