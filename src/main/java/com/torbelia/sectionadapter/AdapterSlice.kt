package com.torbelia.sectionadapter

// One of the combined adapters together with the mapping of composite positions to its own positions.
interface AdapterSlice {
    /**
     * The adapter that owns the positions this slice maps.
     */
    val adapter: SectionAdapterSource

    /**
     * Maps a composite position to a position in adapter.
     */
    fun toLocalPosition(position: Int): Int
}
