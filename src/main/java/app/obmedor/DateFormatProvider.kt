package app.obmedor

import java.text.SimpleDateFormat
import java.util.Locale

/** Per-thread date formats for the server's ISO date strings, with and without seconds. */
object DateFormatProvider {
    private val withSeconds = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }
    private val withoutSeconds = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US) }

    fun withSeconds(): ThreadLocal<SimpleDateFormat> = withSeconds

    fun withoutSeconds(): ThreadLocal<SimpleDateFormat> = withoutSeconds
}
