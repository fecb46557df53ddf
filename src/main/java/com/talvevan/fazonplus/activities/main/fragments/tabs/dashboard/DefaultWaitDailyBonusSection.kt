/*
 * Creates DailyBonusWaitSection as a concrete subclass with nothing added or overridden.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.sections.DailyBonusWaitSection

class DefaultWaitDailyBonusSection : DailyBonusWaitSection()
