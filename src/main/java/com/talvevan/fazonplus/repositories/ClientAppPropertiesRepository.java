package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.ClientAppProperties;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

public interface ClientAppPropertiesRepository extends ValueStorage<ClientAppProperties> {

    /**
     * The properties loaded at sign-in, under the name the main screen reads them by.
     */
    default ClientAppProperties getProperties() {
        return getValueNow();
    }

    ClientAppProperties getClientAppProperties(Api androidApi);

    /** The stored properties (getValueNow) under the names the suspects check reads them by. */
    default ClientAppProperties currentProperties() {
        return getValueNow();
    }

    /**
     * Same shape as ServerPropertiesRepository: the Api and both io.reactivex.Scheduler arguments are
     * given on every call.
     */
    io.reactivex.Single<ClientAppProperties> fetchClientAppProperties(Api androidApi,
                                                    io.reactivex.Scheduler subscribeOn,
                                                    io.reactivex.Scheduler observeOn);
}
