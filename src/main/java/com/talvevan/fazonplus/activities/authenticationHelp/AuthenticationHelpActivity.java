/*
 * Shows the authentication help screen: on creation the activity only inflates the
 * activity_authentication_help layout and holds no other state or logic.
 */
package com.talvevan.fazonplus.activities.authenticationHelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvevan.fazonplus.R;

public final class AuthenticationHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_authentication_help);
    }
}
