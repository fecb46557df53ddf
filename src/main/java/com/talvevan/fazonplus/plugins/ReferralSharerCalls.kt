package com.talvevan.fazonplus.plugins

import android.content.ClipboardManager
import com.talvevan.fazonplus.utils.copyTextToClipboard

internal fun copyTextToClipboard(clipboardManager: ClipboardManager, label: String, text: String): Boolean =
        clipboardManager.copyTextToClipboard(label, text)
