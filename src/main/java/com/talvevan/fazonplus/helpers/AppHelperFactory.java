package com.talvevan.fazonplus.helpers;

import android.content.Context;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds an AppHelper through UiHelperFactory.createNotifier, passing in the Context.
 */
public final class AppHelperFactory implements xz {

	private final UiHelperFactory component;

	private final zx<Context> contextProvider;

	@Override
	public Object get() {

		return createInstance();
	}

	public AppHelperFactory(UiHelperFactory component, zx<Context> contextProvider) {

		this.component = component;
		this.contextProvider = contextProvider;
	}

	/**
	 * The Context is read on each call rather than stored when the factory is constructed.
	 */
	public AppHelper createInstance() {

		return ya.a(
				component.createNotifier(contextProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method"
				);
	}

	public static xz<AppHelper> create(UiHelperFactory component, zx<Context> contextProvider) {

		return new AppHelperFactory(component, contextProvider);
	}

}
