/*
 * Inflates or wraps the bottom sheet list layout and looks up its three child views once, so
 * callers reach them as fields instead of searching the tree. bind fails fast with the missing
 * view's resource name, so every field of a built binding holds a view.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.evralia.cardboard.R;

/**
 * Binding for the bottom sheet list dialog: title, close button and the row container.
 */
public final class BottomSheetListDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dialogListCloseButton;

  @NonNull
  public final LinearLayout dialogListContainer;

  @NonNull
  public final TextView dialogListTitle;

  private BottomSheetListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dialogListCloseButton, @NonNull LinearLayout dialogListContainer,
      @NonNull TextView dialogListTitle) {
    this.rootView = rootView;
    this.dialogListCloseButton = dialogListCloseButton;
    this.dialogListContainer = dialogListContainer;
    this.dialogListTitle = dialogListTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so bind always receives the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.bottom_sheet_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first missing view, which the exception then reports.
    missingId: {
      id = no.evralia.parko.smartparkeringsverige.R.id.dialogListCloseButton;
      ImageButton dialogListCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogListCloseButton == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.dialogListContainer;
      LinearLayout dialogListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogListContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.dialogListTitle;
      TextView dialogListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogListTitle == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new BottomSheetListDialogBinding((LinearLayout) rootView, dialogListCloseButton,
          dialogListContainer, dialogListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
