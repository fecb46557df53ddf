/*
 * Holds an activity router and implements ActionVisitor, with no members of its own.
 */
package com.talvevan.fazonplus.plugins

import com.talvevan.fazonplus.android.ActivityRouter

class ActivityReferralPlugin(private val activityRouter: ActivityRouter) : ActionVisitor
