/*
 * Describes an analytics event named "isg_main_all_clicked" with a single "button_type" parameter
 * that records which control the user pressed. Logging and display names come from the defaults in
 * the AnalyticsEvent and NamedItem interfaces.
 */
package analytics.events;

import analytics2.EventLogging;

import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

public final class IsgMainAllClickedEvent implements NamedItem, AnalyticsEvent, EventLogging {
   private final boolean arrowButton;

   public IsgMainAllClickedEvent(boolean arrowButton) {
      this.arrowButton = arrowButton;
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public String getName() {
      return "isg_main_all_clicked";
   }

   @Override
   public Map getParams() {
      // A true flag reports "arrow" and a false flag reports "card_all_products". The result
      // always holds exactly that one entry.
      return MapsKt.mapOf(TuplesKt.to("button_type", this.arrowButton ? "arrow" : "card_all_products"));
   }

   @Override
   public String toLogString(String $this$toLogString, String realTime, Map realType) {
      return AnalyticsEvent.super.toLogString($this$toLogString, realTime, realType);
   }

   @Override
   public String displayName() {
      return NamedItem.super.displayName();
   }
}
