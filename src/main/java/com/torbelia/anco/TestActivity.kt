/*
 * Builds its screen entirely in code and shows it. A full-size vertical LinearLayout receives a
 * TextView, a Button and an ImageView in that order. After them comes a RecyclerView inflated from
 * a layout resource and given a three-column grid, and the finished layout becomes the content
 * view. Sizes come from the setWidth/setHeight extensions and from explicit LayoutParams.
 */
package com.torbelia.anco

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class TestActivity : AppCompatActivity() {

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }.setWidth(MATCH_PARENT).setHeight(MATCH_PARENT)

        with(layout) {
            TextView(context).apply {
                text = "Hello World"
                layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }.also {
                addView(it)
            }

            Button(context).apply {
                text = "Click me"
                layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }.also {
                addView(it)
            }

            // setWidth and setHeight create LayoutParams first, but the apply block then replaces
            // them with new WRAP_CONTENT params, so the final size comes from those.
            ImageView(context).setWidth(WRAP_CONTENT).setHeight(WRAP_CONTENT).apply {
                setImageResource(ResourceIds.DrawableIds.abc_ab_share_pack_mtrl_alpha)
                layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }.also {
                addView(it)
            }
        }

        (View.inflate(this, ResourceIds.LayoutIds.recycler_view, null) as RecyclerView).apply {
            // Three spans per row, laid out vertically and not reversed.
            layoutManager = GridLayoutManager(this@TestActivity, 3, LinearLayoutManager.VERTICAL, false)
        }.also {
            layout.addView(it)
        }

        setContentView(layout)
    }
}
