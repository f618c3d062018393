/*
 * When called, registers a ReloadData built around linkCallback with the storage holder.
 */
package org.koin.generated.DefaultKy

class RegisterCallbackLambda(
    val storageHolder: UiStorageHolder,
    val linkCallback: LinkCallback
) : Function0<Unit> {
  override fun invoke() {
    storageHolder.registerCallback(ReloadData(linkCallback))
  }
}
