/*
 * Keeps one TabsContainerFragment in a private property and exposes no members.
 */
package unnamed

import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsContainerFragment

class TabsFragmentHolder(private val fragment: TabsContainerFragment)
