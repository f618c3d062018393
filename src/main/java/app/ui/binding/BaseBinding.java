package app.ui.binding;

import viewbinding.ViewBinding;

/**
 * Empty common supertype; adds nothing beyond the ViewBinding contract.
 */
public abstract class BaseBinding implements ViewBinding {
}
