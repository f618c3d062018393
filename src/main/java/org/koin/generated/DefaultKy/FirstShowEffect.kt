/*
 * Each run sends the view model a FirstShowEvent for the scroll section.
 */
package org.koin.generated.DefaultKy

internal class FirstShowEffect(
  private val viewModel: ElkViewModel,
  private val scrollSection: ScrollSectionData,
) {
  public fun run() {
    viewModel.onIntent(intent = FirstShowEvent(scrollSection))
  }
}
