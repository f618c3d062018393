/*
 * Lazily reads a Boolean fragment argument by key, falling back to the default and throwing when
 * neither is available.
 */
package app.course.edit

import androidx.fragment.app.Fragment

internal class BooleanArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override fun invoke(): Any {
        val arg = fragment.arguments?.get(key)
        // Any non-Boolean value, null included, counts as missing.
        val item = if (arg as? Boolean != null) arg else defaultValue
        if (item == null) throw IllegalArgumentException("Value for key $key doesn't exist")
        return item
    }
}
