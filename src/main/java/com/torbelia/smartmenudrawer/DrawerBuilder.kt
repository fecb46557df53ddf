/*
 * Collects drawer settings through chained setters, then in build() wraps the activity's existing
 * content in a drawer layout. Each setter stores a value in a field and returns the same builder.
 * build() passes the fields to a MenuDrawerView and moves the first child of android.R.id.content
 * into an inflated CustomDrawerLayout beside the drawer panel. It then returns a DrawerHandle for
 * later updates. The activity must have set its content view before from() and build(), because
 * both read that first child.
 */
package com.torbelia.smartmenudrawer

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torbelia.smartmenudrawer.model.FifthSectionMenuItem
import com.torbelia.smartmenudrawer.model.GradientStyle
import com.torbelia.smartmenudrawer.model.ManageAccountsMenuItemConfig
import com.torbelia.smartmenudrawer.model.MenuItemsConfig
import com.torbelia.smartmenudrawer.model.ProfileViewProperties
import com.torbelia.smartmenudrawer.model.Section1MenuItem
import com.torbelia.smartmenudrawer.model.Section1MenuItemConfig
import com.torbelia.smartmenudrawer.model.SwipeRefreshLayoutConfig
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItem
import com.torbelia.smartmenudrawer.model.ThirdSectionMenuItemsConfig
import com.torbelia.smartmenudrawer.views.CustomDrawerLayout
import unnamed.ClickAction
import unnamed.ContextHolder
import unnamed.ViewAction
import unnamed.inflateFromActivity
import unnamed.setWindowFlag

