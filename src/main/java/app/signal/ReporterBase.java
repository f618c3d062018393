package app.signal;

/**
 * Marks a reporter.
 */
public interface ReporterBase {
}
