/*
 * Owns the event store and the runtime; closing the component closes its EventStore. Its Builder
 * takes the application context before build.
 */
package transport;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

import persistence.EventStore;

abstract class TransportRuntimeComponent implements Closeable {
   @Override
   public void close() throws IOException {
      this.getEventStore().close();
   }

   abstract EventStore getEventStore();

   abstract TransportRuntime getTransportRuntime();

   interface Builder {
      TransportRuntimeComponent build();

      TransportRuntimeComponent.Builder setApplicationContext(Context context);
   }
}
