/*
 * Inflates or wraps the privacy layout and looks up its toolbar, info text and action container
 * once, exposing them as fields. inflate with only an inflater gives an unattached root; bind
 * checks the views in a fixed order and throws with the first missing view's resource name.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import no.evralia.cardboard.R;
import no.evralia.cardboard.view.ParkoAppBar;
import no.evralia.cardboard.view.action_button.ActionContentContainer;

/**
 * Binding for the privacy layout: toolbar, info text and action buttons, all non-null once built.
 */
public final class PrivacyActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionContentContainer actionContentContainer;

  @NonNull
  public final TextView privacyInfoText;

  @NonNull
  public final ParkoAppBar privacyToolbar;

  private PrivacyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionContentContainer actionContentContainer, @NonNull TextView privacyInfoText,
      @NonNull ParkoAppBar privacyToolbar) {
    this.rootView = rootView;
    this.actionContentContainer = actionContentContainer;
    this.privacyInfoText = privacyInfoText;
    this.privacyToolbar = privacyToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout's root rather than the
    // parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.privacy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the block by break keeps the id of the view that
    // was not found.
    missingId: {
      id = no.evralia.parko.smartparkeringsverige.R.id.actionContentContainer;
      // findChildViewById searches the root's descendants only; a view with this id elsewhere in
      // the window is not found.
      ActionContentContainer actionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContentContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.privacyInfoText;
      TextView privacyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfoText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.privacyToolbar;
      ParkoAppBar privacyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (privacyToolbar == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout makes this cast throw.
      return new PrivacyActivityBinding((ConstraintLayout) rootView, actionContentContainer,
          privacyInfoText, privacyToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view's resource, e.g. one ending in id/privacyToolbar when
    // only the toolbar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
