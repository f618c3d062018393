/*
 * Accepts any non-blank text; blank text gets an InvalidResult with the string looked up from
 * resourceId, and subclasses build on resolve.
 */
package app.ui.state

import android.content.Context

abstract class BlankCheckValidator(private val resourceId: Int) : Resolver {

    override fun resolve(text: String, context: Context): Resolvable {
        if (!text.isBlank()) {
            return ValidState.INSTANCE
        }
        
        val errorMessage = context.getString(resourceId)
        return InvalidResult(errorMessage)
    }
}
