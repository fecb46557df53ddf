/*
 * Shows one log file as a searchable list of entries. The fragment takes a FileInfo from its
 * arguments and passes it to LogsFileModel. The model parses the file in a coroutine into LogInfo
 * entries and publishes them, with a loading flag, through LiveData. Observers set in onCreate
 * push each new list into LogsAdapter and the entry count into the toolbar subtitle, while
 * pull-to-refresh and the refresh item call back into the model. The adapter keeps the full list
 * plus a filtered copy rebuilt from the SearchView query, and its view holders colour each entry
 * by level, mark its tag prefix and make URLs tappable.
 */
package com.torbelia.scout

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torbelia.materialviews.RippleDrawables
import com.torbelia.scout.model.FileInfo
import com.torbelia.scout.model.LogInfo

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.android.synthetic.main.frg_logs.*
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.cancel
import kotlinx.coroutines.experimental.isActive
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.yield
import kotlinx.coroutines.experimental.android.UI

import unnamed.clickableSpan
import unnamed.copyToClipboard
import unnamed.withAlpha

class LogsFragment : Fragment() {

    companion object {
        /**
         * Matches http, https and ftp URLs with a dotted host and an optional path that cannot end
         * in '.', ',' or ':'; it is compiled once and shared by every view holder.
         */
        val urlRegex = Regex("(http|ftp|https)://([\\w_-]+(?:(?:\\.[\\w_-]+)+))([\\w.,@?^=%&:/~+#-]*[\\w@?^=%&/~+#-])?")
    }

