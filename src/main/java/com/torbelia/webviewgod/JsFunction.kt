package com.torbelia.webviewgod

import unnamed.BoolSupplier

data class JsFunction(
    private val paramsDeclaration: String = "",
    private val body: BoolSupplier<String>
) {

    /**
     * The body supplier runs on every call; params "a" and body "return a" give "function(a) {
     * return a }".
     */
    fun toSource(): String = "function($paramsDeclaration) { ${body()} }"

    // Wraps the function in parentheses and calls it immediately with the given arguments
    fun buildCall(params: String = ""): String = "(${toSource()})($params)"

}
