/*
 * A provider taking no arguments; every call returns Unit, typed as Any.
 */
package org.koin.generated.DefaultKy

object UnitProvider: () -> Any {
    override fun invoke() = Unit
}
