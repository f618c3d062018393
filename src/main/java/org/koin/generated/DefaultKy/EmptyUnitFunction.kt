package org.koin.generated.DefaultKy

object EmptyUnitFunction : Function0<Any?> {
    /**
     * Reading the field runs the object's initialization on first access; the result is always
     * Unit.
     */
    override fun invoke(): Any? {
        // Только обращение к полю, значение не используется
        getDialogManager()
	return Unit
    }
}
