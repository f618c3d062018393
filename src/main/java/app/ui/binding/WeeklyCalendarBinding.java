/*
 * Binds the weekly calendar layout, rooted at a FrameLayout, to ten typed child views, among them
 * two buttons, a progress view, a RecyclerView, a toolbar and a calendar widget. inflate builds
 * the tree from LayoutIds.weeklyCalendar and passes it to bind. bind looks each child up by id in
 * a fixed order and constructs the binding only when all ten are present. The first missing id is
 * turned into its resource name and thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import ru.sylalio.lanmenix.designsystem.buttonmain.LanmenixButtonMain;
import ru.sylalio.lanmenix.designsystem.calendar.weekly.LanmenixWeeklyCalendar;
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView;
import ru.sylalio.lanmenix.designsystem.toolbar.LanmenixToolbar;

/**
 * Typed handles to the weekly calendar layout, with a FrameLayout root. Some fields share names
 * with other bindings but are read from different ids, for example titleText comes from
 * ViewIds.calendarTitleText.
 */
public final class WeeklyCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LanmenixButtonMain primaryButton;

  @NonNull
  public final LanmenixButtonMain secondaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as AppCompatImageView. A view under ViewIds.iconImage that is not that class or a
   * subclass fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Filled from ViewIds.calendarSubtitleText rather than ViewIds.subtitleText, so the field name
   * does not match the id it comes from.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ProgressBarWithBlockingView progressBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LanmenixToolbar toolbar;

  @NonNull
  public final LanmenixWeeklyCalendar calendar;

  /**
   * Ten views follow the root by position. The two buttons share a type, and so do the two text
   * views, so swapping either pair in bind compiles and crosses the fields.
   */
  private WeeklyCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull LanmenixButtonMain primaryButton, @NonNull LanmenixButtonMain secondaryButton,
      @NonNull TextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull TextView subtitleText, @NonNull LinearLayoutCompat container,
      @NonNull ProgressBarWithBlockingView progressBar, @NonNull RecyclerView itemList,
      @NonNull LanmenixToolbar toolbar, @NonNull LanmenixWeeklyCalendar calendar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.container = container;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.toolbar = toolbar;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The root is added before bind runs, so it
    // remains in parent if bind throws.
    View root = inflater.inflate(LayoutIds.weeklyCalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This reads ViewIds.calendarPrimaryButton, not ViewIds.primaryButton. A layout that only has the
      // latter fails here.
      id = ViewIds.calendarPrimaryButton;
      LanmenixButtonMain primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Unlike the primary button, this uses the unprefixed ViewIds.secondaryButton.
      id = ViewIds.secondaryButton;
      LanmenixButtonMain secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This reads the calendar-prefixed title id. ViewIds.titleText would not match.
      id = ViewIds.calendarTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // iconImage, container, progressBar, toolbar and calendar use unprefixed ids. progressBar
      // and toolbar share their ViewIds constants with the checkout form binding.
      id = ViewIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.calendarSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBarWithBlockingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The list is looked up by ViewIds.calendarItemList. A generic itemList id in the layout does
      // not satisfy it.
      id = ViewIds.calendarItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LanmenixToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The calendar is the last lookup, so it is reported only when every earlier view is
      // present. For example, with both the toolbar and the calendar absent, the message names the
      // toolbar's id.
      id = ViewIds.calendar;
      LanmenixWeeklyCalendar calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The FrameLayout cast is applied only after all ten lookups succeed. A root of another
      // class throws ClassCastException here.
      return new WeeklyCalendarBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          titleText, iconImage, subtitleText, container, progressBar, itemList, toolbar, calendar);
    }
    // Reached with the id of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: the exception carries the full resource name of the first id
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
