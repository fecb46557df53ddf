/*
 * Shows a screen with a toolbar title, a back arrow and a title and description text taken from
 * the launching Intent. Callers build that Intent with createIntent, which stores a Parcelable
 * Params under the "params" key, and readParams reads it back from the same key. The params getter
 * unparcels the extra again on every access.
 */
package com.talvevan.fazonplus.activities.appHacked

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import com.talvevan.fazonplus.R
import kotlinx.android.synthetic.main.act_app_hacked.*

class AppHackedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_app_hacked)

        toolbar.apply {
            setTitle(R.string.act_app_hacked_toolbar_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }

        title_text_view.apply {
            text = params.title
        }

        description_text_view.apply {
            text = params.description
        }

    }

    // This is a getter, not a stored field, so onCreate reads and unparcels the Intent extra
    // twice, once per text view.
    private val params: Params get() = readParams(intent)

    companion object {

        data class Params(
            val title: String,
            val description: String
        ) : Parcelable {

            /**
             * Reads title and then description, the same order writeToParcel writes them;
             * reordering only one side would swap the two strings.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(title)
                writeString(description)
            }

            override fun describeContents() = 0

            companion object {

                @JvmField val CREATOR = object : Parcelable.Creator<Params> {

                    override fun createFromParcel(parcel: Parcel) = Params(parcel)

                    override fun newArray(size: Int) = arrayOfNulls<Params>(size)

                }

            }

        }

        // The "params" key here must match the one readParams uses.
        fun createIntent(activity: Activity, params: Params) = Intent(
            activity, AppHackedActivity::class.java
        ).apply {
            putExtra("params", params)
        }

        private fun readParams(intent: Intent): Params = intent.getParcelableExtra("params")

    }

}
