package inapp.core;

import java.util.List;

/**
 * Orders a list of in-apps, returning the result as a List.
 */
public interface InAppSorter {
    public List sortInApps(List inApps);
}
