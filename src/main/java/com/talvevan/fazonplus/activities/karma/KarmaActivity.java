/*
 * Bare activity whose creation step only runs the platform's onCreate and sets no layout of its
 * own.
 */
package com.talvevan.fazonplus.activities.karma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public final class KarmaActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
