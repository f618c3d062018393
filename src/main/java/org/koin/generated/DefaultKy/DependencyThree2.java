package org.koin.generated.DefaultKy;

/**
 * Marker type for the auth session.
 */
public interface DependencyThree2 {
}
