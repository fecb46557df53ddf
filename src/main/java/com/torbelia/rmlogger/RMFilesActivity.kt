/*
 * Shows the log files found in the log directory as a single-column list, reading them on a
 * background DirLogReader and pushing the result into LogFileAdapter. A reload runs each time the
 * activity starts, on swipe-to-refresh and after "clear all" finishes. The activity-level flags
 * loading and started gate those reloads, and cancelLoading stops the current task in onStop and
 * onDestroy. Tapping a row opens RMLogsActivity with the file's path. The row's share button sends
 * the file through a chooser as a FileProvider attachment addressed with RMLogManager.emailInfo.
 */
package com.torbelia.rmlogger

import com.talvevan.fazonplus.R
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_files.*
import unnamed.DirLogReader
import unnamed.RMLogFile
import android.support.v4.graphics.ColorUtils

internal class RMFilesActivity : AppCompatActivity() {

    /**
     * Created in onCreate, which runs before onStart, so it exists before the first loadLogFiles
     * call.
     */
    private lateinit var adapter: LogFileAdapter

    /**
     * Handle to the most recently started reader, kept only so cancelLoading can cancel it.
     */
    private var logTask: DirLogReader? = null
    /**
     * True between the reader's onStart and onFinish callbacks; swipe refresh and the clear-all
     * reload skip loading while it is set.
     */
    private var loading: Boolean = false
    /**
     * True only between onStart and onStop, so a clear-all callback arriving after the activity
     * stopped does not start a reload.
     */
    private var started: Boolean = false


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_files)
        setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(this.getColorCompat(R.color.rm_primary_dark))
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setTitle(R.string.rm_act_files_title)

        // Window.statusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = this.getColorCompat(R.color.rm_primary_dark)
        }

        window.setBackgroundDrawable(ColorDrawable(this.getColorCompat(R.color.rm_primary)))
        swipeRefreshLayout.setColorSchemeColors(this.getColorCompat(R.color.rm_primary))
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            public override fun onRefresh() {
                if (!loading) {
                    loadLogFiles()
                }
            }
        })


        adapter = LogFileAdapter()
        // A grid with a span count of 1 lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(GridLayoutManager(this, 1))
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Alpha 48 of 255 makes the divider roughly 19% opaque rm_light.
            private val divider = ColorDrawable(ColorUtils.setAlphaComponent(resources.getColor(R.color.rm_light), 48))
            private val topSpacing = dpToPx(1, applicationContext)
            private val dividerHeight = dpToPx(1, applicationContext)

            public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // No top gap for the row where parent.getChildAdapterPosition(view) is 0; every other row is pushed down
                // by topSpacing (1dp), and that gap is exactly where the 1dp divider below the
                // previous row is drawn.
                if (parent.getChildAdapterPosition(view) != 0) {

                    outRect.top = topSpacing
                }
            }

            public override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)

                val left = parent.getPaddingLeft()
                val right = parent.getWidth() - parent.getPaddingRight()

                val childCount = parent.getChildCount()
                // A divider is drawn under every visible child, the last one included. For
                // example, a child whose bottom is 120 px with no bottom margin gets a divider
                // from 120 px down to 120 px plus dividerHeight.
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)

                    // The cast holds because RecyclerView wraps every child's params in
                    // RecyclerView.LayoutParams.
                    val params = child.getLayoutParams() as RecyclerView.LayoutParams

                    val top = child.getBottom() + params.bottomMargin
                    val bottom = top + dividerHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        })
        recyclerView.setAdapter(adapter)
    }

    private fun loadLogFiles() {
        // Each call builds a new reader; the callbacks below keep the loading flag and the refresh
        // spinner in step with it.
        val task = DirLogReader(object : BackgroundTask.Callback<List<RMLogFile>> {
            public override fun onStart() {

                loading = true
                swipeRefreshLayout.setRefreshing(true)
            }

            public override fun onSuccess(result: List<RMLogFile>) {

                // Replaces the whole list, so an empty result clears the screen.
                adapter.setItems(result)
            }

            public override fun onError(thr: Throwable) {

                // An InterruptedException produces no toast; any other throwable shows the same
                // generic message.
                if (thr !is InterruptedException) {
                    if (thr is IOException) {
                        this@RMFilesActivity.showToast(R.string.rm_msg_smth_went_wrong)
                    } else {
                        this@RMFilesActivity.showToast(R.string.rm_msg_smth_went_wrong)
                    }
                }
            }

            public override fun onFinish() {

                loading = false
                swipeRefreshLayout.setRefreshing(false)
            }
        }, applicationContext, RMLogManager.getLogDirectory())

        // The reader thread gets the highest Java thread priority before it starts.
        task.setPriority(Thread.MAX_PRIORITY)
        task.start()
        logTask = task
    }

    /**
     * Clears loading directly, so a new load can start even if the cancelled task never reaches
     * onFinish.
     */
    private fun cancelLoading() {
        logTask?.let {
            it.cancel()
            logTask = null
        }
        loading = false
    }

    protected override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so files written while the activity was stopped
        // appear.
        loadLogFiles()
        started = true
    }

    protected override fun onStop() {
        super.onStop()
        cancelLoading()
        started = false
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.file_logger_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_all) {
            // The reload is posted to the main thread because it touches views and the flags, and
            // it is skipped if a load is already running or the activity has stopped.
            RMLogManager.clearLogs(object : Callback<Unit> {
                override fun onResult(param: Unit) {
                    runOnUiThread {
                        if (!loading && started) {
                            loadLogFiles()
                        }
                    }
                }
            })
            // The click counts as handled as soon as clearing is requested; the list refreshes
            // later, when the callback fires.
            return true

        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()

        cancelLoading()
    }

    private inner class LogFileAdapter : RecyclerView.Adapter<LogFileAdapter.LogFileViewHolder>() {

        private val items = ArrayList<RMLogFile>()
        /**
         * The activity's inflater is captured once, when the adapter is created.
         */
        private val inflater = layoutInflater

        public override fun onBindViewHolder(holder: LogFileViewHolder, position: Int) {
            holder.bind(items[position])
        }

        @SuppressLint("InflateParams")
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogFileViewHolder {
            // Inflating with a null parent means the row layout's root layout parameters are not
            // applied.
            val view = inflater.inflate(R.layout.view_item_file, null)
            return LogFileViewHolder(view)
        }

        /**
         * Copies into the adapter's own list, then redraws everything rather than computing
         * per-row changes.
         */
        fun setItems(items: List<RMLogFile>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        public override fun getItemCount(): Int {
            return items.size
        }

        inner class LogFileViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {

            /**
             * Stays null until bind runs; until then both click handlers do nothing.
             */
            private var logFile : RMLogFile? = null

            /**
             * The !! throws during holder creation if view_item_file lacks any of these ids.
             */
            private val iconView: ImageView = rowView.findViewById<ImageView>(R.id.iconImageView)!!
            private val nameView: TextView = rowView.findViewById<TextView>(R.id.nameTextView)!!
            private val sizeView: TextView = rowView.findViewById<TextView>(R.id.sizeTextView)!!
            private val shareButton : ImageButton = rowView.findViewById<ImageButton>(R.id.shareImageButton)!!

            /**
             * The row padding is 16 dp on the left, 10 dp on the right and 8 dp top and bottom.
             */
            init {
                val context = itemView.context
                val paddingLeft = dpToPx(16, context)
                val paddingRight = dpToPx(10, context)
                val paddingTop = dpToPx(8, context)
                val paddingBottom = dpToPx(8, context)
                itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)


                itemView.setOnClickListener {
                    logFile?.let {
                        startActivity(Intent(this@RMFilesActivity, RMLogsActivity::class.java).apply {
                            putExtra("path", it.path)
                        })
                    }
                }

                nameView.textSize = 16f
                nameView.setTextColor(context.getColorCompat(R.color.rm_light))

                sizeView.textSize = 12f
                sizeView.setTextColor(context.getColorWithAlpha(R.color.rm_light, 0.5f))

                shareButton.setOnClickListener {
                    // Sharing happens only when both emailInfo and a bound file are present;
                    // otherwise the tap does nothing.
                    RMLogManager.emailInfo?.let { emailInfo ->
                        logFile?.let { logFile ->
                            val fileProviderAuthority = context.packageName+".rmlog"

                            // The authority is the package name plus ".rmlog", and it must match a
                            // FileProvider declared for the app for the URI to resolve.
                            val attachment = FileProvider.getUriForFile(
                                    context,
                                    fileProviderAuthority,
                                    File(logFile.path)
                            )

                            // The casts select the CharSequence overloads of the builder
                            val intent = ShareCompat.IntentBuilder.from(this@RMFilesActivity)
                                    .setType("application/txt")
                                    .setEmailTo(arrayOf(emailInfo.email))
                                    .setSubject(emailInfo.topic)
                                    .setText(emailInfo.subject as CharSequence?)
                                    .setStream(attachment)
                                    .setChooserTitle(context.getString(R.string.rm_act_files_send_file_via) as CharSequence)
                                    .createChooserIntent()
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                            // The chooser intent is written to the file log only in debug mode.
                            if (RMLogManager.isDebugEnabled()) {
                                FileLogger.info(TAG, "intent: $intent")
                            }

                            // Any failure to launch, such as no app able to handle the chooser,
                            // ends in a toast rather than a crash.
                            try {
                                startActivity(intent)
                            } catch (thr: Throwable) {
                                context.showToast(R.string.rm_msg_smth_went_wrong)
                                if (RMLogManager.isDebugEnabled()) {
                                    Log.e(TAG, "", thr)
                                }
                            }
                        }
                    }
                }
            }

            fun bind(logFile: RMLogFile) {

                // Kept so the click listeners set up once in init act on whichever file the
                // recycled holder currently shows.
                this.logFile = logFile

                nameView.text = logFile.date
                sizeView.text = logFile.size

                // Alternate rows are striped: position 0 has no background, position 1 gets
                // rm_light at alpha 10 of 255, position 2 is plain again.
                if (adapterPosition % 2 == 0) {
                    ViewCompat.setBackground(rowView, null)
                } else {
                    rowView.setBackgroundColor(ColorUtils.setAlphaComponent(resources.getColor(R.color.rm_light), 10))
                }

                // A name containing "log" always gets the default icon, even if it also contains
                // "crash". Only names with "crash" and no "log" get the crash icon, and everything
                // else falls back to the default.
                if (logFile.name.contains("log")) {
                    iconView.setImageResource(R.drawable.default_log)
                } else if (logFile.name.contains("crash")) {
                    iconView.setImageResource(R.drawable.crash_log)
                } else {
                    iconView.setImageResource(R.drawable.default_log)
                }
            }
        }
    }

    companion object {

        /**
         * Tag for the debug-only share logging.
         */
        private const val TAG = "LogFilesActivity"
    }
}
