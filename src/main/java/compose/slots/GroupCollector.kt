/*
 * Collects ComposeStackTraceFrame entries for composition groups in the public groups list, in the
 * order they are added. A caller walks a slot table and passes each group to addIfPlaceholder,
 * which goes through addGroup and createGroup to append a frame. Subclasses resolve anchors
 * against their own table through sourceInfoOf and keyOf. Nothing in this class clears the list,
 * so repeated walks on one instance keep adding to it.
 */
package compose.slots

import androidx.compose.runtime.Composer
import androidx.compose.runtime.b_2
import androidx.compose.runtime.l1_2

internal abstract class GroupCollector {

    /**
     * The list of groups added to the collector.
     */
    val groups = mutableListOf<ComposeStackTraceFrame>()

    private fun matchesSource(
        rootKey: Int,
        sourceInfo: l1_2,
        key: Any
    ): Boolean {
        return sourceInfo.e()?.let {
            sourceInfos -> for (childSourceInfo in sourceInfos) {
            when (childSourceInfo) {
                is b_2 -> if (childSourceInfo == key) {
                    addGroup(sourceInfo.f(), sourceInfo, childSourceInfo)
                    return true
                }
                is l1_2 -> if (matchesSource(rootKey, childSourceInfo, key)) {
                    addGroup(sourceInfo.f(), sourceInfo, childSourceInfo)
                    return true
                }
                else -> error("Unexpected child source info $childSourceInfo")
            }
        }
            false
        } ?: kotlin.run {
            if (!sourceInfo.b()) {
            addGroup(rootKey, sourceInfo)
            return true
        }
            val key1 = sourceInfo.d()
            val nextKey = sourceInfo.c()

            return when {
                key is Int && ((key in key1 until nextKey) || (key1 == nextKey && key1 == key)) -> {
                    addGroup(sourceInfo.f(), sourceInfo)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Adds the group created for [rootKey] to the collector, if one is created.
     */
    private fun addGroup(rootKey: Int, sourceInfo: l1_2, anchor: Any? = null) {
        // The let appends only when createGroup returns a frame, so a null result adds nothing.
        createGroup(rootKey, sourceInfo, anchor)?.let {
            groups.add(it)
        }
    }

    private fun createGroup(rootKey: Int, sourceInfo: l1_2?, anchor: Any?): ComposeStackTraceFrame? {
        return ComposeStackTraceFrame(rootKey, null,  null)
    }

    private fun isComposableSource(sourceInfo: l1_2): Boolean =
        sourceInfo.g()?.startsWith("C") ?: false

    /**
     * Adds a group when [key] is the composer's empty value.
     */
    fun addIfPlaceholder(rootKey: Int, key: Any, sourceInfo: l1_2, anchor: Any?) {
        // Only a key equal to the composer's empty value from Composer.a.a() produces a frame, and
        // every other key is ignored. The rootKey passed here becomes the frame's groupKey.
        if (key == Composer.a.a()) {
            addGroup(rootKey, sourceInfo)
        }
    }

    /**
     * Get the sourceInformation descriptor for the given anchor.
     */
    abstract fun sourceInfoOf(anchor: b_2): l1_2?

    /**
     * Get key for the given anchor.
     */
    abstract fun keyOf(anchor: b_2): Int

    private fun toSourceInfo(value: Any?): l1_2? {
        return when (value) {
            is b_2 -> this.sourceInfoOf(value)
            is l1_2 -> value
            else -> error("Unexpected child source info $value")
        }
    }
}
