package com.torbelia.sectionadapter

// Short names some screens call the section adapters by: e.a(…) chains the sections into one
// adapter, a(visible) shows or hides a toggleable section.

object e {
    fun a(vararg adapters: SectionAdapterSource): SectionAdapter = SectionAdapter.create(*adapters)
}

fun ToggleableAdapter<*>.a(visible: Boolean) = setVisible(visible)
