/*
 * Static accessor that hands out the single DependencyResolver17 instance to every caller.
 */
package org.koin.generated.DefaultKy;

public abstract class ContainerProvider {
   public static DependencyResolver17 getContainer() {
      return DependencyResolver17.INSTANCE;
   }
}
