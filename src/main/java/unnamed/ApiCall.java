/*
 * One operation run against an Api that returns an AfterAuthenticationDataPack or throws.
 */
package unnamed;

import com.talvevan.fazonplus.api.Api;

public interface ApiCall {

    AfterAuthenticationDataPack execute(Api api) throws Throwable;
}
