/*
 * Shows a web page whose url, title and navigation-button visibility arrive as a parcelable
 * PageParams in the fragment arguments. Callers build the bundle with putPageParams, and the
 * fragment reads it back with getPageParams under the same "page_params" key. When the view is
 * ready, the fragment makes its toolbar the activity's action bar and styles the browser view with
 * app colors and the current theme's progress color. It then enables cookies and wide-viewport
 * layout, shows the web view and loads the url.
 */
package com.talvevan.fazonplus.fragments.webView

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.base.UserBaseFragment

import kotlinx.android.synthetic.main.frag_web_view.*

import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import unnamed.inflate3

class WebViewFragment: UserBaseFragment() {

    companion object {
        fun getPageParams(bundle: Bundle): PageParams {
            return bundle.getParcelable("page_params")
        }

        fun putPageParams(pageParams: PageParams): Bundle = putPageParams(params = pageParams)

        /**
         * Writes into the given bundle, or a fresh one, and returns that same bundle, so params
         * can join arguments that already hold other entries.
         */
        fun putPageParams(bundle: Bundle = Bundle(), params: PageParams): Bundle {
            bundle.putParcelable("page_params", params)
            return bundle
        }

        data class PageParams(
            val url: String,
            val title: String,
            val navigationButtonsVisible: Int
        ): Parcelable {

            /**
             * Read order must match writeToParcel exactly: url, then title, then the int.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(title)
                parcel.writeInt(navigationButtonsVisible)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PageParams> = object : Parcelable.Creator<PageParams> {
                    override fun createFromParcel(parcel: Parcel): PageParams {
                        return PageParams(parcel)
                    }

                    override fun newArray(size: Int): Array<PageParams?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    override fun createContentView(): View {
        return inflate3(this, R.layout.frag_web_view)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        // Arguments must have been built with putPageParams, and a fragment created without
        // arguments throws here.
        val params = getPageParams(arguments!!)

        baseActivity.setSupportActionBar(toolbar)
        baseActivity.setTitle(params.title)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { baseActivity.finish() }

        browser_view.setPageProgressBackgroundColor(ResourceUtils.getColor(R.color.primary))
        browser_view.setPageProgressColor(ThemeRegistry.themeSource.currentTheme().progressColor())

        // If the font fails to load, the !! assertion throws before the browser is configured.
        browser_view.toolbar.setUrlTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!!)
        browser_view.toolbar.setToolbarColor(ResourceUtils.getColor(R.color.primary_dark))
        browser_view.detectPageProgressAutomatically = true
        browser_view.setNavigationButtonsVisibility(params.navigationButtonsVisible)
        // Third-party cookies can only be set per WebView from Lollipop on, so older versions skip
        // that call and keep only the viewport settings.
        browser_view.configureWebView {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        }
        browser_view.showWebView()
        browser_view.loadUrl2(params.url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
