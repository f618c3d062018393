/*
 * Narrows DisposingList to CartStartupController nodes. set and replaceAt both go through
 * replaceEntry, which casts the new node and calls the parent's replaceAt, so the old node is
 * notified. remove by index goes through removeAt, so the node is detached. clone builds a new
 * list holding each node's clone.
 */
package app.tree;

import nodes.CartStartupController;
import nodes.ModuleConfig;

/**
 * A {@link DisposingList} holding {@link CartStartupController} nodes.
 */
public class NodeList extends DisposingList {

    public NodeList() {
    }

    public NodeList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public ModuleConfig replaceAt(int index, ModuleConfig with) {
        // This calls replaceEntry, which calls super.replaceAt, because calling this.replaceAt
        // from there would recurse forever.
        return replaceEntry(index, (CartStartupController) with);

    }

    @Override
    public ModuleConfig remove(int index) {
        return removeAt(index);
    }

    @Override
    public ModuleConfig set(int index, ModuleConfig element) {
        return replaceEntry(index, (CartStartupController) element);
    }

    @Override
    public CartStartupController removeAt(int index) {
        return (CartStartupController) super.removeAt(index);
    }

    @Override
    public NodeList detachAll() {
        return (NodeList) super.detachAll();
    }

    @Override
    public NodeList clone() {
        // Presized to the current size; plain add is used, which triggers no node notification.
        NodeList clone = new NodeList(this.size());
        for (ModuleConfig node : this) {
            clone.add(((CartStartupController) node).clone());
        }
        return clone;
    }

    public CartStartupController replaceEntry(int index, CartStartupController with) {
        return (CartStartupController) super.replaceAt(index, with);
    }
}
