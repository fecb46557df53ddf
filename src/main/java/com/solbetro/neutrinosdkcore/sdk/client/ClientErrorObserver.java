/*
 * Keeps one process-wide set of ClientErrorHandler objects and passes each reported error to every
 * registered handler. JsClientImpl reports script error alerts through it.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import java.util.HashSet;
import java.util.Set;

public class ClientErrorObserver {

    /**
     * Because this is a HashSet, registering the same handler twice returns false, and handlers
     * are notified in no set order.
     */
    private Set<ClientErrorHandler> handlers;

    private ClientErrorObserver() {
        handlers = new HashSet<ClientErrorHandler>();
    }

    public static ClientErrorObserver getInstance() {
        return InstanceHolder.instance;
    }

    public boolean register(ClientErrorHandler handler) {
        return handlers.add(handler);
    }

    public boolean unregister(ClientErrorHandler handler) {
        return handlers.remove(handler);
    }

    public void notifyOnError(ClientErrorHandler.JsError error) {
        for (ClientErrorHandler handler : handlers) {
            handler.onJsError(error);
        }
    }

    public void notifyOnError(ClientErrorHandler.ClientError error) {
        for (ClientErrorHandler handler : handlers) {
            handler.onClientError(error);
        }
    }

    /**
     * The instance is created the first time getInstance loads this holder class.
     */
    private static final class InstanceHolder {
        private static ClientErrorObserver instance = new ClientErrorObserver();
    }

}
