/*
 * Function object whose invoke simply calls the wrapped action with no extra behavior.
 */
package org.koin.generated.DefaultKy

class UnitWrapperAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
