/*
 * An ArrayList of ModuleConfig nodes whose removal and replacement methods notify the node
 * involved. removeAt calls detach on the removed node, replaceAt calls onReplacedBy on the old
 * node with its successor, and clear detaches every node first. remove(Object) and removeAll go
 * through removeAt, replaceAll goes through replaceAt, and toString renders each node on its own
 * line.
 */
package app.tree;

import validation.CartConfig;

import text.SuggestionData;

import nodes.ModuleConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public abstract class DisposingList extends ArrayList<ModuleConfig> {

    public DisposingList() {
    }

    public DisposingList(int size) {
        super(size);
    }

    @Override
    public void clear() {
        // Detaching runs first, so each node is still in the list when it is told to detach.
        detachAll();
        super.clear();
    }

    public String describe() {
        return this.stream().map(ModuleConfig::render).collect(SuggestionData.joining("\n"));
    }

    public DisposingList detachAll() {
        for (ModuleConfig node : this) {
            node.detach();
        }
        return this;
    }

    public ModuleConfig removeAt(int index) {
        ModuleConfig node = super.remove(index);
        node.detach();
        return node;
    }

    public ModuleConfig replaceAt(int index, ModuleConfig replacement) {
        CartConfig.checkNotNull(replacement);
        ModuleConfig replaced = super.set(index, replacement);
        // The old node hears of its successor only after the slot already holds the new node.
        replaced.onReplacedBy(replacement);
        return replaced;
    }

    @Override
    public boolean remove(Object o) {
        // Only the first equal element is removed and detached.
        int index = super.indexOf(o);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean modified = false;
        // Each entry of c removes at most one match, so for the list [a, a] and c = [a], one a
        // stays.
        for (Object toRemove : c) {
            if (remove(toRemove)) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean removeIf(Predicate<? super ModuleConfig> filter) {
        boolean modified = false;
        Iterator<ModuleConfig> it = iterator();
        while (it.hasNext()) {
            if (filter.test(it.next())) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public void replaceAll(UnaryOperator<ModuleConfig> operator) {
        // size() is read on every pass and replaceAt never changes it, so each index is replaced
        // exactly once.
        for (int i = 0; i < size(); i++) {
            replaceAt(i, operator.apply(get(i)));
        }
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean modified = false;
        Iterator<ModuleConfig> it = iterator();
        while (it.hasNext()) {
            if (!c.contains(it.next())) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public String toString() {
        return describe();
    }
}
