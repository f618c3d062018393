/*
 * Four input field states, with their entries cached as an EnumEntries list.
 */
package ui.input.code;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FieldState {
  DEFAULT,
  ACTIVE,
  FILLED,
  ERROR;

  private static final EnumEntries VALUES = EnumEntriesKt.enumEntries(values());
}
