/*
 * Holds the fully qualified class names of the tabs container and crystal transfer fragments,
 * computed once when the object is first used.
 */
package com.talvevan.fazonplus.activities.main

import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsContainerFragment
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment

internal object FragmentClassNames {
    val tabsContainerFragmentName = TabsContainerFragment::class.java.name
    val transferCrystalsFragmentName = TransferCrystalsFragment::class.java.name
}
