package unnamed;

import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticatedAccountData;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory history of one re-authentication: what each account's new sign-in gave, kept until
 * the data is applied. A later entry for the same account replaces the earlier one.
 */
public final class AuthHistoryImpl implements AuthHistory {

    private final List<AuthenticatedAccountData> entries = new ArrayList<>();

    @Override
    public synchronized boolean hasEntries() {
        return !entries.isEmpty();
    }

    @Override
    public synchronized List<AuthenticatedAccountData> getHistory() {
        return new ArrayList<>(entries);
    }

    @Override
    public synchronized void addEntry(AuthenticatedAccountData account) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getAccount().getId() == account.getAccount().getId()) {
                entries.set(i, account);
                return;
            }
        }
        entries.add(account);
    }
}
