/*
 * Supplier that assembles a TransportRuntime from five providers. Each get call pulls a wall
 * clock, an uptime clock, a scheduler, an uploader and a work initializer, in that order, and
 * constructs a new runtime from them, which also triggers the initializer's context scheduling.
 */
package transport;

import inject.Provider;
import internal.Supplier;
import jobscheduling.Uploader;
import jobscheduling.WorkInitializer;
import scheduling.Scheduler;
import time.Clock;

public final class TransportRuntimeFactory implements Supplier {
   private final Provider initializerProvider;
   private final Provider schedulerProvider;
   private final Provider uploaderProvider;
   private final Provider uptimeClockProvider;
   private final Provider wallClockProvider;

   public TransportRuntimeFactory(Provider wallClockProvider, Provider uptimeClockProvider, Provider schedulerProvider, Provider uploaderProvider, Provider initializerProvider) {
      this.wallClockProvider = wallClockProvider;
      this.uptimeClockProvider = uptimeClockProvider;
      this.schedulerProvider = schedulerProvider;
      this.uploaderProvider = uploaderProvider;
      this.initializerProvider = initializerProvider;
   }

   /**
    * Static equivalent of the constructor.
    */
   public static TransportRuntimeFactory create(Provider wallClockProvider, Provider uptimeClockProvider, Provider schedulerProvider, Provider uploaderProvider, Provider initializerProvider) {
      return new TransportRuntimeFactory(wallClockProvider, uptimeClockProvider, schedulerProvider, uploaderProvider, initializerProvider);
   }

   /**
    * Builds a runtime directly, for callers that already hold the five dependencies.
    */
   public static TransportRuntime newTransportRuntime(Clock wallClock, Clock uptimeClock, Scheduler scheduler, Uploader uploader, WorkInitializer initializer) {
      return new TransportRuntime(wallClock, uptimeClock, scheduler, uploader, initializer);
   }

   @Override
   public TransportRuntime get() {
      // The providers are untyped, so one returning the wrong type fails here with
      // ClassCastException rather than at construction.
      return newTransportRuntime((Clock)this.wallClockProvider.get(), (Clock)this.uptimeClockProvider.get(), (Scheduler)this.schedulerProvider.get(), (Uploader)this.uploaderProvider.get(), (WorkInitializer)this.initializerProvider.get());
   }
}
