/*
 * Supplies StateRepository from AppModule.stateRepository() on each get() and throws
 * NullPointerException with the quoted message if it returns null. The component wraps it in
 * DoubleCheck to keep one instance.
 */
package unnamed;

import com.talvevan.gainer.repositories.StateRepository;

public final class RepositoryFactory implements Factory<StateRepository> {
    private final AppModule module;

    public RepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public StateRepository get() {
        return provideRepository();
    }

    public StateRepository provideRepository() {
        return Preconditions2.checkNotNull(module.stateRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StateRepository> create(AppModule module) {
        return new RepositoryFactory(module);
    }
}
