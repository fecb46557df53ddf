/*
 * Lookup table from SDKErrors ordinals to case numbers: the two not-authenticated errors map to 1
 * and 2, and every other constant keeps the array default 0.
 */
package com.talvevan.fazonplus.helpers;

import com.talvevan.fazonplus.api.SDKErrors;

public final class SDKErrorsSwitchMap {

	// Maps SDKErrors ordinals to switch case indices.
	public static final int[] $EnumSwitchMapping$0 = new int[SDKErrors.values().length];

	static {
		$EnumSwitchMapping$0[SDKErrors.API_ERRORS_NOT_AUTHENTICATED.ordinal()] = 1;
		$EnumSwitchMapping$0[SDKErrors.INSTAGRAM_ERRORS_NOT_AUTHENTICATED.ordinal()] = 2;
	}
}
