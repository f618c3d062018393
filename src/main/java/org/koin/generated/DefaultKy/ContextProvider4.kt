/*
 * Factory that returns the Context it was built with on every call.
 */
package org.koin.generated.DefaultKy

import android.content.Context

internal class ContextProvider4(val context: Context) : Function0<Any?> {
    override fun invoke(): Any? = context
}
