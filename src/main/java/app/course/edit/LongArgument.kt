/*
 * Lazily reads a Long fragment argument by key, falling back to the default and throwing when
 * neither is available.
 */
package app.course.edit

import androidx.fragment.app.Fragment

internal class LongArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override fun invoke(): Any {
        val arg = fragment.arguments?.get(key)
        // An Int or any other non-Long value counts as missing.
        val item = if (arg as? Long != null) arg else defaultValue
        if (item == null) throw IllegalArgumentException("Value for key $key doesn't exist")
        return item
    }
}
