package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.ClientAppProperties;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

public interface ClientAppPropertiesRepository extends ValueStorage<ClientAppProperties> {

    ClientAppProperties getClientAppProperties(Api androidApi);

    /**
     * Same shape as ServerPropertiesRepository: the Api and both io.reactivex.n arguments are
     * given on every call.
     */
    io.reactivex.o<ClientAppProperties> fetchClientAppProperties(Api androidApi,
                                                    io.reactivex.n subscribeOn,
                                                    io.reactivex.n observeOn);
}
