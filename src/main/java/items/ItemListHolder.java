/*
 * Keeps a list of items alongside a separate list of selected items, each readable and
 * replaceable.
 */
package items;

import java.util.List;

public interface ItemListHolder {
    void setItems(List items);
    List getItems();
    List getSelectedItems();
    void setSelectedItems(List items);
}
