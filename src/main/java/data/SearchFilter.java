/*
 * Declares narrowing a list of entries and checking a label against an id set.
 */
package data;

import java.util.HashSet;
import java.util.List;

public interface SearchFilter {

    List filter(List entries);

    boolean isAllowed(HashSet ids, String label);
}
