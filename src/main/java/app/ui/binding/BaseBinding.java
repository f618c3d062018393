/*
 * Abstract ViewBinding supertype that declares no members of its own.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBinding implements ViewBinding {
}
