package unnamed

interface StringProvider {
    fun getString(id: Int): String
}
