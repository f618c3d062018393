/*
 * Two button sizes, S and M, with their entries cached as EnumEntries.
 */
package ui.input.code;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonSize {
  S,
  M;

  private static final EnumEntries VALUES = EnumEntriesKt.enumEntries(values());
}
