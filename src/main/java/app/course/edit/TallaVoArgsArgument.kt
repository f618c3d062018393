package app.course.edit

import androidx.fragment.app.Fragment
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs

internal class TallaVoArgsArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val arg = fragment.arguments?.get(key)
        // Any value that is not TallaVoDeeplinkArgs, null included, falls back to the default
        // without an error.
        return if (arg is TallaVoDeeplinkArgs) {
            arg
        } else {
            defaultValue
        }
    }
}
