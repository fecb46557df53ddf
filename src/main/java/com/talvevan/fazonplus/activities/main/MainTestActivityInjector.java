/*
 * Three inject overloads, told apart by the type of the second argument, each write one field of
 * MainTestActivity directly.
 */
package com.talvevan.fazonplus.activities.main;

import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.helpers.MessageDisplay;
import com.talvevan.fazonplus.helpers.AppHelper;

public final class MainTestActivityInjector {
  public static void inject(MainTestActivity activity, GainingService appComponent) {
    activity.appComponent = appComponent;
  }

  public static void inject(MainTestActivity activity, AppHelper helper) {
    activity.helper = helper;
  }

  /**
   * Each overload replaces whatever the field held before, and none of them checks for null.
   */
  public static void inject(MainTestActivity activity, MessageDisplay utilHelper) {
    activity.utilHelper = utilHelper;
  }
}
