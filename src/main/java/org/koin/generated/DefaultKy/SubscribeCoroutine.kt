/*
 * Sends an ELKUserInfoMini to the view model as a FirstShowEvent intent.
 */
package org.koin.generated.DefaultKy

inline fun ElkViewModel.subscribe(
    asd: ELKUserInfoMini
) {
    onIntent(FirstShowEvent(asd))
}
