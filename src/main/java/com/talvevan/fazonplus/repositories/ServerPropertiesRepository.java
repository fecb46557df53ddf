package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.properties.ServerProperties;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

public interface ServerPropertiesRepository extends ValueStorage<ServerProperties> {

    /**
     * Both lookups take the Api on each call; only the fetch form also takes io.reactivex.Scheduler
     * arguments.
     */
    ServerProperties getServerProperties(Api androidApi);

    io.reactivex.Single<ServerProperties> fetchServerProperties(Api androidApi,
                                              io.reactivex.Scheduler subscribeOn,
                                              io.reactivex.Scheduler observeOn
    );
}
