/*
 * Empty interface; implementing it adds no methods or behavior, only the type.
 */
package org.koin.generated.DefaultKy;

public interface MarkerInterface {
}
