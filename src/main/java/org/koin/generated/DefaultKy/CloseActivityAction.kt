/*
 * Callable action that finishes the given web authentication activity when invoked.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

public class CloseActivityAction(
  private val activity: SIDWebAuthActivity,
) : Function0<Unit> {
  public override fun invoke() {
    this.activity.finish()
  }
}
