/*
 * Keeps HeapNode items in an array-backed binary min-heap ordered by compareTo, with each node
 * storing its own slot in index so it can be removed in place; a removed node gets -1. peek, poll,
 * addIf and remove lock the heap and call root, removeAt and add, which take no lock themselves.
 * size is volatile so isEmpty can read it without locking.
 */
package unnamed

internal class PriorityHeap<T> where T : HeapNode, T : Comparable<T> {

    private var items: Array<T?>? = null

    @Volatile
    @JvmField
    var size = 0

    fun isEmpty(): Boolean = size == 0

    fun peek(): T? = synchronized(this) { root() }

    fun poll(): T? = synchronized(this) { if (size > 0) removeAt(0) else null }

    inline fun addIf(node: T, cond: () -> Boolean): Boolean = synchronized(this) {
        if (cond.invoke()) { add(node); true } else false
    }

    fun remove(node: T): Boolean = synchronized(this) {
        // A negative index is treated as not stored, so nothing is removed.
        if (node.index < 0) false
        else {
            removeAt(node.index)
            true
        }
    }

    fun root(): T? = items?.get(0)

    fun removeAt(i: Int): T {
        check(size > 0)
        val a = items!!
        --size
        // The last node fills slot i, e.g. removing slot 3 of 5 leaves size 4 and swaps slots 3
        // and 4, then sifts up past parent 1 if the moved node is smaller, else sifts down.
        if (i < size) {
            swap(i, size)
            val j = (i - 1) / 2
            if (i > 0 && a[i]!! < a[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                siftDown(i)
            }
        }
        return a[size]!!.also { it.index = -1 ; a[size] = null }
    }

    fun add(node: T) {
        val a = grow()
        a[size++] = node
        node.index = size - 1
        siftUp(size - 1)
    }

    private fun siftUp(start: Int) {
        var i = start
        while (i > 0) {
            val a = items!!
            val j = (i - 1) / 2
            if (a[j]!! <= a[i]!!) return
            swap(i, j)
            i = j
        }
    }

    private fun siftDown(start: Int) {
        var i = start
        while (true) {
            var j = 2 * i + 1
            if (j >= size) return
            val a = items!!
            if (j + 1 < size && a[j + 1]!! < a[j]!!) j = j + 1
            if (a[i]!! <= a[j]!!) return
            swap(i, j)
            i = j
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun grow(): Array<T?> {
        var a = items
        if (a === null) {
            a = arrayOfNulls<HeapNode>(4) as Array<T?>
            items = a
        } else if (size >= a.size) {
            // The array doubles when full, e.g. 4 slots become 8, so adds stay amortized constant.
            a = a.copyOf(size * 2)
            items = a
        }
        return a
    }

    private fun swap(i: Int, i1: Int) {
        val a = items!!
        val t = a[i1]!!
        val p = a[i]!!
        a[i] = t
        a[i1] = p
        t.index = i
        p.index = i1
    }


}
