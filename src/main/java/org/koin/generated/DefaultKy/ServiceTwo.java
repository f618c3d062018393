/*
 * Marker interface that declares no members, so any class can implement it.
 */
package org.koin.generated.DefaultKy;

public interface ServiceTwo {
}