    /**
     * Read from the arguments on every access, so the fragment must be created with a FileInfo
     * under "log_file_path"; otherwise the !! throws.
     */
    private val fileInfo: FileInfo
        get() = arguments!!.getSerializable("log_file_path") as FileInfo
    private lateinit var model: LogsFileModel
    private lateinit var adapter: LogsAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = View.inflate(activity!!, R.layout.frg_logs, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LogsAdapter()

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setSubtitleTextColor(Color.WHITE withAlpha 0.5f)
        toolbar.title = fileInfo.name
        // Starts at zero; the logs observer replaces it with the real entry count.
        updateSubtitle(0)

        toolbar.inflateMenu(R.menu.logs_menu)

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Needs no handling because its SearchView action view deals with expansion and
                // input below.
                R.id.search -> {
                    //noop
                }
                R.id.share -> {
                    model.placeholder()
                }
                R.id.refresh -> {
                    model.refresh()
                }
            }
            true
        }

        // Assumes the first item of logs_menu carries a SearchView action view; the cast throws
        // otherwise.
        toolbar.menu.getItem(0).actionView.let {
            it as SearchView
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Filtering reruns on every keystroke; returning false keeps the SearchView's
                // default handling.
                override fun onQueryTextChange(s: String?): Boolean {
                    adapter.setQuery(s)
                    return false
                }
            })
        }

        swipe_refresh_layout.apply {
            setColorSchemeColors(Color.BLACK)
            // A pull while a load is running is ignored by the model; the spinner is cleared by
            // the loading observer.
            setOnRefreshListener { model.refresh() }
        }

        recycler_view.apply {
            // Lets the full notifyDataSetChanged updates from filtering apply without item
            // animations.
            itemAnimator = null
            layoutAnimation = null
            // reverseLayout together with the mirrored indexing in LogsAdapter keeps entries in
            // file order from top to bottom, while the list opens anchored at the bottom, at the
            // last parsed entry.
            layoutManager = GridLayoutManager(this@LogsFragment.context!!, 1, GridLayoutManager.VERTICAL, true)
            adapter = this@LogsFragment.adapter
        }
    }

    fun updateSubtitle(count: Int) {
        // Count, date and size joined by " /"; for example, 42 entries give "42 /" followed by the
        // date and size.
        toolbar.subtitle = "$count /${fileInfo.date} /${fileInfo.size}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same model instance is returned across configuration changes, and setFileInfo
        // reloads only for a different FileInfo, so rotation keeps the parsed list.
        model = ViewModelProviders.of(this)[LogsFileModel::class.java]
        model.setFileInfo(fileInfo)

        // Tied to the fragment lifecycle, so this runs only once the fragment is started, after
        // onViewCreated has created the adapter and toolbar; null and empty lists both show
        // nothing with a count of 0.
        model.logs.observe(this, Observer {
            if (it?.isNotEmpty() == true) {
                adapter.setItems(it)
                updateSubtitle(it.size)
            } else {
                adapter.setItems(emptyList())
                updateSubtitle(0)
            }
        })

        model.loading.observe(this, Observer {
            // The safe call covers a missing view; null counts as not loading.
            swipe_refresh_layout?.isRefreshing = it ?: false
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * job is the parent of every load, so onCleared cancels a parse in progress.
     */
    class LogsFileModel(application: Application) : AndroidViewModel(application) {

        private val logsLiveData = MutableLiveData<List<LogInfo>>()
        private val loadingLiveData = MutableLiveData<Boolean>()
        private var fileInfo: FileInfo? = null
        /**
         * Never reset, so entry ids keep growing across refreshes and a reload never reuses an id;
         * the adapter uses them as stable ids.
         */
        private var lineCount: Long = 0
        private val job = Job()

        val logs: LiveData<List<LogInfo>> get() = logsLiveData
        val loading: LiveData<Boolean> get() = loadingLiveData

        fun setFileInfo(fileInfo: FileInfo) {
            // Compared with equals, so passing the same file again after re-creation starts no
            // reload.
            if (this.fileInfo != fileInfo) {
                this.fileInfo = fileInfo
                refresh()
            }
        }

        override fun onCleared() {
            super.onCleared()
            job.cancel()
        }

        init {
            // Gives observers an empty list and false at once, and gives refresh's guard a defined
            // value.
            logsLiveData.value = emptyList()
            loadingLiveData.value = false
        }

        fun placeholder() {
        }

        fun refresh() {
            // One load at a time: a refresh during a load is dropped, not queued.
            if (loading.value == true) return
            // setValue here means refresh must be called on the main thread; the coroutine clears
            // the flag with postValue.
            loadingLiveData.value = true
            launch(job) {
                try {
                    // A missing FileInfo throws here and is swallowed by the catch below, which
                    // leaves the list unchanged and still resets loading.
                    val info = fileInfo ?: error("Model is not initialized!")
                    val logFile = File(info.path)
                    // Cancellation point, so a load cancelled by onCleared stops before touching
                    // the file.
                    yield()
                    if (logFile.exists() && logFile.isFile && logFile.canRead()) {
                        val logs = mutableListOf<LogInfo>()

                        val sb = StringBuilder()
                        val header = StringBuilder()
                        // Level of the entry being collected in header; it is used when that entry
                        // is flushed, before the next marker's level is read.
                        var bufferedLogLevel: LogInfo.Level = LogInfo.Level.NONE

                        logFile.forEachLine { line ->
                            if (!isActive) coroutineContext.cancel(CancellationException())
                            // A marker line closes the previous entry and opens a new one. For
                            // example, "<[[START]]>Wabc" flushes the previous entry, sets WARN and
                            // starts the header with "abc".
                            if (line.startsWith("<[[START]]>")) {
                                // Blank or whitespace-only entries are dropped.
                                if (!header.isBlank()) {
                                    logs.add(LogInfo(lineCount++, header.toString(), bufferedLogLevel))
                                }
                                // Text seen before any marker collects in sb and becomes one
                                // entry, ERROR for crash files and NONE otherwise.
                                if (!sb.isBlank()) {
                                    logs.add(LogInfo(lineCount++, sb.toString(), if (info.type == FileInfo.Type.CRASH) LogInfo.Level.ERROR else LogInfo.Level.NONE))
                                    sb.setLength(0)
                                }
                                when (line.getOrNull("<[[START]]>".length)) {
                                    'S' -> bufferedLogLevel = LogInfo.Level.ERROR
                                    'V' -> bufferedLogLevel = LogInfo.Level.VERBOSE
                                    'A' -> bufferedLogLevel = LogInfo.Level.ASSERT
                                    'D' -> bufferedLogLevel = LogInfo.Level.DEBUG
                                    'W' -> bufferedLogLevel = LogInfo.Level.WARN
                                    'I' -> bufferedLogLevel = LogInfo.Level.INFO
                                    else -> bufferedLogLevel = LogInfo.Level.NONE
                                }
                                header.setLength(0)
                                // Drops the 11-character marker plus its level letter.
                                header.append(line.drop(12))
                            } else {
                                // Lines are joined with no separator, since forEachLine strips
                                // line endings; lines arriving while the header is empty go to sb.
                                if (header.isEmpty()) sb.append(line) else header.append(line)
                            }
                        }
                        // At end of file, leftover sb text is added before the last header entry,
                        // the reverse of the order used inside the loop.
                        if (!sb.isBlank()) {
                            logs.add(LogInfo(lineCount++, sb.toString(), if (info.type == FileInfo.Type.CRASH) LogInfo.Level.ERROR else LogInfo.Level.NONE))
                        }
                        if (!header.isBlank()) {
                            logs.add(LogInfo(lineCount++, header.toString(), bufferedLogLevel))
                        }
                        // postValue is used because this runs off the main thread; a missing or
                        // unreadable file posts an empty list.
                        logsLiveData.postValue(logs)
                    } else {
                        logsLiveData.postValue(emptyList())
                    }
                } catch (cancelled: Throwable) {
                }
                // Reached after success or any caught Throwable, so the refresh guard is released.
                loadingLiveData.postValue(false)
            }
        }

    }

    /**
     * Inner, so holders can reach the fragment's activity and coordinator_layout.
     */
    inner class LogsAdapter : RecyclerView.Adapter<LogsAdapter.LogViewHolder>() {

        private val allLogs = arrayListOf<LogInfo>()
        /**
         * What the RecyclerView displays; allLogs holds the latest full list.
         */
        private val filteredLogs = arrayListOf<LogInfo>()
        private var query: String? = null
        private var job: Job? = null

        fun setItems(items: List<LogInfo>) {
            allLogs.clear()
            allLogs.addAll(items)
            // Reapplies the current query so a reload keeps the active search.
            setQuery(query)
        }

        fun setQuery(str: String?) {
            query = str
            // The empty-query path is synchronous and cancels any pending filter, so its result
            // cannot overwrite the full list.
            if (str == null || str.isEmpty()) {
                // stop and clear possible previous job running
                job?.cancel()
                job = null
                filteredLogs.clear()
                filteredLogs.addAll(allLogs)
                notifyDataSetChanged()
            } else {
                job?.cancel()
                // A copy, so a later setItems clearing allLogs cannot change the list being
                // filtered.
                val snapshot = allLogs.toList()
                // Filtering runs in async, and the result is applied after await on the UI
                // dispatcher, where adapter notifications must happen.
                job = launch(UI) {
                    val filtered = async { filterLogs(snapshot, str) }.await()
                    filteredLogs.clear()
                    filteredLogs.addAll(filtered)
                    notifyDataSetChanged()
                }
            }
        }

        private fun filterLogs(list: List<LogInfo>, str: String): List<LogInfo> {
            if (str.isEmpty()) return list.toList()
            return try {
                // "rgx " plus a pattern filters by case-sensitive regex search (for example, "rgx
                // ^E" keeps text starting with E). Any other query, including a bare "rgx ", is a
                // case-insensitive substring match.
                if (str.startsWith("rgx ") && str.length != 4) {
                    str.substring("rgx ".length, str.length).toRegex().let {
                        list.filter { info -> it.containsMatchIn(info.text) }
                    }
                } else {
                    list.filter { info -> info.text.contains(str, true) }
                }
            } catch (throwable: Throwable) {
                list.filter { info -> info.text.contains(str, true) }
            }
        }

        init {
            // Ids come from LogInfo.id through getItemId, so views map to entries across
            // notifyDataSetChanged.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            // Views are built in code with 12sp white text and 8dp side padding, which is 16px at
            // density 2.0.
            return with(parent.context.resources.displayMetrics) {
                LogViewHolder(AppCompatTextView(parent.context).apply {
                    includeFontPadding = false
                    setTextColor(Color.WHITE)
                    textSize = 12f
                    setPadding((density * 8).toInt(), 0, (density * 8).toInt(), 0)
                })
            }
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            // The index is mirrored, so position 0 shows the last entry.
            holder.bind(filteredLogs[filteredLogs.size - 1 - position])
        }

        override fun getItemId(position: Int): Long {
            return filteredLogs[filteredLogs.size - 1 - position].id
        }

        override fun getItemCount(): Int {
            return filteredLogs.size
        }

        override fun onFailedToRecycleView(holder: LogViewHolder): Boolean {
            // Returning true recycles the holder even when its view reports transient state.
            return true
        }

        inner class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView = itemView as TextView
            private var currentLog: LogInfo? = null
            /**
             * Reused by every highlight call on this holder and cleared first each time.
             */
            private val builder = SpannableStringBuilder()

            fun highlight(str: String, color: Int, log_header: Boolean = false, err_marker: Boolean = true): CharSequence {
                val urls = urlRegex.findAll(str).map { it.value }.toHashSet()

                builder.clear()
                builder.append(str)
                if (err_marker) {
                    //find index of log tag end ':'
                    for (i in 18 until Math.min(str.length, 53)) {
                        // Only the first ':' at index 18 through 52 counts, and the span runs from
                        // the start through that colon; a colon at 30 styles characters 0 to 30.
                        // Text of 18 characters or fewer gets no span.
                        if (str[i] == ':') {
                            builder.setSpan(BackgroundColorSpan(color), 0, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Header-style entries get black text on the level colour; the others
                            // get white.
                            if (log_header) {
                                builder.setSpan(ForegroundColorSpan(Color.BLACK), 0, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            } else {
                                builder.setSpan(ForegroundColorSpan(Color.WHITE), 0, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            break
                        }

                    }
                }

                // Each distinct URL is linked only at its first occurrence, since indexOf returns
                // the earliest match.
                urls.forEach { link ->
                    val start = str.indexOf(link)
                    if (start >= 0) {
                        val end = start + link.length
                        // Opens the link through ACTION_VIEW; failures, such as no app for the
                        // link, are swallowed, and nothing happens without an activity.
                        builder.setSpan(clickableSpan {
                            try {
                                activity?.let {
                                    it.startActivity(Intent(Intent.ACTION_VIEW).also { intent ->
                                        intent.data = Uri.parse(link)
                                    })
                                }
                            } catch (throwable: Throwable) {

                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                return builder
            }

            fun bind(data: LogInfo) {
                // Skips rendering again when the holder already shows an equal entry.
                if (currentLog != data) {
                    currentLog = data
                    when (data.level) {
                        // NONE passes err_marker false, so only the level colour applies and the
                        // tag gets no span.
                        LogInfo.Level.NONE -> {
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_none))
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_none), true, false)
                        }
                        LogInfo.Level.INFO,
                        LogInfo.Level.VERBOSE -> {
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_verbose))
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_verbose), true, true)
                        }
                        LogInfo.Level.ERROR -> {
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_error))
                            textView.text = null
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_error), false, true)
                        }
                        LogInfo.Level.WARN -> {
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_warn))
                            textView.text = null
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_warn), false, true)
                        }
                        LogInfo.Level.DEBUG -> {
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_debug))
                            textView.text = null
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_debug), false, true)
                        }
                        LogInfo.Level.ASSERT -> {
                            // ASSERT reuses the error colour.
                            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.log_level_error))
                            textView.text = null
                            textView.text = highlight(data.text, ContextCompat.getColor(itemView.context, R.color.log_level_error), false, true)
                        }
                    }
                }
            }

            init {
                ViewCompat.setBackground(itemView, RippleDrawables.rippleForColor(Color.WHITE withAlpha 0.57f))
                // Copies the entry's full text under the label "log_<id>" and shows a snackbar
                // only when copyToClipboard reports success.
                itemView.setOnLongClickListener {
                    currentLog?.let {
                        if (copyToClipboard(itemView.context, "log_${it.id}", it.text))
                            Snackbar.make(coordinator_layout, R.string.copied, Snackbar.LENGTH_SHORT).show()
                    }
                    true
                }
                textView.setLinksClickable(true)
                // Routes taps to the URL spans added in highlight.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }


}
