/*
 * Factory contract that builds an ItemHolder for a given parent ViewGroup.
 */
package app.decor;

import android.view.ViewGroup;

public interface HolderProvider {
    ItemHolder createViewHolder(ViewGroup view);
}
