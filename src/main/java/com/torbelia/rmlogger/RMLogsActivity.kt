/*
 * Shows the contents of the log file whose path arrives as the "path" intent extra, titled with
 * the file's last-modified time. A LogAdapter reads the file, limited by RMLogManager.maxLength.
 * It reports start, finish and error through callbacks. Those callbacks drive the refresh spinner,
 * the loading flag and the reversed flag. The reversed flag flips the grid's reverse layout. The
 * menu can reload the file or jump to either end, and the jump direction depends on the reversed
 * flag.
 */
package com.torbelia.rmlogger

import com.talvevan.fazonplus.R
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_logs.*
import unnamed.LogAdapter
import unnamed.ScrollIndicatorDecoration

class RMLogsActivity : AppCompatActivity() {

    companion object {
        private const val TAG: String = "RMActivity"
    }

    /**
     * Assigned in onCreate; hasItems and the menu handlers rely on it being set before they run.
     */
    private lateinit var adapter: LogAdapter

    /**
     * Mirrors what the adapter reported on its last finished read; the layout manager's reverse
     * setting is always kept as its opposite.
     */
    private var reversed = false

    /**
     * Set when a read starts and cleared on a read error; while true, the update item does not
     * start another reload.
     */
    private var loading = false

    private fun hasItems() = adapter.itemCount != 0

    /**
     * The !! throws if the activity was started without extras; a missing "path" key gives null.
     */
    private fun getLogPath(): String? {
        return intent.extras!!
                .getString("path")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_logs)

        setSupportActionBar(toolbar)

        title = getLastModifiedTitle()
        toolbar.setBackgroundColor(getColorCompat(R.color.rm_primary_dark))
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { _ -> onBackPressed() }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getColorCompat(R.color.rm_primary_dark)
        }

        window.setBackgroundDrawable(ColorDrawable(getColorCompat(R.color.rm_primary)))

        val gridLayoutManager = GridLayoutManager(this, 1)
        // Starts reversed so position 0 sits at the bottom until the first read reports its order.
        gridLayoutManager.setReverseLayout(true)

        adapter = object : LogAdapter(
                getLogPath(),
                RMLogManager.maxLength
        ) {

            override fun onReadFinished(reversed: Boolean) {
                this@RMLogsActivity.reversed = reversed
                // For example, reversed = true sets reverseLayout to false, which puts position 0
                // at the top.
                gridLayoutManager.setReverseLayout(!reversed)
            }

            override fun onReadStart() {
                loading = true
                // The swipe gesture is disabled below, so the spinner is shown and hidden only by
                // these callbacks.
                swipeRefreshLayout.isRefreshing = true
            }

            override fun onReadError() {
                loading = false
                swipeRefreshLayout.isRefreshing = false
            }
        }

        recyclerView.apply {
            isVerticalScrollBarEnabled = false
            // Dropping animations and layout animations lets reloads swap the content without item
            // transitions.
            itemAnimator = null
            layoutAnimation = null
            layoutManager = gridLayoutManager
            adapter = this@RMLogsActivity.adapter
            addItemDecoration(SpacingDecoration())
            // Adds a scroll indicator drawn in half-transparent white, sized with 36 dp and 4 dp
            // converted to pixels.
            addItemDecoration(ScrollIndicatorDecoration(
                    applyAlpha(Color.WHITE, 0.5F),
                    dpToPxFloat(36F, this@RMLogsActivity),
                    dpToPxFloat(4F, this@RMLogsActivity)))
        }

        swipeRefreshLayout.setColorSchemeColors(getColorCompat(R.color.rm_primary_dark))
        // Pull-to-refresh stays off; reloading happens only through the update menu item.
        swipeRefreshLayout.isEnabled = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.file_logger_logs_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.update) {
            // Ignores the tap while a read is in progress, so two reads never overlap from this
            // menu.
            if (!loading) {
                adapter.reload()
            }
            return true
        } else if (item.itemId == R.id.down) {
            // Unless reversed, the layout is reversed too, so position 0 sits at the bottom
            if (hasItems()) {
                // With the non-reversed order the layout is flipped, so position 0 is drawn at the
                // bottom.
                if (!reversed) {
                    recyclerView.scrollToPosition(0)
                } else {
                    val count: Int = adapter.itemCount
                    if (count != 0) {
                        recyclerView.scrollToPosition(count - 1)
                    }
                }
            }
            return true
        } else if (item.itemId == R.id.up) {
            // Mirror of the down case: the end at the top is the last position normally, and
            // position 0 when the adapter reported reversed order.
            if (hasItems()) {
                if (!reversed) {
                    val count: Int = adapter.itemCount
                    if (count != 0) {
                        recyclerView.scrollToPosition(count - 1)
                    }
                } else {
                    recyclerView.scrollToPosition(0)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getLastModifiedTitle(): String? {
        // The !! throws if no path was passed, before any existence check.
        val logFile: File = File(getLogPath()!!)
        if (logFile.exists()) {
            var title: String? = null
            try {
                // Uses a fixed US locale, so month names do not follow the device language. Any
                // formatting failure is swallowed and leaves the title null.
                val sdf: SimpleDateFormat =
                        SimpleDateFormat("HH:mm:ss, d MMM", Locale.US)
                title = sdf.format(logFile.lastModified())
            } catch (_: Throwable) {
            }
            return title
        }
        return null
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Four raw pixels on each side, not converted from dp, so the gap shrinks visually on
            // denser screens.
            outRect.left = 4
            outRect.right = 4
        }
    }
}
