/*
 * Binds the five child views of the waitlist join layout to final fields of one object: an action
 * content container, an email input field layout, an info text, a progress bar and a toolbar.
 * inflate inflates R.layout.waitlist_join_activity and hands the root to bind. bind looks each
 * view up by id in declaration order, then either builds the object or throws naming the first id
 * not found. The root must be a ConstraintLayout, since bind casts it.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import no.evralia.cardboard.R;
import no.evralia.cardboard.input.field.InputFieldLayout;
import no.evralia.cardboard.view.ParkoAppBar;
import no.evralia.cardboard.view.action_button.ActionContentContainer;

public final class WaitlistJoinActivityBinding {
  /**
   * Private and reachable only through getRoot; it is the same view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionContentContainer actionContentContainer;

  @NonNull
  public final InputFieldLayout joinWaitlistEmailInput;

  @NonNull
  public final TextView joinWaitlistInfoText;

  @NonNull
  public final ProgressBar joinWaitlistProgress;

  @NonNull
  public final ParkoAppBar joinWaitlistToolbar;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private WaitlistJoinActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionContentContainer actionContentContainer,
      @NonNull InputFieldLayout joinWaitlistEmailInput, @NonNull TextView joinWaitlistInfoText,
      @NonNull ProgressBar joinWaitlistProgress, @NonNull ParkoAppBar joinWaitlistToolbar) {
    this.rootView = rootView;
    this.actionContentContainer = actionContentContainer;
    this.joinWaitlistEmailInput = joinWaitlistEmailInput;
    this.joinWaitlistInfoText = joinWaitlistInfoText;
    this.joinWaitlistProgress = joinWaitlistProgress;
    this.joinWaitlistToolbar = joinWaitlistToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistJoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistJoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach, so that it returns the
    // layout root; attaching is done just below when requested.
    View root = inflater.inflate(R.layout.waitlist_join_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistJoinActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below leaves id set to the view that was not found, and control falls
    // to the throw after the block.
    missingId: {
      id = no.evralia.parko.smartparkeringsverige.R.id.actionContentContainer;
      ActionContentContainer actionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContentContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.joinWaitlistEmailInput;
      InputFieldLayout joinWaitlistEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (joinWaitlistEmailInput == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.joinWaitlistInfoText;
      TextView joinWaitlistInfoText = ViewBindings.findChildViewById(rootView, id);
      if (joinWaitlistInfoText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.joinWaitlistProgress;
      ProgressBar joinWaitlistProgress = ViewBindings.findChildViewById(rootView, id);
      if (joinWaitlistProgress == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all five views are non-null.
      id = no.evralia.parko.smartparkeringsverige.R.id.joinWaitlistToolbar;
      ParkoAppBar joinWaitlistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (joinWaitlistToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WaitlistJoinActivityBinding((ConstraintLayout) rootView, actionContentContainer,
          joinWaitlistEmailInput, joinWaitlistInfoText, joinWaitlistProgress, joinWaitlistToolbar);
    }
    // Converts the failed numeric id to its resource name for the message, for example the
    // package-qualified id name of joinWaitlistToolbar when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
