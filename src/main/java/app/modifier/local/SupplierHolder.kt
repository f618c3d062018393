/*
 * Sealed wrapper around a supplier lambda that produces a nullable value.
 */
package app.modifier.local

internal sealed class SupplierHolder(val supplier: () -> Any?)
