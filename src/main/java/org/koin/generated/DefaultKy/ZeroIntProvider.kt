/*
 * A singleton function object that returns zero on every call.
 */
package org.koin.generated.DefaultKy

object ZeroIntProvider : () -> Int {
    override fun invoke(): Int = 0
}
