/*
 * Opens ErrorActivity with a fixed header and the exception's full stack trace, starting it from
 * the application context.
 */
package app.payment

import android.content.Intent
import java.io.PrintWriter
import java.io.StringWriter
import npi.spay.ErrorActivity
import spay.sdk.RedirectActivity

internal class ErrorScreenLauncher(
    private val activity: RedirectActivity,
    private val exception: Throwable,
) : () -> Unit {
    override fun invoke() {
        val writer = StringWriter()
        // Printing into a StringWriter turns the trace into text for the intent extra.
        exception.printStackTrace(PrintWriter(writer))
        Intent(activity.baseContext, ErrorActivity::class.java).apply {
            // NEW_TASK is needed because the start goes through the application context, not an
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("error_header", "Oops!")
            putExtra("stack_trace", writer.toString())
        }.also { activityIntent ->
            activity.applicationContext.startActivity(activityIntent)
        }
    }
}
