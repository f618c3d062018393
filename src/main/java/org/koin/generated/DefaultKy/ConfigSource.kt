/*
 * Describes a list-section node in the ELKData UI tree, with its type fixed to ListSection, and
 * carries optional child widgets.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

public data class ConfigSource(
  public val title: String?,
  public val icon: String?,
  public override val load: String?,
  public override val loadLite: String?,
  public override val elementName: String?,
  public override val widgetName: String?,
  public override val isLiteELK: Boolean,
  public override val widgets: List<ELKData>?,
) : ELKData {
  public override val type: String
    get() = "ListSection"

  /**
   * A section counts as filled only when widgets is non-null and holds at least one entry.
   */
  public override fun isFill(): Boolean = !widgets.isNullOrEmpty()

  /**
   * Returns a copy with only widgets swapped, and every other field carries over unchanged.
   */
  public override fun replaceWidgets(changed: List<ELKData>?): ELKData = copy(
    icon = icon,
    load = load,
    loadLite = loadLite,
    elementName = elementName,
    widgetName = widgetName,
    isLiteELK = isLiteELK,
    widgets = changed,
    title = title,
  )

  public override fun toString(): String =
      "ELKListSection(title=$title, icon=$icon, load=$load, loadLite=$loadLite, elementName=$elementName, widgetName=$widgetName, isLiteELK=$isLiteELK, widgets=$widgets)"
}
