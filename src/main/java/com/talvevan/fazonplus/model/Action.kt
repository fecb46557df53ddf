/*
 * Each action carries the screen key string given to its constructor.
 */
package com.talvevan.fazonplus.model

enum class Action {
    EXTRA_TASKS  ("extra_tasks"),
    VIEW_TASKS   ("view_tasks"),
    ;

    val screenKey: String

    constructor(screenKey: String) {
        this.screenKey = screenKey
    }
}
