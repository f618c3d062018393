/*
 * Keeps a growable IntArray as a stack of ints, pushed as triples (two ids shifted by an offset,
 * plus the offset) or as groups of four, and read back by index or by pop. sort() reorders it as
 * triples by first value, then second, with an in-place quicksort stepping three ints at a time,
 * and needs the size to be a multiple of three.
 */
package renbera

import checks.Checks

private class TripleSorter(capacity: Int) {
    private var size = 0
    private var data = IntArray(size = capacity)

    private fun isLess(left: Int, right: Int): Boolean {
        val arr = this.data
        val archLeft = arr[left]
        val archRight = arr[right]
        // Equal keys count as less, so ties move to the left of the pivot.
        return archLeft < archRight ||
                (archLeft == archRight && arr[left + 1] <= arr[right + 1])
    }

    /**
     * Lomuto scheme with the triple at high as pivot: [5,1,0, 2,7,0] with low 0 and high 3 finds
     * (5,1) not less than (2,7), so the pivot lands at 0, giving [2,7,0, 5,1,0].
     */
    private fun partition(low: Int, high: Int, stride: Int): Int {
        var i = low - stride
        var j = low
        while (j < high) {
            if (isLess(left = j, right = high)) {
                i += stride
                swapTriples(a = i, b = j)
            }

            j += stride
        }

        val pivot = i + stride
        swapTriples(a = pivot, b = high)

        return pivot
    }

    private fun quickSort(low: Int, high: Int, stride: Int) {
        if (low >= high) return

        val piv = partition(low, high, stride)
        quickSort(low, piv - stride, stride)
        quickSort(piv + stride, high, stride)
    }

    private fun grow(array: IntArray): IntArray {
        val newArray = array.copyOf(array.size * 2)
        data = newArray
        return newArray
    }

    private fun swapTriples(a: Int, b: Int) {
        val arr = data
        ArrayUtils.swap(arr, a, b)
        ArrayUtils.swap(arr, a + 1, b + 1)
        ArrayUtils.swap(arr, a + 2, b + 2)
    }

    fun get(index: Int): Int = data[index]

    fun getSize(): Int = size
    fun isNotEmpty(): Boolean = size != 0

    fun pop(): Int = data[--size]

    fun pushOffsetTriple(aId: Int, bId: Int, offset: Int) {
        var sz = size
        var arr = data
        val newSize = sz + 3

        // Growth doubles the array once, and it is triggered even when the new group would exactly
        // fit.
        if (newSize >= arr.size) {
            arr = grow(arr)
        }

        arr[sz++] = aId + offset
        arr[sz++] = bId + offset
        arr[sz++] = offset

        size = newSize
    }

    fun push(aId: Int, bId: Int, step: Int, offset: Int) {
        var sz = size
        var arr = data
        val newSize = sz + 4

        if (newSize >= arr.size) {
            arr = grow(arr)
        }

        arr[sz++] = aId
        arr[sz++] = bId
        arr[sz++] = step
        arr[sz++] = offset

        size = newSize
    }


    fun sort() {
        val s = size

        if (s % 3 != 0) {
            Checks.throwIllegalState("Array size not a multiple of 3")
        }

        if (s > 3) { // more than one triple
            quickSort(low = 0, high = s - 3, stride = 3)
        }
    }
}
