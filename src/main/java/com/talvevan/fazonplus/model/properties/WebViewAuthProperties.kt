package com.talvevan.fazonplus.model.properties

/**
 * Свойства процедуры авторизации через встроенный браузер
 */
class WebViewAuthProperties : RemoteProperties() {

    /**
     * Начальная ссылка процедуры авторизации
     */
    val web_view_authentication_link_start: String by Delegate("auth.web_view.link.start", "https://www.instagram.com/accounts/sendLoginRequest")

    /**
     * Конечная ссылка процедуры авторизации
     */
    val web_view_authentication_link_finish: String by Delegate("auth.web_view.link.finish", "https://www.instagram.com")

    /**
     * User Agent для процедуры авторизации
     */
    val web_view_authentication_user_agent: String by Delegate("auth.web_view.user_agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.")
}
