/*
 * Empty marker interface with no methods, implemented here by CodeTable.
 */
package app.signal;

public interface CollectorMarker {}
