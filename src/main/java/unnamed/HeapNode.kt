package unnamed

/**
 * A node of a PriorityHeap: index is its slot in the heap's array, -1 while it is outside.
 */
interface HeapNode {
    var index: Int
}
