/*
 * Holds authenticated account data: callers check hasEntries, read the whole list, or add one
 * account.
 */
package unnamed;

import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticatedAccountData;

import java.util.List;

public interface AuthHistory {

    boolean hasEntries();

    List<AuthenticatedAccountData> getHistory();

    void addEntry(AuthenticatedAccountData account);
}
