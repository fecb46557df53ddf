package unnamed

/**
 * The colour that a colour resource id stands for, as `R.color.name.color`.
 */
val Int.color: Int
    get() = ResourceUtils.getColor(this)
