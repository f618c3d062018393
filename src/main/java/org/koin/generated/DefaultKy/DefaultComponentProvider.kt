/*
 * Singleton function that returns whatever getAppName() yields each time it is invoked.
 */
package org.koin.generated.DefaultKy

object DefaultComponentProvider : () -> Any? {
    override fun invoke(): Any {
        return getAppName()
    }
}
