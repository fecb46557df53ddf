/*
 * Supplies ClientPersistentManager from AppModule.persistentManager() each time get() runs. The
 * component wraps it in DoubleCheck, so the module is asked at most once per component.
 */
package unnamed;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

/**
 * This class is a Factory which helps create ClientPersistentManager instances through dependency
 * injection.
 */
public final class ClientPersistentManagerFactory implements Factory<ClientPersistentManager> {

    private final AppModule module;

    public ClientPersistentManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ClientPersistentManager get() {
        return provideClientPersistentManager();
    }

    public ClientPersistentManager provideClientPersistentManager() {
        // A null from persistentManager() surfaces here as NullPointerException carrying the
        // quoted message.
        return Preconditions2.checkNotNull(module.persistentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClientPersistentManager> create(AppModule module) {
        return new ClientPersistentManagerFactory(module);
    }
}
