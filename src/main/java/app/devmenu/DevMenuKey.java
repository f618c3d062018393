/*
 * Four inputs the dev menu reacts to; isVersionKey is true only for VERSION_CLICK and
 * VERSION_LONG_CLICK.
 */
package app.devmenu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DevMenuKey {
  VERSION_CLICK,
  VERSION_LONG_CLICK,
  VOLUME_PLUS,
  VOLUME_MINUS;

  private static final EnumEntries ALL = EnumEntriesKt.enumEntries(values());

  public final boolean isVersionKey() {
    return this == VERSION_CLICK || this == VERSION_LONG_CLICK;
  }
}
