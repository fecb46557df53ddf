package com.talvevan.fazonplus.interactors.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.talvevan.fazonplus.interactors.top.useCases.TopLanguageUseCaseImpl;
import com.talvevan.fazonplus.interactors.top.useCases.TopTargetUseCaseImpl;
import com.talvevan.fazonplus.model.FaveUserEntity;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.top.AvailableTOPTargetUsers;
import com.talvevan.fazonplus.model.top.TOPLanguage;
import com.talvevan.fazonplus.model.top.TOPTargetUser;
import com.talvevan.fazonplus.repositories.FaveUsersRepositoryImpl;
import com.talvevan.fazonplus.repositories.top.TOPLanguageRepository;
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDatabase;
import com.talvevan.fazonplus.storages.top.TOPDatabase;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;
import unnamed.CoroutinesPoolsProvider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Locale;
import kotlin.coroutines.experimental.CoroutineContext;
import kotlinx.coroutines.experimental.Unconfined;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TOP target account and audience language: chosen in the sheets, kept in the TOP database and
 * read back by the use cases the TOP tab and the entry confirmation rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopTargetAndLanguageTest {

    private static final RxSourceProvider SCHEDULERS = new RxSourceProvider() {
        @Override
        public Scheduler getIoScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler getComputationScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler getMainScheduler() {
            return Schedulers.trampoline();
        }
    };

    private static final CoroutinesPoolsProvider POOLS = new CoroutinesPoolsProvider() {
        @Override
        public CoroutineContext getDefaultDispatcher() {
            return Unconfined.INSTANCE;
        }

        @Override
        public CoroutineContext getUiDispatcher() {
            return Unconfined.INSTANCE;
        }

        @Override
        public CoroutineContext getIoDispatcher() {
            return Unconfined.INSTANCE;
        }

        @Override
        public CoroutineContext getBackgroundDispatcher() {
            return Unconfined.INSTANCE;
        }
    };

    private final AccountInfo account = new AccountInfo(7L, "alice-id", "", "alice", "Alice", 0L);
    private final TOPLanguageRepository languages = new TOPLanguageRepository();
    private TOPDatabase top;
    private FaveUsersDatabase fave;
    private Locale locale;

    @Before
    public void open() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        top = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.application, TOPDatabase.class).allowMainThreadQueries().build();
        fave = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.application, FaveUsersDatabase.class).allowMainThreadQueries().build();
        fave.faveUsersDao().insert(new FaveUserEntity("bob-id", "", "bob", "Bob", 1L));
    }

    @After
    public void close() {
        top.close();
        fave.close();
        Locale.setDefault(locale);
    }

    private TOPTargetUser target() {
        return new TopTargetUseCaseImpl(account, top.languageDao(), top.targetRelationDao(),
                new FaveUsersRepositoryImpl(fave.faveUsersDao()), languages).getTargetUser().blockingFirst();
    }

    private String language() {
        return new TopLanguageUseCaseImpl(languages, top.targetRelationDao(), top.languageDao(), account)
                .getLanguage().blockingFirst().getLanguageKey();
    }

    private void select(String siteId) {
        new TOPTargetUserSelectionInteractor(top.targetRelationDao(), SCHEDULERS, POOLS, account).follow(siteId).blockingAwait();
    }

    private void chooseLanguage(String key) {
        assertTrue(new SaveTOPLanguageInteractor(top.targetRelationDao(), top.languageDao(), SCHEDULERS, account)
                .toggleLanguage(new TOPLanguage(key, key)).blockingGet());
    }

    @Test
    public void theChosenTargetAndEachTargetsLanguageAreKept() {
        // Nothing chosen: the account itself, in the device's language.
        assertEquals("alice-id", target().getInstagramID());
        assertTrue(target().getSelf());
        assertEquals("en", language());

        select("bob-id");
        chooseLanguage("de");
        assertEquals("bob", target().getShortLink());
        assertFalse(target().getSelf());
        assertEquals("de", target().getLanguageKey());
        assertEquals("de", language());

        // Back to the own account: its language was never chosen, the one chosen for bob stays his.
        select("alice-id");
        assertTrue(target().getSelf());
        assertEquals("en", language());
        select("bob-id");
        assertEquals("de", language());
    }

    @Test
    public void theOwnAccountLeadsTheTargetListAndOnlyItIsMarkedOwn() {
        fave.faveUsersDao().insert(new FaveUserEntity("carol-id", "", "carol", "Carol", 2L));
        select("carol-id");

        AvailableTOPTargetUsers available = new AvailableTOPTargetUsersInteractor(SCHEDULERS, fave.faveUsersDao(),
                top.targetRelationDao(), top.languageDao(), languages, account).observe().blockingFirst();

        assertEquals("carol-id", available.getSelected().getInstagramID());
        assertEquals(3, available.getUsers().size());
        assertEquals("alice-id", available.getUsers().get(0).getInstagramID());
        assertEquals("carol-id", available.getUsers().get(1).getInstagramID());
        assertTrue(available.getUsers().get(0).getSelf());
        assertFalse(available.getUsers().get(1).getSelf());
        assertFalse(available.getUsers().get(2).getSelf());
    }

    @Test
    public void theDevicesLanguageLeadsThePickerAheadOfEnglish() {
        List<TOPLanguage> all = languages.getAll();
        int en = 0;
        while (!all.get(en).getLanguageKey().equals("en")) {
            en++;
        }
        // The device speaks the language listed just before English.
        String device = all.get(en - 1).getLanguageKey();
        Locale.setDefault(new Locale(device));

        List<TOPLanguage> offered = new AvailableTopLanguagesInteractor(
                new TopLanguageUseCaseImpl(languages, top.targetRelationDao(), top.languageDao(), account), languages, SCHEDULERS)
                .getAvailableLanguages().blockingFirst().getLanguages();

        assertEquals(device, offered.get(0).getLanguageKey());
        assertEquals("en", offered.get(1).getLanguageKey());
    }
}
