/*
 * Analytics event named main_informer_unsuccess with no parameters; isVisible returns false, and
 * getParams builds a new empty map on every call.
 */
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics2.EventLogging;

import app.analytics4.AnalyticsEvent;

import app.named.NamedItem;

public final class MainInformerFailedEvent implements AnalyticsEvent, EventLogging, NamedItem {
   public MainInformerFailedEvent() {
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public String getName() {
      return "main_informer_unsuccess";
   }

   @Override
   public Map getParams() {
      return new LinkedHashMap();
   }
}
