/*
 * Gives final references to the eight views of the waitlist reservations screen. These are an
 * action content container, a toolbar, a list, a progress bar, and a scroll view with an icon,
 * title and body text. A caller inflates R.layout.waitlist_reservations_activity through inflate,
 * or passes an existing root to bind. bind resolves every id in a fixed order, builds the object
 * only if all are present, and otherwise throws naming the first missing id. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import no.evralia.cardboard.R;
import no.evralia.cardboard.view.ParkoAppBar;
import no.evralia.cardboard.view.action_button.ActionContentContainer;

public final class WaitlistReservationsActivityBinding {
  /**
   * Private; getRoot returns it unchanged, and it is the same view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionContentContainer actionContentContainer;

  @NonNull
  public final TextView emptyReservationsBodyText;

  @NonNull
  public final ImageView emptyReservationsIcon;

  @NonNull
  public final TextView emptyReservationsTitleText;

  @NonNull
  public final ProgressBar loadReservationProgress;

  @NonNull
  public final ScrollView noReservationsView;

  @NonNull
  public final RecyclerView reservationsList;

  @NonNull
  public final ParkoAppBar waitlistToolbar;

  /**
   * Private, so the only path to an instance is bind with all eight views already checked.
   */
  private WaitlistReservationsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionContentContainer actionContentContainer,
      @NonNull TextView emptyReservationsBodyText, @NonNull ImageView emptyReservationsIcon,
      @NonNull TextView emptyReservationsTitleText, @NonNull ProgressBar loadReservationProgress,
      @NonNull ScrollView noReservationsView, @NonNull RecyclerView reservationsList,
      @NonNull ParkoAppBar waitlistToolbar) {
    this.rootView = rootView;
    this.actionContentContainer = actionContentContainer;
    this.emptyReservationsBodyText = emptyReservationsBodyText;
    this.emptyReservationsIcon = emptyReservationsIcon;
    this.emptyReservationsTitleText = emptyReservationsTitleText;
    this.loadReservationProgress = loadReservationProgress;
    this.noReservationsView = noReservationsView;
    this.reservationsList = reservationsList;
    this.waitlistToolbar = waitlistToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's own layout attributes have no container
   * yet, so they apply only after it is added somewhere, for example by setContentView.
   */
  @NonNull
  public static WaitlistReservationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistReservationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but false: it can build layout params from parent and still
    // return the layout root, which bind needs. Attaching is a separate step just below.
    View root = inflater.inflate(R.layout.waitlist_reservations_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistReservationsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set, so any break lands at the throw with id naming the failed
    // view. For example, if noReservationsView is missing, reservationsList and waitlistToolbar
    // are never looked up.
    missingId: {
      id = no.evralia.parko.smartparkeringsverige.R.id.actionContentContainer;
      ActionContentContainer actionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContentContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.emptyReservationsBodyText;
      TextView emptyReservationsBodyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyReservationsBodyText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.emptyReservationsIcon;
      ImageView emptyReservationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyReservationsIcon == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.emptyReservationsTitleText;
      TextView emptyReservationsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emptyReservationsTitleText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.loadReservationProgress;
      ProgressBar loadReservationProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadReservationProgress == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.noReservationsView;
      ScrollView noReservationsView = ViewBindings.findChildViewById(rootView, id);
      if (noReservationsView == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.reservationsList;
      RecyclerView reservationsList = ViewBindings.findChildViewById(rootView, id);
      if (reservationsList == null) {
        break missingId;
      }

      // This is the last of the eight checks. Reaching the return below means none of them was
      // null.
      id = no.evralia.parko.smartparkeringsverige.R.id.waitlistToolbar;
      ParkoAppBar waitlistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (waitlistToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though all lookups
      // succeeded.
      return new WaitlistReservationsActivityBinding((ConstraintLayout) rootView,
          actionContentContainer, emptyReservationsBodyText, emptyReservationsIcon,
          emptyReservationsTitleText, loadReservationProgress, noReservationsView, reservationsList,
          waitlistToolbar);
    }
    // Reached only after a break. getResourceName gives the readable package:type/entry form of
    // the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception stops binding at once, so no binding object exists with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
