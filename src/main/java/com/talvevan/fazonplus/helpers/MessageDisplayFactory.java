package com.talvevan.fazonplus.helpers;

import android.content.Context;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds a MessageDisplay through UiHelperFactory.createToastPresenter, passing in the Context.
 */
public final class MessageDisplayFactory implements xz {

	private final UiHelperFactory component;

	private final zx<Context> contextProvider;

	@Override
	public Object get() {

		return createInstance();
	}

	public MessageDisplayFactory(UiHelperFactory component, zx<Context> contextProvider) {

		this.component = component;
		this.contextProvider = contextProvider;
	}

	/**
	 * The Context is read on each call rather than stored when the factory is constructed.
	 */
	public MessageDisplay createInstance() {

		return ya.a(
				component.createToastPresenter(contextProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method"
				);
	}

	public static xz<MessageDisplay> create(UiHelperFactory component, zx<Context> contextProvider) {

		return new MessageDisplayFactory(component, contextProvider);
	}

}
