/*
 * Lazily reads a Source enum fragment argument by key. A missing or non-Source value falls back to
 * the default, and a null default throws IllegalArgumentException.
 */
package app.course.edit

import androidx.fragment.app.Fragment
import ru.sylalio.lanmenix.core.model.enums.Source

internal class SourceArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override fun invoke(): Any {
        val arg = fragment.arguments?.get(key)
        val item = if (arg as? Source != null) arg else defaultValue
        if (item == null) throw IllegalArgumentException("Value for key $key doesn't exist")
        return item
    }
}
