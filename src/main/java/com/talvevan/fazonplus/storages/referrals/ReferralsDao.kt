/*
 * Room access to availableReferrals, where expiry is judged against the current wall-clock time. A
 * row is listed while now < expiresAt and is deleted once expiresAt <= now, so the two conditions
 * never both apply to the same row.
 */
package com.talvevan.fazonplus.storages.referrals

import android.arch.paging.DataSource
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction

@Dao
abstract class ReferralsDao {

    @Query("SELECT * FROM availableReferrals WHERE :currentTimestampMs < expiresAt ORDER BY addedAt DESC")
    abstract fun getPagedReferralsAt(currentTimestampMs: Long): DataSource.Factory<Int, ReferralEntity>

    /**
     * The time is read once, when the factory is built. Rows that expire later still appear in
     * data sources from that factory.
     */
    fun getPagedReferrals(): DataSource.Factory<Int, ReferralEntity> = getPagedReferralsAt(System.currentTimeMillis())

    /**
     * Inside one transaction, so other readers never see the table emptied but not yet refilled.
     * An empty list leaves the table empty.
     */
    @Transaction
    open fun replaceReferrals(referrals: List<ReferralEntity>) {
        clearAll()
        insertReferrals(referrals)
    }

    fun removeExpired() {
        deleteExpiredBefore(System.currentTimeMillis())
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertReferrals(referrals: List<ReferralEntity>)

    @Query("DELETE FROM availableReferrals")
    abstract fun clearAll()

    @Query("DELETE FROM availableReferrals WHERE expiresAt <= :currentTimestampMs")
    abstract fun deleteExpiredBefore(currentTimestampMs: Long)

    abstract val tableName: String
}
