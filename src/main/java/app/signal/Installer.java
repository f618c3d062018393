/*
 * Contract for installing against settings while reporting to an event log.
 */
package app.signal;

public interface Installer {
    void install(settings.Settings settings, logging.CellInfoBase eventLog);
}
