/*
 * Turns a string resource id into text with the held Context's getString.
 */
package ru.sylalio.lanmenix.checkout

import android.content.Context

internal class ErrorStringResolver(
    private val context: Context,
) : (Int) -> CharSequence {
    override fun invoke(errorRes: Int): CharSequence {
        return context.getString(errorRes)
    }
}
