/*
 * Keeps shared pools of IntPageList objects and 768-int pages, and resets each one on return so
 * that reused storage reads as empty.
 */
package text.trie

import pool.InstancePool

internal val tablePool: InstancePool<IntPageList> =
    object : InstancePool<IntPageList>(1000) {
        override fun reset(instance: IntPageList): IntPageList {
            // The list's pages go back to intArrayPool before the list itself is reset.
            instance.release()
            return super.reset(instance)
        }

        override fun create(): IntPageList = IntPageList()
    }

internal val intArrayPool: InstancePool<IntArray> =
    object : InstancePool<IntArray>(1000) {
        override fun reset(instance: IntArray): IntArray {
            // -1 is the empty marker that IntPageList.indices checks for.
            instance.fill(-1)
            return super.reset(instance)
        }

        override fun create(): IntArray = IntArray(768) { -1 }
    }

/**
 * Writes each occupied entry on its own line as indent, key, " => ", value.
 */
fun StringInternTable.dump(
    indent: String,
    out: Appendable,
) {
    for (index in indices()) {
        out.append(indent)
        out.append(keyAt(index))
        out.append(" => ")
        out.append(valueAt(index))
        out.append("\n")
    }
}
