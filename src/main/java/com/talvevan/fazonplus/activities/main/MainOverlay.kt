package com.talvevan.fazonplus.activities.main

/**
 * What the main screen opens over its content on the MAIN_OVERLAY_* screen keys: its drawer, shown
 * (FIRST) or put away (SECOND).
 */
enum class MainOverlay {
    FIRST,
    SECOND
}
