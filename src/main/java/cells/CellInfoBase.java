package cells;

/**
 * The content a sheet shows, as reported to its listener when it changes.
 */
public interface CellInfoBase {
}
