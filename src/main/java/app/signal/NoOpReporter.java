/*
 * ReporterBase implementation with no members of its own; Loggers wraps it.
 */
package app.signal;

public final class NoOpReporter implements ReporterBase {}
