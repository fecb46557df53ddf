package unnamed

/**
 * Told when chart data or style changes, so it can redraw.
 */
interface ChartHost {
    fun onChanged()
}
