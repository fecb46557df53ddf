/*
 * Declares the calls a presenter makes on the main screen. It also declares PremiumState, an
 * immutable value that pairs a premium flag with a day count and compares by both.
 */
package com.talvevan.fazonplus.activities.main;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.user.UserPoints;

import java.util.List;

public interface MvpMainView extends MvpView
{

	void refreshDataFirst();
	void refreshDataSecond();

	void swapAccountStateFirst();
	void swapAccountStateSecond();

	void setAccounts(List<AccountInfo> accounts, AccountInfo currentAccount);

	void updateRootFragment();

	void setUserPoints(UserPoints userPoints);

	void onAccountSwapped();

	void setProfileCrystals(long crystals, int count);

	void setPremiumState(PremiumState premiumState);

	final class PremiumState
	{
		private final boolean hasPremium;
		private final int days;

		public final boolean getHasPremium()
		{
			return this.hasPremium;
		}

		public final int getDays()
		{
			return this.days;
		}

		public PremiumState(boolean hasPremium, int days)
		{
			this.hasPremium = hasPremium;
			this.days = days;
		}

		@Override
		public boolean equals(Object other)
		{
			// The same object is equal at once. Otherwise other must be a PremiumState with the
			// same flag and day count; null fails the instanceof test.
			if (this != other)
			{
				if (other instanceof PremiumState)
				{
					PremiumState state = (PremiumState)other;
					if (this.hasPremium == state.hasPremium && this.days == state.days)
					{
						return true;
					}
				}

				return false;
			}
			else
			{
				return true;
			}
		}

		@Override
		public int hashCode()
		{
			// The hash is the flag as 1 or 0, times 31, plus days. For example (true, 30) gives 61
			// and (false, 61) also gives 61, a collision that equals still tells apart.
			int premiumHash = this.hasPremium ? 1 : 0;

			return premiumHash * 31 + this.days;
		}

		@Override
		public String toString()
		{
			return "PremiumState(hasPremium=" + this.hasPremium + ", days=" + this.days + ")";
		}
	}
}
