/*
 * Contract for obtaining a list of cell records; CellInfoProvider implements it.
 */
package app.signal;

import java.util.ArrayList;

public interface CellInfoList {
    ArrayList getCellInfos();
}
