package unnamed;

import android.content.Context;

/**
 * This class is a Factory which helps create a Context instance through dependency injection.
 */

public final class ContextFactory implements Factory<Context> {

    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    /**
     * No caching here; module.context runs on every get. A null context throws
     * NullPointerException with the message below.
     */
    public Context provideContext() {
        return Preconditions2.checkNotNull(module.context(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
