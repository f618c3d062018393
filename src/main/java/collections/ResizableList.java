/*
 * A raw-typed ArrayList subclass. The int constructor sets initial capacity, not size, so the new
 * list is empty.
 */
package collections;

import java.util.ArrayList;

public class ResizableList extends ArrayList {
    public ResizableList(int i) {
        super(i);
    }

    public ResizableList() {}
}
