/*
 * Function object whose invoke always returns the same fixed empty-error text.
 */
package org.koin.generated.DefaultKy

object EmptyErrorMessage : () -> String {
    override fun invoke(): String = "Error message was empty"
}
