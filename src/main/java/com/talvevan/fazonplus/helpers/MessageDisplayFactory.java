/*
 * Factory that yields a MessageDisplay by passing a provided Context to
 * UiHelperFactory.createToastPresenter. The component is stored directly, and the Context is
 * fetched from its provider on every createInstance call.
 */
package com.talvevan.fazonplus.helpers;

import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class MessageDisplayFactory implements Factory {

	private final UiHelperFactory component;

	private final Provider<Context> contextProvider;

	@Override
	public Object get() {

		return createInstance();
	}

	public MessageDisplayFactory(UiHelperFactory component, Provider<Context> contextProvider) {

		this.component = component;
		this.contextProvider = contextProvider;
	}

	public MessageDisplay createInstance() {

		// The presenter is wrapped in Preconditions2.checkNotNull, and its message marks a null
		// result as an error, so callers are not meant to receive null.
		return Preconditions2.checkNotNull(
				component.createToastPresenter(contextProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method"
				);
	}

	/**
	 * Static entry point; it stores its arguments and creates nothing until get runs.
	 */
	public static Factory<MessageDisplay> create(UiHelperFactory component, Provider<Context> contextProvider) {

		return new MessageDisplayFactory(component, contextProvider);
	}

}
