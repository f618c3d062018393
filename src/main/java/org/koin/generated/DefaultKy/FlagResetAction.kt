/*
 * As a callback, it sets SsoLinkOpener.inProgress back to false.
 */
package org.koin.generated.DefaultKy

private object FlagResetAction : Function0<Unit> { override fun invoke() { SsoLinkOpener.inProgress = false }
}
