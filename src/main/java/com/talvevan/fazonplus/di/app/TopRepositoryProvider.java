/*
 * Supplies a TopLanguageRepository by asking the AppModule2 given to the constructor on every
 * get() call, so any reuse of one repository depends on the module. create() only wraps the
 * constructor, and each result is passed through Preconditions2.checkNotNull with a message about
 * null returns.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.top.TopLanguageRepository;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class TopRepositoryProvider implements Factory<TopLanguageRepository> {
    private final AppModule2 module;

    public TopRepositoryProvider(AppModule2 module) {
        this.module = module;
    }

    @Override
    public TopLanguageRepository get() {
        return provideTopRepository();
    }

    public TopLanguageRepository provideTopRepository() {
        return Preconditions2.checkNotNull(module.createTopRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TopLanguageRepository> create(AppModule2 module) {
        return new TopRepositoryProvider(module);
    }
}