class DrawerBuilder private constructor(private val activity: Activity, private val rootView: View) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * density and every other field below is computed.
     */
    init {
        ContextHolder.init(activity)
    }

    /**
     * Every lateinit field in this class is read by build(), so each one's setter must be called
     * first or build() throws UninitializedPropertyAccessException.
     */
    private lateinit var theme: Theme

    @Suppress("UNCHECKED_CAST")
    private fun <T> findView(@IdRes resId: Int): T {
        // The cast to T is unchecked, so a wrong type only surfaces where the caller uses the
        // result as a concrete class, as build() does with CustomDrawerLayout.
        return activity.inflateFromActivity(resId) as T
    }

    /*
     * The names under which the main screen configures the drawer.
     */
    fun setToggleableCheckListener(listener: ToggleableCheck) = setManageAccountsClickListener(listener)

    fun setManageAccountsClickListener(listener: Selectable) = setRefreshListener(listener)

    /**
     * Resolves to the SwipeRefreshLayoutConfig overload of setProfileConfig, so the config ends up
     * in profileConfig.
     */
    fun setSwipeRefreshConfig(config: SwipeRefreshLayoutConfig) = setProfileConfig(config)

    /**
     * Resolves to the ProfileViewProperties overload, which hands the value to
     * setProfileViewProperties.
     */
    fun setProfileConfig(properties: ProfileViewProperties) = setProfileViewProperties(properties)

    fun setTheme(theme: Theme): DrawerBuilder {
        this.theme = theme
        return this
    }

    /**
     * Pixels per dp for this activity's display. It must stay declared above drawerWidth, whose
     * initializer reads it; otherwise that initializer would see 0f and give a width of 0.
     */
    private val density: Float = activity.resources.displayMetrics.density

    /**
     * Items keep the order they were added in across repeated calls, and addAll does not drop
     * duplicates. These list objects are passed to MenuDrawerView in build().
     */
    private val firstSectionItems = ArrayList<Section1MenuItem>()
    private val secondSectionItems = ArrayList<ThirdSectionMenuItem>()
    private val thirdSectionItems = ArrayList<FifthSectionMenuItem>()

    fun addFirstSectionItems(vararg items: Section1MenuItem): DrawerBuilder {
        firstSectionItems.addAll(items)
        return this
    }

    fun addSecondSectionItems(vararg items: ThirdSectionMenuItem): DrawerBuilder {
        secondSectionItems.addAll(items)
        return this
    }

    fun addThirdSectionItems(vararg items: FifthSectionMenuItem): DrawerBuilder {
        thirdSectionItems.addAll(items)
        return this
    }

    private var headerConfig: Section1MenuItemConfig? = null

    /**
     * The apply-based setters also return this, so they chain freely with the explicit return-this
     * setters.
     */
    fun setHeaderConfig(config: Section1MenuItemConfig) = this.apply {
        headerConfig = config
    }

    private var itemsConfig: ThirdSectionMenuItemsConfig? = null

    fun setItemsConfig(config: ThirdSectionMenuItemsConfig) = this.apply {
        itemsConfig = config
    }

    private lateinit var firstSectionItemClickListener: ShortcutFilter

    fun setFirstSectionItemClickListener(itemClickListener: ShortcutFilter) = this.apply {
        this.firstSectionItemClickListener = itemClickListener
    }

    private lateinit var thirdSectionItemClickListener: ViewFilter

    fun setThirdSectionItemClickListener(itemClickListener: ViewFilter) = this.apply {
        this.thirdSectionItemClickListener = itemClickListener
    }

    private lateinit var fifthSectionItemClickListener: ItemFilter

    fun setFifthSectionItemClickListener(itemClickListener: ItemFilter) = this.apply {
        this.fifthSectionItemClickListener = itemClickListener
    }

    private var badgeConfig: MenuItemsConfig? = null

    private var profileConfig: SwipeRefreshLayoutConfig? = null

    private lateinit var manageAccountsClickListener: ToggleableCheck

    /**
     * The ToggleableCheck overload; setToggleableCheckListener always lands here because its
     * argument has exactly this type.
     */
    fun setManageAccountsClickListener(listener: ToggleableCheck) = this.apply {
        manageAccountsClickListener = listener
    }

    private var sectionConfig: ManageAccountsMenuItemConfig? = null

    fun setSectionConfig(config: ManageAccountsMenuItemConfig) = this.apply {
        sectionConfig = config
    }

    private lateinit var profileClickListener: ProfileClickListener

    fun setProfileClickListener(listener: ProfileClickListener) = this.apply {
        profileClickListener = listener
    }

    /**
     * The SwipeRefreshLayoutConfig overload; setSwipeRefreshConfig forwards here, so both fill
     * profileConfig.
     */
    fun setProfileConfig(config: SwipeRefreshLayoutConfig) = this.apply {
        profileConfig = config
    }

    private lateinit var refreshListener: Selectable

    fun setRefreshListener(listener: Selectable) = this.apply {
        refreshListener = listener
    }

    private var properties: ProfileViewProperties? = null

    fun setProfileViewProperties(properties: ProfileViewProperties) = this.apply {
        this.properties = properties
    }

    private lateinit var premiumAvatarStyle: GradientStyle

    fun setPremiumAvatarStyle(style: GradientStyle) = this.apply {
        premiumAvatarStyle = style
    }

    private var onItemSelectedListener: ViewAction<Int, Unit>? = null

    fun setOnItemSelectedListener(listener: ViewAction<Int, Unit>) = this.apply {
        onItemSelectedListener = listener
    }

    private lateinit var termsOfServiceClickListener: ClickAction<Unit>

    fun setTermsOfServiceClickListener(listener: ClickAction<Unit>) = this.apply {
        termsOfServiceClickListener = listener
    }

    /**
     * Only read when tinting is enabled in build(); it stays black unless setStatusBarColor is
     * called.
     */
    private var statusBarColor: Int = Color.BLACK

    fun setStatusBarColor(color: Int) = this.apply {
        // The argument is treated as a color resource ID and resolved against the activity here,
        // whereas setTextColor and setDividerColor store the color value as given.
        statusBarColor = ContextCompat.getColor(activity, color)
    }

    private lateinit var menuHeadersTypeface: Typeface
    private lateinit var menuItemsTypeface: Typeface
    private lateinit var panelButtonTitleTypeface: Typeface
    private lateinit var panelButtonSubtitleTypeface: Typeface

    fun setMenuHeadersTypeface(typeface: Typeface): DrawerBuilder {
        this.menuHeadersTypeface = typeface
        return this
    }

    fun setMenuItemsTypeface(typeface: Typeface): DrawerBuilder {
        this.menuItemsTypeface = typeface
        return this
    }

    fun setPanelButtonTitleTypeface(typeface: Typeface): DrawerBuilder {
        this.panelButtonTitleTypeface = typeface
        return this
    }

    fun setPanelButtonSubtitleTypeface(typeface: Typeface): DrawerBuilder {
        this.panelButtonSubtitleTypeface = typeface
        return this
    }

    private var textColor: Int = Color.BLACK

    fun setTextColor(color: Int): DrawerBuilder {
        textColor = color
        return this
    }

    /**
     * Width in pixels, defaulting to 300 dp. For example, 300 × 2.625 = 787.5, which toInt()
     * truncates to 787.
     */
    private var drawerWidth: Int = (300 * density).toInt()

    fun setDrawerWidth(widthDp: Int): DrawerBuilder {
        // Same dp-to-pixel conversion: 280 dp at density 2.0 gives 560 px, and fractions are
        // dropped rather than rounded.
        drawerWidth = (widthDp * density).toInt()
        return this
    }

    private var dividerColor: Int? = null

    fun setDividerColor(color: Int): DrawerBuilder {
        this.dividerColor = color
        return this
    }

    private var iconSize: Float? = null

    fun setIconSize(dp: Int): DrawerBuilder {
        // Kept in dp as a float with no density scaling, unlike drawerWidth; it stays null until
        // this is called.
        iconSize = dp.toFloat()
        return this
    }

    private var drawerBackground: Drawable? = null

    fun setBackground(drawable: Drawable): DrawerBuilder {
        drawerBackground = drawable
        return this
    }

    /**
     * Defaults to open; build() applies this through the handle once the layout is attached.
     */
    private var openedInitially: Boolean = true

    fun setOpenedInitially(openedInitially: Boolean): DrawerBuilder {
        this.openedInitially = openedInitially
        return this
    }

    private var title: CharSequence? = null

    fun setTitle(text: CharSequence): DrawerBuilder {
        title = text
        return this
    }

    private var titleTypeface: Typeface? = null

    fun setFooterTypeface(typeface: Typeface): DrawerBuilder {
        titleTypeface = typeface
        return this
    }

    private var titleSize: Float? = null

    private var headerColor: Int? = null

    private var footerTypeface: Typeface? = null

    private var lastUpdated: Long? = null

    /**
     * Off by default, so build() leaves the window's status bar flags untouched unless
     * setStatusBarTinted(true) is called.
     */
    private var statusBarTinted = false

    fun setStatusBarTinted(tinted: Boolean): DrawerBuilder {
        statusBarTinted = tinted
        return this
    }

    /**
     * Returns the handle typed as MenuListener; later calls on it reach the drawer view and layout
     * created here.
     */
    fun build(): MenuListener {
        val drawerView = MenuDrawerView(activity, theme, iconSize, dividerColor,
                footerTypeface, lastUpdated, drawerBackground, menuHeadersTypeface,
                menuItemsTypeface, panelButtonTitleTypeface, panelButtonSubtitleTypeface,
                firstSectionItems, secondSectionItems, thirdSectionItems, refreshListener,
                firstSectionItemClickListener, thirdSectionItemClickListener,
                fifthSectionItemClickListener, manageAccountsClickListener, headerConfig,
                itemsConfig, badgeConfig, profileConfig, profileClickListener,
                title, titleTypeface, titleSize, headerColor, termsOfServiceClickListener,
                properties, textColor, premiumAvatarStyle, drawerWidth, onItemSelectedListener,
                sectionConfig)
        // Inflates a fresh drawer layout for this call; if its root is not a CustomDrawerLayout,
        // the unchecked cast in findView fails on this assignment.
        val drawerLayout = findView<CustomDrawerLayout>(R.layout.smd_drawer_layout)
        val content = Factory.getContentView(activity)
        val topView = content.getChildAt(0)
        // The activity's own root view is detached before being re-added below, because a view
        // that still has a parent cannot be added to another ViewGroup.
        content.removeViewAt(0)

        // window.statusBarColor only exists from API 21, so the whole tint step is skipped on
        // older versions or when tinting is off.
        if (statusBarTinted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw behind a transparent status bar and let the drawer layout tint it.
            activity.setWindowFlag(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, true)
            // Translucent status is cleared because the window ignores statusBarColor while that
            // flag is set.
            activity.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            val window = activity.window
            window.statusBarColor = Color.TRANSPARENT

            drawerLayout.setStatusBarForegroundEnabled(true)
            drawerLayout.setStatusBarBackgroundColor(statusBarColor)
        }

        drawerLayout.addView(topView)
        // Child order matters for DrawerLayout: the main content goes first and the drawer panel
        // at index 1, so the panel is drawn above the content.
        drawerLayout.addView(drawerView.drawerLayout, 1)
        // Index 0 puts the wrapper back in the slot the original first child held.
        content.addView(drawerLayout, 0)
        val drawerHandle = DrawerHandle(drawerLayout, drawerView)

        // Both branches go through the handle, which opens or closes the drawer on its
        // Gravity.START edge.
        if (openedInitially) {
            drawerHandle.onMenuReset()
        } else {
            drawerHandle.onMenuClosed()
        }

        return drawerHandle
    }

    companion object Factory {

        /**
         * Same as from().
         */
        fun create(activity: Activity): DrawerBuilder = from(activity)

        fun from(activity: Activity): DrawerBuilder {
            // Reads the activity's current root view, so setContentView must have run before this
            // call.
            val content = getContentView(activity)
            val topView = content.getChildAt(0)
            return DrawerBuilder(activity, topView)
        }

        private fun getContentView(activity: Activity): ViewGroup {
            // android.R.id.content is the frame that holds the views passed to setContentView.
            return activity.window.decorView
                    .findViewById<View>(android.R.id.content) as ViewGroup
        }
    }

}
