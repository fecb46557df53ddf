package com.torbelia.scout

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import com.torbelia.scout.model.FileInfo

/**
 * Scout's screen: the list of log files, and the entries of the file the user opens from it.
 */
class HostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.scout_host_frame })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.scout_host_frame, FilesFragment())
                .commit()
        }
    }

    fun openLogs(file: FileInfo) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.scout_host_frame, LogsFragment().apply {
                arguments = Bundle().apply { putSerializable("log_file_path", file) }
            })
            .addToBackStack(null)
            .commit()
    }
}
