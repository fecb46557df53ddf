/*
 * Shows the partnership flow by inflating a layout with a fragment container and placing
 * PartnershipIntroFragment in it on first creation.
 */
package com.talvevan.fazonplus.activities.partnership;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvevan.fazonplus.R;

public final class PartnershipActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_partnership);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new PartnershipIntroFragment())
                    .commit();
        }
    }
}
