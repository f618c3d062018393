/*
 * Event log contract that adds clearing and priority-tagged logging.
 */
package app.signal;

public interface EventLog extends logging.CellInfoBase {
    void clear();

    void log(logging.CellInfoBase.Priority priority, String message, int code);
}
