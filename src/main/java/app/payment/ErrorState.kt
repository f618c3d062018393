/*
 * An error state derived from ErrorBase; its constructor takes a message string.
 */
package app.payment

internal class ErrorState(errorMessage: String) : ErrorBase()
