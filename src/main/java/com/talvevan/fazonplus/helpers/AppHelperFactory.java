/*
 * Factory that yields an AppHelper by passing a provided Context to
 * UiHelperFactory.createNotifier. The UiHelperFactory is held directly, while the Context is
 * fetched from its provider on each createInstance call.
 */
package com.talvevan.fazonplus.helpers;

import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class AppHelperFactory implements Factory {

	private final UiHelperFactory component;

	private final Provider<Context> contextProvider;

	@Override
	public Object get() {

		return createInstance();
	}

	public AppHelperFactory(UiHelperFactory component, Provider<Context> contextProvider) {

		this.component = component;
		this.contextProvider = contextProvider;
	}

	public AppHelper createInstance() {

		// The result is wrapped in Preconditions2.checkNotNull, and its message marks a null
		// result as an error, so a null from createNotifier is not meant to reach callers.
		return Preconditions2.checkNotNull(
				component.createNotifier(contextProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method"
				);
	}

	/**
	 * Static entry point that only wraps its arguments; no notifier is created until get is
	 * called.
	 */
	public static Factory<AppHelper> create(UiHelperFactory component, Provider<Context> contextProvider) {

		return new AppHelperFactory(component, contextProvider);
	}

}
