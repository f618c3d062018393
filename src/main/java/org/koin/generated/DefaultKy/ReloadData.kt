/*
 * UiEvent that carries a single ELKRoot value.
 */
package org.koin.generated.DefaultKy

public data class ReloadData(
  public val elkData: ELKRoot,
) : UiEvent
