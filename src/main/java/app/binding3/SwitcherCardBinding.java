/*
 * Binds a card row with a ConstraintLayout root holding an icon, a LanmenixSwitcher and title and
 * subtitle texts. inflate creates the row without attaching and hands it to bind. bind resolves
 * four children in order and returns the holder, or throws naming the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher;

public final class SwitcherCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind sets it by casting rootView, not by an id lookup.
   */
  public final ConstraintLayout content;

  public final AppCompatImageView icon;

  public final LanmenixSwitcher switcher;

  public final TextView subtitleText;

  public final TextView titleText;

  private SwitcherCardBinding(ConstraintLayout rootView, ConstraintLayout content,
      AppCompatImageView icon, LanmenixSwitcher switcher, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.switcher = switcher;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SwitcherCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.switcherCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitcherCardBinding bind(View rootView) {
    // On a missing child, break out with its id for the error below.
    int id;
    missingId: {
      // This cast precedes the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Field names drop the switcherCard prefix of the ids; for example, switcher comes from
      // switcherCardSwitch.
      id = ViewIds.switcherCardIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.switcherCardSwitch;
      LanmenixSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ViewIds.switcherCardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.switcherCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four children were found; recasting rootView cannot fail because
      // content already passed the same cast.
      return new SwitcherCardBinding((ConstraintLayout) rootView, content, icon, switcher, subtitleText, titleText);
    }
    // getResourceName maps the id left from the failed lookup to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
