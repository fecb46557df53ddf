/*
 * Opens per-namespace DAOs for three databases. Each method takes a context and a namespace, asks
 * that database's companion holder or factory for the database bound to the namespace, and returns
 * its DAO. The private extensions at the bottom map those calls onto each companion's holder,
 * factory and getForNamespace.
 */
package unnamed

import android.content.Context
import com.talvevan.fazonplus.model.suspects.SuspectsDAO
import com.talvevan.fazonplus.model.suspects.SuspectsDatabase
import com.talvevan.fazonplus.storages.referrals.AvailableReferralsDatabase
import com.talvevan.fazonplus.storages.referrals.ReferralsDao
import com.talvevan.fazonplus.storages.test.FollowerDao
import com.talvevan.fazonplus.storages.test.FollowersDatabase

class StorageProvider {
    fun createFollowersDao(context: Context, namespace: String): FollowerDao {
        return FollowersDatabase.getHolder().create(context, namespace).followersDao()
    }

    fun createAvailableReferralsDao(context: Context, namespace: String): ReferralsDao {
        return AvailableReferralsDatabase.getHolder().create(context, namespace).referralsDao()
    }

    /**
     * Unlike the other two, this calls get on the factory directly, with no renaming extension in
     * between.
     */
    fun createSuspectsDao(context: Context, namespace: String): SuspectsDAO {
        return SuspectsDatabase.getFactory().get(context, namespace).suspectsDAO()
    }
}

// The holders under the names the calls above use.
private fun FollowersDatabase.Companion.getHolder() = holder

/**
 * Forwards both arguments unchanged to getForNamespace.
 */
private fun FollowersDatabase.Companion.Holder.create(context: Context, namespace: String) = getForNamespace(context, namespace)

private fun AvailableReferralsDatabase.Companion.getHolder() = holder

private fun AvailableReferralsDatabase.Companion.Holder.create(context: Context, namespace: String) = getForNamespace(context, namespace)

private fun SuspectsDatabase.Companion.getFactory() = factory
