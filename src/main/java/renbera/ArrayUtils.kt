package renbera

/**
 * Int-array helpers that TripleSorter's record swaps call.
 */
object ArrayUtils {
    fun swap(arr: IntArray, i: Int, j: Int) {
        val tmp = arr[i]
        arr[i] = arr[j]
        arr[j] = tmp
    }
}
