/*
 * Lists the log and crash files found in a logs directory, newest on top, with swipe-to-refresh, a
 * toolbar menu for bulk deletes and snackbar messages. FilesModel scans the directory in a
 * background coroutine and publishes FileInfo rows, the refresh flag and messages through
 * LiveData; the fragment attaches observers in onStart and switches between an empty-state stub
 * and the list. Each delete runs in the background, posts a message, then calls refresh on the
 * main thread. Overlapping refresh requests are folded into one follow-up scan by the isRefreshing
 * and refreshPending flags.
 */
package com.torbelia.scout

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.graphics.ColorUtils
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.scout.model.FileInfo
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.yield
import unnamed.formatFileDate
import unnamed.formatFileSize
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Throws when called before onCreateView or after onDestroyView, when the fragment holds no view.
 */
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

class FilesFragment : Fragment() {

  private lateinit var model: FilesModel
  private lateinit var adapter: FilesAdapter

  companion object

  // =====================================================================================
  // -- Lifecycle methods
  // =====================================================================================

  @SuppressLint("InflateParams")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflates with the activity's inflater and a null parent, so the root's layout params are not
    // resolved against the container; activity!! throws if the fragment is detached.
    return activity!!
        .layoutInflater
        .inflate(R.layout.frg_files, null)!!
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Starts at a zero count; the files observer in onStart replaces it with the real count.
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .subtitle = "${0.toString()} ${getString(R.string.files).toLowerCase()}"
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .setOnClickListener { activity?.onBackPressed() }
    // Menu item ids 0, 1 and 2 set here must match the branches of the click listener below.
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .menu
        .add(
            0, 0, 0,
            getString(R.string.files_toolbar_menu_item_delete_all)
        )
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .menu
        .add(
            0, 1, 0,
            getString(R.string.files_toolbar_menu_item_delete_all_latest_one_day)
        )
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .menu
        .add(
            0, 2, 0,
            getString(R.string.files_toolbar_menu_item_delete_all_latest_one_week)
        )
    requireView().findViewById<Toolbar>(R.id.toolbar)!!
        .setOnMenuItemClickListener {
          when (it.itemId) {
            0 -> model.deleteAll()
            1 -> model.deleteLatestOneDay()
            2 -> model.deleteLatestOneWeek()
          }
          // Every item, even an unmatched id, is reported as handled.
          true
        }

    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
        .setColorSchemeColors(Color.BLACK)
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
        .setOnRefreshListener { model.refresh() }

    adapter = FilesAdapter()

    // Leaves a 1dp gap under each row and fills each row's bounds with white at 10% alpha (255 *
    // .1 = 25.5, truncated to 25); the unfilled gaps read as dividers.
    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        .addItemDecoration(object : RecyclerView.ItemDecoration() {

          private val density = resources.displayMetrics.density
          private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.setAlphaComponent(Color.WHITE, (255 * .1f).toInt())
            style = Paint.Style.FILL
          }
          private val rect = RectF()

          override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
          ) {
            // Truncates toward zero, e.g. density 2.75 gives 2px and density 0.75 gives 0px, so no
            // gap at all.
            outRect.bottom = (1 * density).toInt()
          }

