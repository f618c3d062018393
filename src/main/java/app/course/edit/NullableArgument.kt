/*
 * Reads a CourseDraft fragment argument by key. Any other value, or no value at all, yields the
 * default, which may itself be null.
 */
package app.course.edit

import androidx.fragment.app.Fragment
import course.model.CourseDraft

internal class NullableArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val arg = fragment.arguments?.get(key)
        return if (arg is CourseDraft) {
            arg
        } else {
            defaultValue
        }
    }
}
