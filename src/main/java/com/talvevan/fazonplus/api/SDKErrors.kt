/*
 * Maps the SDK's integer error codes to named errors, grouped by range: general errors near -1,
 * API errors from -100 to -199, and Instagram errors from -200.
 */
package com.talvevan.fazonplus.api

enum class SDKErrors(val code: Int) {
    NONE(Int.MIN_VALUE),

    GENERAL_ERRORS_UNSUPPORTED_API_RESULT_CODE(-1),
    GENERAL_ERRORS_JS_EXCEPTION(-2),

    API_ERRORS_INTERNAL_ERROR(-100),
    API_ERRORS_INVALID_PARAM(-101),
    API_ERRORS_NOT_AUTHENTICATED(-102),
    API_ERRORS_FORBIDDEN(-103),
    API_ERRORS_NOT_FOUND(-104),
    API_ERRORS_RESULT_CODE_NOT_SUPPORTED(-105),
    API_ERRORS_ANY(-199),

    INSTAGRAM_ERRORS_PARSE_ERROR(-200),
    INSTAGRAM_ERRORS_NOT_AUTHENTICATED(-201),
    INSTAGRAM_ERRORS_NO_SUCH_USER(-202),
    INSTAGRAM_ERRORS_NO_SUCH_POST(-203),
    INSTAGRAM_ERRORS_ACTION_NOT_PROCESSED(-204);

    companion object {

        /**
         * Scans values in declaration order and returns the first code match. fromCode(-104) gives
         * API_ERRORS_NOT_FOUND, while an unlisted code such as 5 falls back to NONE.
         */
        fun fromCode(v: Int): SDKErrors {
            for (errors in values()) {
                if (errors.code == v) {
                    return errors
                }
            }
            return NONE
        }
    }
}
