/*
 * Writes a PartnershipView straight into MainActivity's userSupportPlugin field, with no null
 * check.
 */
package com.talvevan.fazonplus.activities.main;

import com.talvevan.fazonplus.plugins.PartnershipView;

public final class MainActivityInjector {
  public static void inject(MainActivity activity, PartnershipView plugin) {
    activity.userSupportPlugin = plugin;
  }
}
