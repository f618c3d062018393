/*
 * Empty abstract class that declares no members for subclasses to inherit.
 */
package app.snapshot.base;

public abstract class SnapshotMarker {}
