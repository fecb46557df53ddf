/*
 * Gives access to the current AppCompatActivity, wrapped in KOptional because none may exist.
 */
package com.talvevan.fazonplus.di.app;

import android.support.v7.app.AppCompatActivity;

import utils.KOptional;

public interface ActivityHolder {
    KOptional<AppCompatActivity> getActivity();
}
