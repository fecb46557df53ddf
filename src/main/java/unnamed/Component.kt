package unnamed

/**
 * The signed-in account's component under the name the bundle accounts presenter gives it.
 */
typealias Component = AccountComponent
