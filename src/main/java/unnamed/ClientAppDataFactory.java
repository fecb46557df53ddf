/*
 * Supplies ClientAppData from AppModule.clientAppData() on each get() and fails with
 * NullPointerException if the module returns null. It holds no cached value of its own.
 */
package unnamed;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;

/**
 * This class is a Factory which helps create ClientAppData instances through dependency injection.
 */
public final class ClientAppDataFactory implements Factory<ClientAppData> {

    private final AppModule module;

    public ClientAppDataFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ClientAppData get() {
        return provideClientAppData();
    }

    public ClientAppData provideClientAppData() {
        return Preconditions2.checkNotNull(module.clientAppData(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by the component; returns a new factory bound to the given module.
     */
    public static Factory<ClientAppData> create(AppModule module) {
        return new ClientAppDataFactory(module);
    }
}
