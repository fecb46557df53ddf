package com.dorteza.android.common;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * What a screen hands to the adapters and sections that build views for it.
 */
public interface ViewContext {

    Context getContext();

    ViewFactory getViewFactory();

    /**
     * Inflates with this context, so the views get the screen's theme.
     */
    default LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }
}
