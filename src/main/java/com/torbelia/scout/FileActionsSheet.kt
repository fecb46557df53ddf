package com.torbelia.scout

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.scout.model.FileInfo
import unnamed.shareFile

/**
 * What the user can do with a log file of the list: open it, share it or delete it.
 */
class FileActionsSheet : BottomSheetDialogFragment() {

    private val fileInfo: FileInfo
        get() = arguments!!.getSerializable("file_info") as FileInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val density = resources.displayMetrics.density
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(
                R.string.file_action_open to { (activity as HostActivity).openLogs(fileInfo) },
                R.string.file_action_share to { shareFile(activity!!, fileInfo.path) },
                R.string.file_action_delete to {
                    ViewModelProviders.of(activity!!).get(FilesFragment.FilesModel::class.java).delete(fileInfo)
                }
            ).forEach { (title, action) ->
                addView(TextView(context).apply {
                    setText(title)
                    textSize = 16f
                    setPadding((density * 16).toInt(), (density * 14).toInt(), (density * 16).toInt(), (density * 14).toInt())
                    setOnClickListener {
                        action()
                        dismiss()
                    }
                })
            }
        }
    }
}
