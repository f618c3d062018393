/*
 * Holds one AuthEventObserver, exposed as a read-only property.
 */
package org.koin.generated.DefaultKy

class AuthEventHolder(
    val authEventObserver: AuthEventObserver
)
