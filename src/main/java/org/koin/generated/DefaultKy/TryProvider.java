package org.koin.generated.DefaultKy;

/**
 * Source of a single CardItem value.
 */
public interface TryProvider {
   CardItem getTryValue();
}
