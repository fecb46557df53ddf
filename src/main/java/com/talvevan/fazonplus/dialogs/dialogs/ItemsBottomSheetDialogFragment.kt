/*
 * Shows a bottom sheet that lists items supplied by a subclass, one tappable text row per item.
 * Tapping a row reports that item's id back to the subclass and then closes the sheet. setupDialog
 * builds the rows from getItems each time the dialog is set up, and each row's click handler
 * captures its own Item. The whole sheet is forced to left-to-right layout and text. Item carries
 * an id and a title and can be passed through a Parcel or through Java serialization.
 */
package com.talvevan.fazonplus.dialogs.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.ScreenDimens.black40
import com.talvevan.fazonplus.ScreenDimens.get16dp
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.ui.applyStyle
import java.io.Serializable
import unnamed.TypefaceHelper

abstract class ItemsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Called with the tapped row's id before the sheet is dismissed.
     */
    protected abstract fun onItemSelected(itemId: Long)

    @SuppressLint("SetTextI18n", "RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(this.buildLayout())
        // Sets left-to-right on the window's decor view as well as on the root layout, so the
        // sheet's frame is not mirrored in right-to-left locales.
        dialog.window.decorView?.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
    }

    private fun buildLayout(): View {
        val rootLayout = this.createRootLayout()

        // An empty list yields a sheet holding only the 16dp top and bottom padding. Rows are
        // added in list order, and items with duplicate ids each report that same id.
        this.getItems()
                .map { item -> this.createItemView(item.title) {
                    this.onItemSelected(item.id)
                    this.dismiss()
                } }
                .forEach({ rootLayout.addView(it) })

        return rootLayout
    }

    private fun createRootLayout(): ViewGroup {
        return LinearLayout(this.activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            setPadding(0, get16dp(), 0, get16dp())
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            textDirection = TextView.TEXT_DIRECTION_LTR
        }
    }

    private fun createItemView(title: CharSequence, onClick: () -> Unit): View {
        // applyStyle runs before setTextColor, so black overrides any text color it sets. The
        // ripple background in black40 gives touch feedback.
        return AppCompatTextView(this.activity).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            it.setPadding(get16dp(), get16dp(), get16dp(), get16dp())
            it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            it.textSize = 16f
            it.text = title
            applyStyle(it)
            it.setTextColor(Color.BLACK)
            it.setOnClickListener { onClick() }
            setBackgroundDrawableCompat(it, RippleDrawables.rippleForColor(black40))
        }
    }

    /**
     * Read once per setupDialog call, and the order of the returned list becomes the order of the
     * rows.
     */
    protected abstract fun getItems(): List<Item>

    data class Item(val id: Long, val title: String) : Serializable, Parcelable {
        // Reads the fields in the same order writeToParcel writes them, the long then the string.
        // Changing one order without the other would corrupt the item.
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
        }

        // Returns 0 because the item holds no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
