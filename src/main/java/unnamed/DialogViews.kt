package unnamed

import android.support.v7.app.AlertDialog
import android.widget.TextView

/**
 * The message view of a shown dialog; null before it is shown or when it has no message.
 */
val AlertDialog.messageView: TextView?
    get() = findViewById(android.R.id.message)

/**
 * The title view of a shown dialog; null before it is shown or when it has no title.
 */
val AlertDialog.titleView: TextView?
    get() = findViewById(android.support.v7.appcompat.R.id.alertTitle)
