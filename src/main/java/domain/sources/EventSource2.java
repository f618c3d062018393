/*
 * Extends BaseEventSource with accessors for a Source and a Session.
 */
package domain.sources;

import eventsource.BaseEventSource;
import eventsource.Session;
import eventsource.Source;

public interface EventSource2 extends BaseEventSource {
   Source getSource();

   Session getSession();
}
