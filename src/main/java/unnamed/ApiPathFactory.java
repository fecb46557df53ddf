/*
 * Supplies ApiPath by asking AppModule.apiPath() on each get(). It caches nothing itself, so a
 * single shared instance comes only from the DoubleCheck wrapper that the component puts around
 * it.
 */
package unnamed;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;

/**
 * This class is a Factory which helps create ApiPath instances through dependency injection.
 */

public final class ApiPathFactory implements Factory<ApiPath> {

    private final AppModule module;

    public ApiPathFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ApiPath get() {
        return provideApiPath();
    }

    public ApiPath provideApiPath() {
        // A null from the module fails here with NullPointerException instead of reaching
        // consumers.
        return Preconditions2.checkNotNull(module.apiPath(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiPath> create(AppModule module) {
        return new ApiPathFactory(module);
    }
}
