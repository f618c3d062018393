package utils

import android.content.Context
import org.koin.core.context.GlobalContext

/** The application's context. */
val globalContext: Context get() = GlobalContext.get().get()

/** [value] as analytics keeps it: trimmed, lower case, words joined by underscores. */
fun analyticsValue(value: String): String = value.trim().lowercase().replace(Regex("\\s+"), "_")
