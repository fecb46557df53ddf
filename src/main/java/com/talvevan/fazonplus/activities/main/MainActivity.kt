/*
 * Builds and runs the main screen: onCreate assembles the side drawer through DrawerBuilder and
 * shows TabsContainerFragment in the fragment frame. The drawer includes its menu sections, social
 * icons, profile header and two panel buttons. Drawer clicks are dispatched by item id to
 * ActivityRouter, the injected PartnershipView plugin, external intents or the presenter. The
 * presenter pushes accounts, premium state, points and progress back through the MvpMainView
 * methods, which restyle the drawer. The lateinit drawer is assigned only on the isGuest() path of
 * onCreate, and every view callback afterwards relies on it.
 */
package com.talvevan.fazonplus.activities.main

import com.talvevan.fazonplus.devTools.stateChanges
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.MotionEvent
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.torbelia.smartmenudrawer.DrawerBuilder
import com.torbelia.smartmenudrawer.ItemFilter
import com.torbelia.smartmenudrawer.MenuListener
import com.torbelia.smartmenudrawer.ProfileClickListener
import com.torbelia.smartmenudrawer.Selectable
import com.torbelia.smartmenudrawer.ShortcutFilter
import com.torbelia.smartmenudrawer.Theme
import com.torbelia.smartmenudrawer.ToggleableCheck
import com.torbelia.smartmenudrawer.ViewFilter
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.GradientStyle
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.Profile
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SelectedProfileStyle
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.views.PanelButtonStyle
import com.torbelia.smartmenudrawer.views.PanelButtonTitles
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.getThemeSource
import com.talvevan.fazonplus.activities.Screens
import com.talvevan.fazonplus.activities.authentication.fragments.rewardsForSpecifyingInviter.RewardsForSpecifyingInviterFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsContainerFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.TabsFragmentNames
import com.talvevan.fazonplus.activities.main.fragments.tabs.getOrdersFragmentName
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.base.BaseActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.mvp.MvpDelegateHelper
import com.talvevan.fazonplus.plugins.PartnershipView
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.utils.facebookGroupIntent
import com.talvevan.fazonplus.utils.tumblrBlogIntent
import com.talvevan.fazonplus.utils.twitterProfileIntent
import com.talvevan.fazonplus.utils.vkCommunityIntent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.DrawableCache
import unnamed.TypefaceHelper
import unnamed.ResourceUtils
import unnamed.CommandNavigator
import unnamed.Destination
import unnamed.Substitute
import unnamed.withAlpha

class MainActivity : BaseActivity(), MvpMainView {

    companion object

    /**
     * Filled by appComponent.injectMainActivity in onCreate, which runs before any drawer listener
     * that uses it can fire.
     */
    @Inject
    lateinit var userSupportPlugin: PartnershipView

    @InjectPresenter
    lateinit var presenter: MvpMainPresenter

    /**
     * Read from appComponent on every access, not cached.
     */
    private val activityRouter: ActivityRouter get() = appComponent.activityRouter

    /**
     * Assigned by the DrawerBuilder chain in onCreate; reading it earlier, or after the early
     * finish() path, throws UninitializedPropertyAccessException.
     */
    private lateinit var drawer: MenuListener
    /**
     * Captured once in onCreate to decide whether the dev-settings item (id 8) is added. It is
     * then compared against dev-tools state updates in onResume.
     */
    private var devToolsEnabled = false
    /**
     * Holds at most the one dev-tools subscription, since onResume clears it before adding and
     * onPause clears it again.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun getClientAppProperties() = accountRepository.getProperties()

    /**
     * Also looked up from appComponent on each access, so every getClientAppProperties call goes
     * through it.
     */
    private val accountRepository: ClientAppPropertiesRepository
        get() = appComponent.networkRepository

    @ProvidePresenter
    fun mainPresenter() = appComponent.mainPresenter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // On the guest path the MVP delegate is attached before super.onCreate runs.
        if (ComponentsManagerImpl.isGuest())
            MvpDelegateHelper.attachActivity(this)
        super.onCreate(savedInstanceState)
        System.currentTimeMillis()

