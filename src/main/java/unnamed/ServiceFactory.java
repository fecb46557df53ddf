/*
 * Supplies BaseCallbackService from AppModule.callbackService() each time get() runs and rejects
 * null with NullPointerException. It stores nothing, so reuse depends on the DoubleCheck wrapper
 * in GainingComponentImpl.
 */
package unnamed;

import com.talvevan.gainer.service.BaseCallbackService;

public final class ServiceFactory implements Factory<BaseCallbackService> {
    private final AppModule module;

    public ServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public BaseCallbackService get() {
        return provideService();
    }

    public BaseCallbackService provideService() {
        return Preconditions2.checkNotNull(module.callbackService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseCallbackService> create(AppModule module) {
        return new ServiceFactory(module);
    }
}
