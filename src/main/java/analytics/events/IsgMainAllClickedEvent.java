package analytics.events;

import analytics2.EventLogging;

import analytics3.AnalyticsEvent2;

import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

import java.util.Map;

import kotlin.collections.MapsKt;

import pairs.PairFactory;

/**
 * Analytics event for an "all" click on the isg main block; it stays hidden from display.
 */
public final class IsgMainAllClickedEvent implements NamedItem, AnalyticsEvent, AnalyticsEvent2, EventLogging {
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
      // button_type is "arrow" for the arrow button and "card_all_products" otherwise.
      return MapsKt.mapOf(PairFactory.of("button_type", this.arrowButton ? "arrow" : "card_all_products"));
   }

   @Override
   public String toLogString(String $this$toLogString, String realTime, Map realType) {
      return AnalyticsEvent2.super.toLogString($this$toLogString, realTime, realType);
   }

   @Override
   public String displayName() {
      return NamedItem.super.displayName();
   }
}