          // ItemDecoration.onDraw runs before the children draw, so the fill sits beneath each
          // row's content.
          override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            val children = ArrayList<View>().apply {
              for (i in 0 until parent.childCount) {
                add(parent.getChildAt(i))
              }
            }
            for (view in children) {
              rect.top = view.top.toFloat()
              rect.left = view.left.toFloat()
              rect.right = view.right.toFloat()
              rect.bottom = view.bottom.toFloat()
              canvas.drawRect(rect, paint)
            }
          }
        })
    // With animations off, the full reloads from setItems swap rows without any transition.
    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        .itemAnimator = null
    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        .layoutAnimation = null
    // A span count of 1 lays rows out as a single column.
    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        .layoutManager = GridLayoutManager(context, 1)
    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        .adapter = adapter
  }

  override fun onStart() {
    super.onStart()

    // Scoped to the activity, so the model and its scan state outlive this fragment's recreation;
    // its init starts the first scan.
    model = ViewModelProviders.of(activity!!).get(FilesModel::class.java)
    // Each onStart makes new Observer instances; removing the old ones first stops each change
    // from being handled once per earlier start.
    model.files.removeObservers(this@FilesFragment)
    model.isRefreshing.removeObservers(this@FilesFragment)
    model.messages.removeObservers(this@FilesFragment)
    model.files.observe(this@FilesFragment, Observer {
      // Null or empty shows the stub and hides the list.
      if (it != null && it.isNotEmpty()) {
        requireView().findViewById<LinearLayout>(R.id.stub_layout)!!
            .visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
            .visibility = View.VISIBLE
        adapter.setItems(it)
        requireView().findViewById<Toolbar>(R.id.toolbar)!!
            .subtitle = "${it.size} ${getString(R.string.files).toLowerCase()}"
      } else {
        requireView().findViewById<LinearLayout>(R.id.stub_layout)!!
            .visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
            .visibility = View.GONE
        adapter.setItems(listOf())
        requireView().findViewById<Toolbar>(R.id.toolbar)!!
            .subtitle = "${0} ${getString(R.string.files).toLowerCase()}"
      }
    })
    model.isRefreshing.observe(this@FilesFragment, Observer {
      requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
          .isRefreshing = it ?: false
    })
    model.messages.observe(this, Observer {
      // Null is skipped; the model sets null in init and onCleared.
      if (it != null) {
        Snackbar.make(
            requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout)!!, it,
            Snackbar.LENGTH_SHORT
        ).show()
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // =====================================================================================
  // -- FilesModel
  // =====================================================================================

  class FilesModel(app: Application) : AndroidViewModel(app) {

    /**
     * The setValue calls in init and onCleared need the main thread, so the model must be built
     * and cleared there.
     */
    private val _filesLiveData by lazy { MutableLiveData<List<FileInfo>>() }
    private val _isRefreshing by lazy { MutableLiveData<Boolean>() }
    private val _messages by lazy { OneShotLiveData<CharSequence?>() }
    /**
     * Maps each file path to the id it got when first seen. Entries are never removed, so an id is
     * never reused.
     */
    private val fileIndexMap = HashMap<String, Long>()
    /**
     * Set when refresh is asked while a scan runs; read and cleared on the main thread once the
     * scan finishes.
     */
    private var refreshPending = false
    /**
     * Parent of every coroutine launched here; cancelling it in onCleared stops scans and deletes
     * still running.
     */
    private val job = Job()

    init {
      _isRefreshing.value = false
      _filesLiveData.value = listOf()
      _messages.value = null

      refresh()
    }

    val files: LiveData<List<FileInfo>>
      get() = _filesLiveData

    val isRefreshing: LiveData<Boolean>
      get() = _isRefreshing

    val messages: LiveData<CharSequence?>
      get() = _messages

    override fun onCleared() {
      super.onCleared()
      job.cancel()
      _messages.value = null
      _filesLiveData.value = listOf()
      _isRefreshing.value = false
    }

    fun refresh() {
      // The flag is set synchronously and cleared only when the scan ends, so a call made
      // while a scan is running is held and run once that scan ends. It must run on the main
      // thread because setValue is used here.
      if (isRefreshing.value == true) {
        refreshPending = true
        return
      }
      _isRefreshing.value = true
      // launch without a dispatcher runs off the main thread on the library's default dispatcher.
      launch(job) {
        try {
          val logsDir = File("${Scout.FileTree.getLogsDirPath(getApplication())}/__logs__")
          // A cancellation point; after job.cancel it throws, and the catch below clears the flag.
          yield()
          // A missing or non-directory logs folder clears the file trees and publishes an empty
          // list.
          if (!logsDir.exists() || !logsDir.isDirectory) {
            Scout.FileTree.removeFileTrees(getApplication())
            _filesLiveData.postValue(listOf())
          } else {
            // Oldest first by lastModified; the adapter reverses it. If listFiles returns null,
            // orEmpty yields an empty list.
            val logs = logsDir.listFiles()
                ?.sortedBy { it.lastModified() }
                ?.map {
                  // Ids stay stable for a path across refreshes
                  val id = fileIndexMap[it.path] ?: run {
                    // The map's size is the next free id. Example: paths a and b get 0 and 1; if b
                    // is deleted and c appears, c gets 2 and a keeps 0.
                    val size = fileIndexMap.size
                    fileIndexMap[it.path] = size.toLong()
                    size.toLong()
                  }
                  // The name is the crash or logs string plus "#" and the raw lastModified
                  // milliseconds; a case-insensitive "crash" in the file name picks both label and
                  // type.
                  FileInfo(
                      id, it.path,
                      if (it.name.contains("crash", true)) {
                        "${getApplication<Application>().getString(R.string.crash)} #${it.lastModified()}"
                      } else {
                        "${getApplication<Application>().getString(R.string.logs)} #${it.lastModified()}"
                      },
                      formatFileDate(it), formatFileSize(it),
                      if (it.name.contains("crash", true)) {
                        FileInfo.Type.CRASH
                      } else {
                        FileInfo.Type.LOGS
                      }
                  )
                }
                .orEmpty()
            yield()
            _filesLiveData.postValue(logs)
          }
          // Back on the main thread the flag is cleared with setValue, and any held request runs
          // as one new scan.
          withContext(UI) {
            _isRefreshing.value = false
            if (refreshPending) {
              refreshPending = false
              refresh()
            }
          }
        } catch (ignored: Throwable) {
          // On error or cancellation only the flag is cleared; files keep their last value and
          // refreshPending is left as is.
          _isRefreshing.postValue(false)
        }
      }
    }

    /**
     * The message is posted only after deleteFile returns. The refresh that follows is held via
     * refreshPending if a scan is already running.
     */
    fun delete(file: FileInfo) {
      launch(job) {
        Scout.FileTree.deleteFile(file.path)
        _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
        withContext(UI) { refresh() }
      }
    }

    fun deleteAll() {
      launch(job) {
        Scout.FileTree.removeFileTrees(getApplication())
        _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
        withContext(UI) { refresh() }
      }
    }

    /**
     * Passes 7 days to deleteLogsOlderThan; deleteLatestOneDay passes 1 day.
     */
    fun deleteLatestOneWeek() {
      launch(job) {
        Scout.FileTree.deleteLogsOlderThan(getApplication(), 7, TimeUnit.DAYS)
        _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
        withContext(UI) { refresh() }
      }
    }

    fun deleteLatestOneDay() {
      launch(job) {
        Scout.FileTree.deleteLogsOlderThan(getApplication(), 1, TimeUnit.DAYS)
        _messages.postValue(getApplication<Application>().getString(R.string.msg_success))
        withContext(UI) { refresh() }
      }
    }
  }

  // =====================================================================================
  // -- FilesAdapter
  // =====================================================================================

  private inner class FilesAdapter : RecyclerView.Adapter<FilesAdapter.ItemHolder>() {

    // Kept oldest first; positions are read in reverse so the newest is shown on top
    private val items = ArrayList<FileInfo>()

    init {
      // Ids come from FileInfo.id, which the model keeps per path, so rows match up across
      // notifyDataSetChanged.
      setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
      return ItemHolder(View.inflate(parent.context, R.layout.view_item_log_file, null))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
      // Reverse index: with 3 items, position 0 binds items[2], the latest file.
      holder.bind(items[items.size - 1 - position])
    }

    override fun onFailedToRecycleView(holder: ItemHolder): Boolean {
      // Returning true lets a holder with transient state be recycled anyway.
      return true
    }

    /**
     * Replaces the whole list and rebinds everything; newItems is copied into the adapter's own
     * list.
     */
    fun setItems(newItems: List<FileInfo>) {
      items.clear()
      items.addAll(newItems)
      notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
      // Must use the same reverse mapping as onBindViewHolder so each id belongs to the row shown
      // at that position.
      return items[items.size - 1 - position].id
    }

    override fun getItemCount(): Int {
      return items.size
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

      /**
       * The item last bound; the click listener reads it, and bind compares against it.
       */
      private var info: FileInfo? = null

      init {
        ViewCompat.setBackground(
            itemView,
            RippleDrawables.rippleForColor(ColorUtils.setAlphaComponent(Color.WHITE, (255 * .3f).toInt()))
        )
        itemView.setOnClickListener {
          info?.let {
            // Clicks while the fragment is detached do nothing.
            val activity = activity ?: return@setOnClickListener
            FileActionsSheet().apply {
              arguments = Bundle().apply {
                // The selected FileInfo is handed over as a Serializable under the "file_info"
                // key.
                putSerializable("file_info", it)
              }
            }.show(activity.supportFragmentManager, FileActionsSheet::class.java.name)
          }
        }
      }

      @SuppressLint(value = ["SetTextI18n"])
      fun bind(data: FileInfo) {
        // Binding an item equal to the current one leaves the views untouched.
        if (info == data) return
        info = data

        itemView.findViewById<ImageView>(R.id.icon_image_view)!!
            .setImageResource(
                when (data.type) {
                  FileInfo.Type.CRASH -> R.drawable.img_crash_icon
                  FileInfo.Type.LOGS -> R.drawable.img_logs_icon
                }
            )
        itemView.findViewById<TextView>(R.id.title_text_view)!!
            .text = data.name
        // Shows the size and date strings the model formatted, joined by a comma.
        itemView.findViewById<TextView>(R.id.subtitle_text_view)!!
            .text = "${data.size}, ${data.date}"
      }
    }
  }
}
