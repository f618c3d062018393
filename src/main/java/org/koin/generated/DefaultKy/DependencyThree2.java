package org.koin.generated.DefaultKy;

/**
 * Marker type for the auth session; it is cast to AuthEventDispatcher where used.
 */
public interface DependencyThree2 {
}
