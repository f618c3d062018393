/*
 * Declares an interface with no members; implementing it adds no behavior.
 */
package org.koin.generated.DefaultKy;

public interface EmptyMarker {
}
