/*
 * Empty interface; implementing it adds no methods and no state.
 */
package org.koin.generated.DefaultKy;

public interface Marker {
}
