/*
 * Accepts events for delivery and hands them to a Scheduler. The runtime lives in a process-wide
 * component built once by initialize from an application context; getInstance throws
 * IllegalStateException until then. send turns each SendRequest into an EventInternal stamped with
 * wall-clock and uptime readings and schedules it under the request's transport context, set to
 * the event's priority. createFactory builds a TransportFactory bound to a named destination and
 * the encodings it accepts.
 */
package transport;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import datatransport.Encoding;
import datatransport.TransportFactory;
import datatransport.TransportScheduleCallback;
import jobscheduling.Uploader;
import jobscheduling.WorkInitializer;
import scheduling.Scheduler;
import time.Clock;

public class TransportRuntime implements TransportInternal {
   /**
    * Volatile so the double-checked locking in initialize publishes a fully built component to
    * other threads.
    */
   private static volatile TransportRuntimeComponent component;
   private final Clock wallClock;
   private final Clock uptimeClock;
   private final Scheduler scheduler;
   private final Uploader uploader;

   TransportRuntime(Clock wallClock, Clock uptimeClock, Scheduler scheduler, Uploader uploader, WorkInitializer initializer) {
      this.wallClock = wallClock;
      this.uptimeClock = uptimeClock;
      this.scheduler = scheduler;
      this.uploader = uploader;
      // Each construction immediately asks the initializer to make sure contexts are scheduled.
      initializer.ensureContextsScheduled();
   }

   private EventInternal toEventInternal(SendRequest request) {
      EventInternal.Builder builder = EventInternal.builder().setEventMillis(this.wallClock.getTime()).setUptimeMillis(this.uptimeClock.getTime()).setTransportName(request.getTransportName()).setEncodedPayload(new EncodedPayload(request.getEncoding(), request.getPayload())).setCode(request.getEvent().getCode());
      // The product id is copied only when both the product data and its id are non-null.
      if (request.getEvent().getProductData() != null && request.getEvent().getProductData().getProductId() != null) {
         builder.setProductId(request.getEvent().getProductData().getProductId());
      }

      request.getEvent().getEventContext();
      return builder.build();
   }

   public static TransportRuntime getInstance() {
      TransportRuntimeComponent runtimeComponent = component;
      if (runtimeComponent != null) {
         return runtimeComponent.getTransportRuntime();
      } else {
         throw new IllegalStateException("Not initialized!");
      }
   }

   private static Set extractEncodings(Destination destination) {
      // Destinations that declare encodings get a read-only view of their set; all others accept
      // only the "proto" encoding.
      return destination instanceof SupportedEncodings ? Collections.unmodifiableSet(((SupportedEncodings)destination).getSupportedEncodings()) : Collections.singleton(Encoding.of("proto"));
   }

   /**
    * Only the first call builds the component; later calls, even with a different context, change
    * nothing.
    */
   public static void initialize(Context context) {
      if (component == null) {
         synchronized(TransportRuntime.class) {
            if (component == null) {
               component = DaggerTransportRuntimeComponent.builder().setApplicationContext(context).build();
            }
         }
      }

   }

   @Override
   public void send(SendRequest request, TransportScheduleCallback callback) {
      this.scheduler.schedule(request.getTransportContext().withPriority(request.getEvent().getPriority()), this.toEventInternal(request), callback);
   }

   public Uploader getUploader() {
      return this.uploader;
   }

   public TransportFactory createFactory(Destination destination) {
      return new TransportFactoryImpl(extractEncodings(destination), DestinationBuilder.builder().setBackendName(destination.getName()).setExtras(destination.getExtras()).build(), this);
   }
}
