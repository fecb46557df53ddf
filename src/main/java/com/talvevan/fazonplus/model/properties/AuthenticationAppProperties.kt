/*
 * Holds the web view login settings, each read from the remote values under its dotted key and
 * falling back to the built-in default when absent or unparsable.
 */
package com.talvevan.fazonplus.model.properties

class AuthenticationAppProperties: RemoteProperties() {
    val web_view_authentication_link_start by Delegate("auth.web_view.link.start", "https://www.instagram.com/accounts/sendLoginRequest")
    val web_view_authentication_link_finish by Delegate("auth.web_view.link.finish", "https://www.instagram.com")
    val web_view_authentication_user_agent by Delegate("auth.web_view.user_agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.")
    val web_view_authentication_js_check_script by Delegate("auth.web_view.check_js_script", "")
    /**
     * Typed as Int through its default, so a remote value must parse as an integer.
     */
    val web_view_accepted_progress by Delegate("auth.web_view.accepted_progress", 95)
}
