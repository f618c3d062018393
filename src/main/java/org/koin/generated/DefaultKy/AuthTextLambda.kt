/*
 * Compose restart lambda, taking a Composer and change flags, that calls AuthTextScreen again with
 * the values captured at construction.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Recomposition callback: calls the screen again with the captured arguments and flags.
class AuthTextLambda(
    private val text: String,
    private val style: d2.o_2,
    private val lineHeight: Long,
    private val overflow: Int,
    private val letterSpacing: Long,
    private val minLines: Int,
    private val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is not used. Instead minLines with its lowest bit forced on (4
     * becomes 5) goes through updateChangedFlags, and defaults is passed unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        AuthTextScreen(text, style, lineHeight, overflow, letterSpacing, composer, updateChangedFlags(minLines or 1), defaults)
    }
}
