/*
 * Collects a partnership request. The user picks a social network from a spinner and types a link
 * and a comment, and the toolbar's send item passes them to the app component's partnershipView as
 * a PartnershipInfo. The spinner's adapter serves names from a fixed string array, and each
 * selection rewrites the link field's hint through setLinkHint. Opening the screen and each send
 * tap are logged to analytics. The send event is logged before the link is checked, so rejected
 * attempts are counted too.
 */
package com.talvevan.fazonplus.activities.partnership

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView
import android.widget.Toast

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.plugins.PartnershipView

import kotlinx.android.synthetic.main.frg_partnership_request.*

import unnamed.ResourceUtils
import unnamed.TypefaceHelper
import unnamed.inflate

class PartnershipRequestFragment : Fragment() {
    /**
     * The component is looked up on every call rather than stored, so each event goes through
     * whatever getAppComponent returns at that moment.
     */
    private fun analytics() = ComponentsManagerImpl.getAppComponent().analytics

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        analytics().logEvent("open_partnership_request")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflate(R.layout.frg_partnership_request)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.apply {
            inflateMenu(R.menu.frg_purtnership_request)
            setNavigationOnClickListener { activity!!.onBackPressed() }
            setOnMenuItemClickListener {
                // Only the send item does any work; taps on any other item still reach the return
                // true below.
                if (it.itemId == R.id.send) {
                    analytics().logEvent("send_partnership_request")
                    val link = link_edit_text.text.toString()
                    val comment = comment_edit_text.text.toString()
                    if (link.startsWith("https://") or link.startsWith("http://")) {
                        // selectedItem comes from the adapter's getItem, which returns the name
                        // String, so the cast below holds.
                        ComponentsManagerImpl.getAppComponent().partnershipView.showPartnership(
                                PartnershipView.PartnershipInfo(socialNetworkName = social_network_spinner.selectedItem as String,
                                        socialNetworkLink = link,
                                        comment = comment))
                    } else {
                        Toast.makeText(activity, R.string.frg_partnership_request_comment_hint_required_msg, Toast.LENGTH_SHORT).show()
                    }
                }
                // Returning true marks every menu click as consumed, including clicks on items
                // other than send.
                return@setOnMenuItemClickListener true
            }
        }

        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", toolbar)

        link_edit_text.setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
        comment_edit_text.setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))

        // The order of this array matters, because setLinkHint treats the last entry differently
        // from all the others.
        val socialNetworksNames = resources.getStringArray(R.array.frg_partnership_request_social_networks)
        social_network_spinner.overScrollMode = View.OVER_SCROLL_NEVER
        // A hand-written adapter over the fixed array. The data never changes, so observer
        // registration is ignored, and item ids are simply positions, which is why hasStableIds
        // can return true.
        social_network_spinner.adapter = object : SpinnerAdapter {
            // Rows in the open drop-down list show black text on white, and a new TextView is
            // built for each call.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
                return TextView(activity).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textSize = 16f
                    setTextColor(Color.BLACK)
                    setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), ScreenDimens.get8dp())
                    setBackgroundColor(Color.WHITE)
                    text = socialNetworksNames[position]
                }
            }

            override fun registerDataSetObserver(observer: DataSetObserver?) {
                // do nothing here
            }

            override fun getItem(position: Int): Any {
                return socialNetworksNames[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun unregisterDataSetObserver(observer: DataSetObserver?) {
                // do nothing here
            }

            override fun getItemViewType(position: Int): Int {
                return 0
            }

            // The closed spinner shows the dark window background. The second setTextColor call
            // comes later and wins, so this text is white, not black.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                return TextView(activity).apply {
                    typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                    textSize = 16f
                    setTextColor(Color.BLACK)
                    setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), ScreenDimens.get8dp())
                    setBackgroundColor(ResourceUtils.getColor(R.color.window_background_dark))
                    setTextColor(Color.WHITE)
                    text = socialNetworksNames[position]
                }
            }

            override fun getViewTypeCount(): Int {
                return 1
            }

            override fun hasStableIds(): Boolean {
                return true
            }

            override fun isEmpty(): Boolean {
                return false
            }

            override fun getCount(): Int {
                return socialNetworksNames.size
            }
        }
        social_network_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                setLinkHint(position, socialNetworksNames)
            }
        }
        // Sets the hint for the initial selection right away, so the field has a hint before any
        // selection callback arrives.
        setLinkHint(social_network_spinner.selectedItemPosition, socialNetworksNames)
    }

    private fun setLinkHint(position: Int, socialNetworksNames: Array<String>) {
        if (position == socialNetworksNames.lastIndex) {
            link_edit_text.setHint(R.string.frg_partnership_request_your_link_hint)
        } else {
            link_edit_text.hint = "https://${socialNetworksNames[position]}... (required)".toLowerCase()
        }
    }
}
