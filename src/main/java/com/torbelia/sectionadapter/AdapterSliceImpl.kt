/*
 * Adapter slice whose local position comes from the supplied mapping function.
 */
package com.torbelia.sectionadapter

class AdapterSliceImpl(private val mapper: (Int) -> Int, override val adapter: SectionAdapterSource) : AdapterSlice {
    override fun toLocalPosition(position: Int): Int = mapper(position)
}
