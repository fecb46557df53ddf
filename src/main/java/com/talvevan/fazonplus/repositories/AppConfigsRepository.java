/*
 * Contract for reading and observing the app configs, setting the server version and API URL,
 * reading the ApiPath, and clearing.
 */
package com.talvevan.fazonplus.repositories;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.talvevan.fazonplus.model.AppConfigs;

public interface AppConfigsRepository {

    AppConfigs getAppConfigs();

    void setServerVersion(AppConfigs.ServerVersion version);

    void setApiUrl(String apiUrl);

    ApiPath getApiPath();

    io.reactivex.Observable<AppConfigs> observeAppConfigs();

    void clear();
}
