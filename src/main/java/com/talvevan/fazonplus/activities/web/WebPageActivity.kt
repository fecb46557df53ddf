package com.talvevan.fazonplus.activities.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.webkit.WebViewClient
import android.widget.Toast
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.fragments.webView.WebViewFragment
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.act_web.*

/**
 * The web page the screen key ActivityClassNames.webActivityClassName opens: the page of the
 * extras' WebViewFragment.PageParams, with WebJsBridge as its "AndroidInterface". The page gets the
 * account and its session token; its toasts and dialogs show here.
 */
class WebPageActivity : WebActivity(), WebViewCallbacks {

    private var tokenRequest: Disposable? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onAccountCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_web)
        val params = WebViewFragment.getPageParams(intent.extras!!)
        setSupportActionBar(toolbar_view)
        title = params.title
        toolbar_view.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar_view.setNavigationOnClickListener { finish() }
        web_view.settings.javaScriptEnabled = true
        web_view.webViewClient = WebViewClient()
        val account = swapAccountStateFirst()
        val bridge = WebJsBridge()
        jsBridge = bridge
        web_view.addJavascriptInterface(bridge, "AndroidInterface")
        val schedulers = appComponent.schedulers
        // The token comes from the engine (a network call); the page loads once it is known, or
        // without it when the engine fails.
        tokenRequest = Single.fromCallable { account.accountSession().sessionToken.data.getString("token") }
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe({ token -> bridge.bind(token, account.accountInfo(), this); web_view.loadUrl(params.url) },
                        { bridge.bind(null, account.accountInfo(), this); web_view.loadUrl(params.url) })
    }

    override fun onUrlOpened(message: String) = runOnUiThread {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onUrlClosed(message: String) = runOnUiThread {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onDestroy() {
        tokenRequest?.dispose()
        super.onDestroy()
    }
}