        devToolsEnabled = appComponent.devTools.isDevToolsVisible()

        // When isGuest() is false, the screen is replaced by a plain white view with a transparent
        // window background and the activity finishes. The method returns before the layout or
        // drawer is created.
        if (!ComponentsManagerImpl.isGuest()) {
            FileLogger.error("MainActivity", "account graph null!")
            val view = View(applicationContext)
            view.setBackgroundColor(Color.WHITE)
            setContentView(view)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        setCoordinatorLayout(coordinatorLayout)
        setSupportActionBar(toolbar_view)
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar_view)
        toolbar_view.setNavigationIcon(R.mipmap.ic_menu_white_24dp)
        // The lambda reads drawer only when clicked, by which time the assignment below has
        // completed.
        toolbar_view.setNavigationOnClickListener { drawer.onMenuReset() }
        // Injection must precede the builder block, whose listeners call userSupportPlugin.
        appComponent.injectMainActivity(this)
        val devTools = appComponent.devTools
        devTools.bindClickView(toolbar_view)
        val alphaHelper = AlphaDrawable
        drawer = with(DrawerBuilder.create(this)) {
            setTheme(Theme.LIGHT)
            setPremiumAvatarStyle(
                    GradientStyle(
                            ResourceUtils.getColor(R.color.premium_avatar_gradient_top),
                            ResourceUtils.getColor(R.color.premium_avatar_gradient_bottom)))
            setMenuHeadersTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!)
            setMenuItemsTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            setPanelButtonTitleTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")!!)
            setPanelButtonSubtitleTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            setTextColor(android.graphics.Color.parseColor("#3E414D"))
            setTextColor(ResourceUtils.getColor(R.color.primary_dark))
            setDrawerWidth(300)
            setStatusBarColor(R.color.primary_dark)
            setStatusBarTinted(true)
            setIconSize(14)
            setDividerColor(android.graphics.Color.WHITE)
            // An alpha of 0.5 becomes (0.5 * 255).toInt() = 127 in AlphaDrawable.
            setBackground(alphaHelper.getAlphaDrawable(R.drawable.ic_expand_more_white_24dp, 0.5f))
            setOpenedInitially(true)
            setProfileClickListener(object : ProfileClickListener {
                override fun onProfileClicked(item: Profile): Boolean {
                    presenter.swapAccount(item.id)
                    // The swap is requested first, and drawer.onMenuClosed follows 200 ms later on
                    // the activity's handler.
                    handler.postDelayed({ drawer.onMenuClosed() }, 200)
                    return true
                }
            })
            setSectionConfig(ManageAccountsMenuItemConfig(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"),
                    textColor = Color.WHITE, textSize = 14f))
            setToggleableCheckListener(object : ToggleableCheck {
                override fun onToggleableLongClicked(): Boolean {
                    activityRouter.openExtraTasks()
                    return true
                }
            })
            // These ids are the keys matched by the first-section click listener below. The order
            // of the arguments here is the order in which they are added.
            addFirstSectionItems(
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_transfers),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_pan_tool_white_24dp, 0.57f), id = 0L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_punish_deceivers),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_punish_deceivers, 0.57f), id = 7L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_referral_system),
                            normalIcon = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_drawer_item_referal_system_white57_24dp)!!, id = 11L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_extra_crystals),
                            normalIcon = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_drawer_item_extra_white57_24dp), id = 9L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_shop),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_shop_white_24dp, 0.57f), id = 1L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_help),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_help_white_24dp, 0.57f), id = 3L),
                    Section1MenuItem(title = getString(R.string.drawer_menu_item_settings),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_settings_white_24dp, 0.57f), id = 2L))
            // Added only when the dev-tools flag was on at creation; onResume reacts when that
            // flag later changes.
            if (devToolsEnabled) {
                addFirstSectionItems(Section1MenuItem(title = getString(R.string.drawer_menu_item_dev_settings), id = 8L,
                        normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_menu_item_dev_settings, 0.57f)))
            }
            // Ids 4, 5 and 10 must match the cases in the third-section click listener.
            addSecondSectionItems(
                    ThirdSectionMenuItem(id = 4L, title = getString(R.string.drawer_menu_item_contact_mail),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_mail_white_fill_24dp, 0.57f)),
                    ThirdSectionMenuItem(id = 5L, title = getString(R.string.drawer_menu_item_contact_telegram),
                            normalIcon = alphaHelper.getAlphaDrawable(R.drawable.ic_telergam_white_24dp, 0.57f)),
                    ThirdSectionMenuItem(id = 10L, title = getString(R.string.drawer_menu_item_partnership),
                            normalIcon = ContextCompat.getDrawable(this@MainActivity, R.mipmap.ic_drawer_item_partnership_white57_24dp)))
            // social icons
            val props = getClientAppProperties()
            // Each social icon is added only when its property flag is true. Its id (30 to 34)
            // selects the branch in the fifth-section click listener.
            if (props.menu_social_icon_facebook_visible)
                addThirdSectionItems(FifthSectionMenuItem(id = 31L, normalIcon = R.mipmap.ic_menu_facebook_24dp))
            if (props.menu_social_icon_tumblr_visible)
                addThirdSectionItems(FifthSectionMenuItem(id = 33L, normalIcon = R.mipmap.ic_menu_tumblr_24dp))
            if (props.menu_social_icon_twitter_visible)
                addThirdSectionItems(FifthSectionMenuItem(id = 32L, normalIcon = R.mipmap.ic_menu_twitter_24dp))
            if (props.menu_social_icon_telegram_visible)
                addThirdSectionItems(FifthSectionMenuItem(id = 34L, normalIcon = R.mipmap.ic_menu_telegram_24dp))
            if (props.menu_social_icon_vk_visible)
                addThirdSectionItems(FifthSectionMenuItem(id = 30L, normalIcon = R.mipmap.ic_menu_vk_24dp))

            setHeaderConfig(Section1MenuItemConfig(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!, textSize = 14f,
                    textColor = Color.WHITE.withAlpha(0.87f)))

            setItemsConfig(ThirdSectionMenuItemsConfig(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!, textSize = 14f,
                    textColor = Color.WHITE.withAlpha(0.87f)))

            setSectionConfig(ManageAccountsMenuItemConfig(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"), textSize = 16f,
                    textColor = Color.WHITE, title = R.string.act_main_drawer_profiles_item_manage_accounts, startDrawable = DrawableCache.getDrawable(R.drawable.ic_settings_white_24dp),
                    startDrawablePaddingDp = (12 * context().resources.displayMetrics.density).toInt()))

            setManageAccountsClickListener(object : Selectable {
                override fun onSelectedChange(): Boolean {
                    presenter.manageAccounts()
                    return true
                }
            })

            // Ids without a branch, such as a future item, fall through the when and are still
            // reported as handled by returning true.
            setFirstSectionItemClickListener(object : ShortcutFilter {
                override fun onFifthSectionItemClicked(item: Section1MenuItem): Boolean {
                    val id = item.id
                    when {
                        id == 2L -> appComponent.activityRouter.showLoading()
                        id == 0L -> appComponent.activityRouter.showError()
                        id == 1L -> appComponent.activityRouter.openSettings()
                        id == 9L -> appComponent.activityRouter.openSlots()
                        id == 3L -> userSupportPlugin.refresh()
                        id == 7L -> appComponent.activityRouter.showToast()
                        id == 8L -> appComponent.activityRouter.hideLoading()
                        id == 11L -> appComponent.activityRouter.clearBackStack()
                    }
                    return true
                }
            })

            // As in the first section, unmatched ids do nothing but still return true.
            setThirdSectionItemClickListener(object : ViewFilter {
                override fun onThirdSectionItemClicked(item: ThirdSectionMenuItem): Boolean {
                    val id = item.id
                    when {
                        id == 4L -> userSupportPlugin.openMailSupport()
                        id == 5L -> userSupportPlugin.openTelegramSupport()
                        id == 10L -> activityRouter.openCrystals()
                    }
                    return true
                }
            })

            setFifthSectionItemClickListener(object : ItemFilter {
                override fun onFourthSectionItemClicked(item: FifthSectionMenuItem): Boolean {
                    // Properties are read again on each click, so the links used are the current
                    // ones rather than those seen when the drawer was built.
                    val props = getClientAppProperties()
                    // failures while opening a link are ignored; unknown ids are rejected below
                    try {
                        when (item.id) {
                            30L -> {
                                startActivity(vkCommunityIntent(props.media_link_vk))
                                return true
                            }
                            31L -> {
                                startActivity(facebookGroupIntent(props.media_link_facebook))
                                return true
                            }
                            34L -> {
                                // Id 34 does not start an intent; it goes to the support plugin
                                // instead.
                                userSupportPlugin.showEmptyState()
                                return true
                            }
                            32L -> {
                                startActivity(twitterProfileIntent(props.media_link_twitter))
                                return true
                            }
                            33L -> {
                                startActivity(tumblrBlogIntent(props.media_link_tumblr))
                                return true
                            }
                        }
                    } catch (e: Throwable) {
                        return true
                    }
                    // This throw sits outside the try, so an unknown id is not swallowed by the
                    // catch. The exception message is the id, for example "35".
                    throw IllegalArgumentException("" + item.id)
                }
            })

            setProfileConfig(ProfileViewProperties(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"), subtitleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"), titleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"),
                    titleTextColor = Color.WHITE,
                    imageAlphas = 0.5f, crystalImageDrawable = DrawableCache.getDrawable(R.drawable.ic_crystal_white_12dp)))

            // The refresh indicator uses a single colour, taken from the theme that is current
            // when the drawer is built.
            setSwipeRefreshConfig(SwipeRefreshLayoutConfig(intArrayOf(ThemeRegistry.getThemeSource().getCurrentTheme().getColor())))

            // Only positions 0 and 1 are handled; any other value throws NotImplementedError with
            // that value as the message.
            setOnItemSelectedListener(object : (Int) -> Unit {
                override fun invoke(p1: Int) {
                    when {
                        p1 == 0 -> appComponent.activityRouter.dismissDialog()
                        p1 == 1 -> appComponent.activityRouter.openProducts(ActivityRouter.ProductsType.PREMIUM)
                        else -> throw NotImplementedError("$p1")
                    }
                }
            })
            setTitle(getString(R.string.drawer_menu_terms_of_service_title))
            setFooterTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
            setTermsOfServiceClickListener { activityRouter.openManualTasks() }
        }.build()
        // Both panel buttons get their typefaces and text colours here. setUserPoints (index 0)
        // and setPremiumState (index 1) later rebind the same indexes with backgrounds and titles.
        drawer.bindFirstView(0, PanelButtonStyle(titleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"),
                titleColor = Color.WHITE, titleSize = 16f, subtitleColor = ScreenDimens.white75,
                subtitleSize = 10f, subtitleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")))
        drawer.bindFirstView(1, PanelButtonStyle(titleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"),
                titleColor = Color.WHITE, titleSize = 16f, subtitleColor = ScreenDimens.white75,
                subtitleSize = 10f, subtitleTypeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")))
        drawer.showDetails(SelectedProfileStyle(typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf"),
                selectedColor = Color.WHITE, selectedSize = 14f))
        // Called after the whole builder chain has run, so drawer is already assigned at this
        // point.
        drawer.onMenuClosed()
        // Only on first creation; when saved state exists, the fragment manager restores the
        // fragments it already had.
        if (savedInstanceState == null)
            replaceFragment(TabsContainerFragment::class.java)
        System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Uses the same isGuest() check as onCreate, so no subscription is made when onCreate took
        // the early finish path.
        if (ComponentsManagerImpl.isGuest()) {
            disposables.clear()
            // Only a change of the tester flag triggers a rewind. For example, false to true
            // rewinds once, and a repeated true is ignored. The dev-settings item depends on this
            // flag but is only added while the drawer is built in onCreate.
            disposables.add(appComponent.devTools.stateChanges().subscribe { update ->
                if (devToolsEnabled != update.newValue.tester) {
                    devToolsEnabled = update.newValue.tester
                    appComponent.activityRouter.rewindToMainScreen(true)
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    /**
     * Showing and hiding progress are both keyed by this class's name, so the pair refers to the
     * same indicator.
     */
    override fun swapAccountStateFirst() = showProgress(javaClass.name)
    override fun swapAccountStateSecond() = hideProgress(javaClass.name)

    /**
     * The account graph changed under every tab, so the main screen starts over with the new one.
     */
    override fun onAccountSwapped() = activityRouter.rewindToMainScreen(true)

    private val overlayRouter = object {
        // FIRST goes to drawer.onMenuReset, and every other overlay value goes to
        // drawer.onMenuClosed.
        fun open(overlay: MainOverlay) = if (overlay == MainOverlay.FIRST) drawer.onMenuReset() else drawer.onMenuClosed()
    }

    override fun setAccounts(accounts: List<AccountInfo>, account: AccountInfo) {
        // The current account fills the profile header, while the full list below feeds the
        // profile switcher.
        drawer.showProfile(Profile(account.avatarURL, account.shortLink,
                account.name, account.serverId))
        // Each list entry carries accountInfo.id, which is the value onProfileClicked passes to
        // presenter.swapAccount.
        val profileList = accounts.map { accountInfo -> Profile(accountInfo.avatarURL, accountInfo.shortLink,
                    accountInfo.name, accountInfo.id) }
        drawer.showProfiles(profileList)
    }

    override val commandNavigator: CommandNavigator = object : CommandNavigator {
        // A null array does nothing, and commands are handled one at a time in array order.
        override fun executeCommands(commands: Array<Destination>?) { commands?.forEach { command ->
            FileLogger.debug("MainActivity", "command: " + command)
            // Commands other than Substitute are only logged. They never reach
            // defaultNavigator.
            if (command is Substitute) {
                val screenKey = command.screenKey
                when (screenKey) {
                    Screens.MAIN_OVERLAY_FIRST -> overlayRouter.open(MainOverlay.FIRST)
                    Screens.MAIN_OVERLAY_SECOND -> overlayRouter.open(MainOverlay.SECOND)
                    // Any Substitute key not listed here is forwarded to defaultNavigator, wrapped
                    // as a one-element array.
                    Screens.REWARDS_FOR_SPECIFYING_INVITER -> replaceFragment(RewardsForSpecifyingInviterFragment::class.java)
                    else -> defaultNavigator.executeCommands(arrayOf(command))
                }
            }
        } }
    }

    override fun setPremiumState(state: MvpMainView.PremiumState) {
        // Any failure while restyling is caught. It is written to the file log only when
        // RMLogManager has started, and is dropped silently otherwise.
        try {
            if (state.hasPremium) {
                drawer.bindFirstView(1, PanelButtonStyle(bgTop = ResourceUtils.getColor(R.color.menu_panel_button_premium_yes_bg_back),
                        bgBottom = ResourceUtils.getColor(R.color.menu_panel_button_premium_yes_bg_front)))

                val daysPlurals = resources.getStringArray(R.array.days_postfix)
                // The index is (days - 1) modulo the array size, floored at 0. With a three-entry
                // array, 5 days gives index 1 and 0 days gives -1, raised to 0.
                val daysPlural = daysPlurals[Math.max(0, (state.days - 1) % daysPlurals.size)]
                val title = state.days.toString() + " " + daysPlural
                val subtitle = ResourceUtils.getString(R.string.drawer_panel_btn_premium_on_subtitle)
                drawer.bindSecondView(1, PanelButtonTitles(title, subtitle))
                // The drawer is enabled only while premium is active and disabled otherwise.
                drawer.setEnabled(true)
            } else {
                drawer.bindFirstView(1, PanelButtonStyle(bgTop = ResourceUtils.getColor(R.color.menu_panel_button_premium_no_bg_back),
                        bgBottom = ResourceUtils.getColor(R.color.menu_panel_button_premium_no_bg_front)))
                val title = ResourceUtils.getString(R.string.premium).toUpperCase()
                val subtitle = ResourceUtils.getString(R.string.drawer_panel_btn_premium_off_subtitle)
                drawer.bindSecondView(1, PanelButtonTitles(title, subtitle))
                drawer.setEnabled(false)
            }
        } catch(e: Throwable) {
            if (RMLogManager.isStarted())
                FileLogger.errorWithThrowable("MainActivity", "" + state, e)
        }
    }

    override fun setUserPoints(points: UserPoints) {
        setCrystalsCount(points.crystals)
        // A karma of 0 counts as non-negative and gets the plus style. A karma of -3 gets the
        // minus colours and a title made of "-3", a space and the karma string.
        if (points.karma >= 0) {
            drawer.bindFirstView(0, PanelButtonStyle(bgTop = ResourceUtils.getColor(R.color.menu_panel_button_karma_plus_bg_back),
                    bgBottom = ResourceUtils.getColor(R.color.menu_panel_button_karma_plus_bg_front)))
            drawer.bindSecondView(0, PanelButtonTitles(points.karma.toString() + " " + getString(R.string.karma),
                    getString(R.string.drawer_panel_btn_karma_plus_subtitle)))
        } else {
            drawer.bindFirstView(0, PanelButtonStyle(bgTop = ResourceUtils.getColor(R.color.menu_panel_button_karma_minus_bg_back),
                    bgBottom = ResourceUtils.getColor(R.color.menu_panel_button_karma_minus_bg_front)))
            drawer.bindSecondView(0, PanelButtonTitles(points.karma.toString() + " " + getString(R.string.karma),
                    getString(R.string.drawer_panel_btn_karma_minus_subtitle)))
        }
    }

    override fun updateRootFragment() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentFrameLayout)
        // A null fragment, MainFragment or TabsContainerFragment is left alone; any other fragment
        // is replaced by a fresh instance of its own class.
        if (fragment != null && fragment !is MainFragment && fragment !is TabsContainerFragment)
            replaceFragment(fragment.javaClass)
    }

    @JvmName("setCoordinatorLayoutOrDefault")
    fun setCoordinatorLayout(coordinatorLayout: CoordinatorLayout?) {
        if (coordinatorLayout == null)
            setCoordinatorLayout(this.coordinatorLayout)
        else
            setCoordinatorLayout(coordinatorLayout)
    }

    override fun refreshDataFirst() = drawer.setVisible(true)

    override fun refreshDataSecond() = drawer.setVisible(false)

    override fun setProfileCrystals(timestamp: Long, crystals: Int) = drawer.setTimestamp(timestamp, crystals)

    fun selectDefaultTab() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentFrameLayout)
        // Does nothing unless the frame currently holds TabsContainerFragment.
        if (fragment != null && fragment is TabsContainerFragment)
            (fragment as TabsContainerFragment).localRouter.forward(TabsFragmentNames.getOrdersFragmentName())
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Any throwable raised while dispatching is reported to analytics, and the event is
            // treated as not consumed.
            return super.dispatchTouchEvent(event)
        } catch(e: Throwable) {
            ComponentsManagerImpl.getAppComponent().analytics.reportException(e)
            return false
        }
    }

    /**
     * Returns the cached drawable, mutated so that its alpha is its own, wrapped by DrawableCompat,
     * with the given alpha applied to the returned drawable.
     */
    private object AlphaDrawable {
        fun getAlphaDrawable(resource: Int, alpha: Float): Drawable {
            val orig: Drawable = DrawableCache.getDrawable(resource)
            val tintDrawable = DrawableCompat.wrap(orig.mutate())
            // The float alpha is scaled to 0..255 and truncated, so 0.57 gives 145 (from 145.35)
            // and 0.5 gives 127.
            tintDrawable.setAlpha((alpha * 255).toInt())
            return tintDrawable
        }
    }
}
