/*
 * AnalyticsEvent that is visible by default and uses getName() as its display name.
 */
package app.named;

import analytics.events4.AnalyticsEvent;

public interface NamedItem extends AnalyticsEvent {
  default boolean isVisible() {
    return true;
  }

  default String displayName() {
    return getName();
  }
}
