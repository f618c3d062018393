/*
 * Binds the form-input layout into a parent that the caller supplies. inflate adds the layout's
 * views straight into parent and then binds parent itself, so getRoot returns that parent rather
 * than a new root. bind looks up seven required children in a fixed order, from the submit button
 * to the error text, and exposes them as public final fields. The first one that is absent stops
 * the lookup and is named in a NullPointerException. Because the root is typed View, bind needs no
 * cast.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText;
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LanmenixModeTextInputEditText inputEditText;

  @NonNull
  public final LanmenixModeTextInputLayout inputLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayoutCompat formLayout;

  @NonNull
  public final TextView errorText;

  private FormInputBinding(@NonNull View rootView, @NonNull Button submitButton,
      @NonNull View divider, @NonNull LanmenixModeTextInputEditText inputEditText,
      @NonNull LanmenixModeTextInputLayout inputLayout, @NonNull FrameLayout container,
      @NonNull LinearLayoutCompat formLayout, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.divider = divider;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.container = container;
    this.formLayout = formLayout;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before anything is
    // inflated, whatever the annotation promises.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the return value is not kept and parent is bound instead.
    inflater.inflate(LayoutIds.formInput, parent);
    // Lookups run over all of parent's children in order, so a matching id on a child that was in
    // parent before this inflate is found before the newly added one.
    return bind(parent);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.inputEditText;
      LanmenixModeTextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      LanmenixModeTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.inputContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.formLayout;
      LinearLayoutCompat formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new FormInputBinding(rootView, submitButton, divider, inputEditText, inputLayout,
          container, formLayout, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
