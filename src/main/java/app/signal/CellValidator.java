package app.signal;

/**
 * Tells whether a cell record may be kept.
 */
public interface CellValidator {
    boolean isValid(CellRecord record);
}
