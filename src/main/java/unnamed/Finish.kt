/*
 * Destination carrying an Activity result code, RESULT_OK when none is given.
 */
package unnamed

import android.app.Activity

data class Finish(
	val resultCode: Int = DEFAULT_RESULT_CODE
) : Destination {
	companion object {
		const val DEFAULT_RESULT_CODE = Activity.RESULT_OK
	}
}
