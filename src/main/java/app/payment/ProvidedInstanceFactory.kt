/*
 * Singleton supplier returning a new ProvidedInstance on every invocation.
 */
package app.payment

internal object ProvidedInstanceFactory : () -> ProvidedInstance { override fun invoke(): ProvidedInstance = ProvidedInstance() }
