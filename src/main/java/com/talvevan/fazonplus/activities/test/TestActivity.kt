/*
 * Test screen that sets its layout only when the base class reports an account; otherwise the
 * activity stays without content.
 */
package com.talvevan.fazonplus.activities.test

import android.os.Bundle
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.UserBaseActivity

class TestActivity : UserBaseActivity() {
    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasAccount) {
            setContentView(R.layout.activity_test)
        }
    }

}
