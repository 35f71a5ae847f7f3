/*
 * Binds the five views of a reservation card layout to final fields: a flexbox holding the
 * buttons, a body text, a card header, and negative and positive progress buttons. Unlike the
 * other bindings here, it offers only the three-argument inflate, so every caller must name a
 * parent and choose whether to attach. bind checks each id in order, builds the object once all
 * are found, and otherwise throws naming the first missing id.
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

import com.google.android.flexbox.FlexboxLayout;

import no.evralia.cardboard.R;
import no.evralia.cardboard.view.ProgressButtonRounded;
import no.evralia.cardboard.view.cards.ParkoCardHeaderView;

public final class WaitlistReservationCardViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexibleButtonsLayout;

  @NonNull
  public final TextView reservationBodyText;

  @NonNull
  public final ParkoCardHeaderView reservationHeader;

  @NonNull
  public final ProgressButtonRounded reservationNegativeButton;

  @NonNull
  public final ProgressButtonRounded reservationPositiveButton;

  private WaitlistReservationCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexibleButtonsLayout, @NonNull TextView reservationBodyText,
      @NonNull ParkoCardHeaderView reservationHeader,
      @NonNull ProgressButtonRounded reservationNegativeButton,
      @NonNull ProgressButtonRounded reservationPositiveButton) {
    this.rootView = rootView;
    this.flexibleButtonsLayout = flexibleButtonsLayout;
    this.reservationBodyText = reservationBodyText;
    this.reservationHeader = reservationHeader;
    this.reservationNegativeButton = reservationNegativeButton;
    this.reservationPositiveButton = reservationPositiveButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistReservationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the card take its layout params from the
    // container while inflate still returns the card's own root. This matters for containers such
    // as a RecyclerView, which add item views themselves.
    View root = inflater.inflate(R.layout.waitlist_reservation_card_view, parent, false);
    // Pass false when the container adds the view on its own; true attaches it immediately and
    // then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistReservationCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break exits with id naming the failed view
    // and skips the return.
    missingId: {
      id = no.evralia.parko.smartparkeringsverige.R.id.flexibleButtonsLayout;
      FlexboxLayout flexibleButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexibleButtonsLayout == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.reservationBodyText;
      TextView reservationBodyText = ViewBindings.findChildViewById(rootView, id);
      if (reservationBodyText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.reservationHeader;
      ParkoCardHeaderView reservationHeader = ViewBindings.findChildViewById(rootView, id);
      if (reservationHeader == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.reservationNegativeButton;
      ProgressButtonRounded reservationNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationNegativeButton == null) {
        break missingId;
      }

      // If this final check passes, all five references are non-null and the object can be built.
      id = no.evralia.parko.smartparkeringsverige.R.id.reservationPositiveButton;
      ProgressButtonRounded reservationPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationPositiveButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WaitlistReservationCardViewBinding((ConstraintLayout) rootView,
          flexibleButtonsLayout, reservationBodyText, reservationHeader, reservationNegativeButton,
          reservationPositiveButton);
    }
    // Runs only after a break. The resource name of the failed id goes into an unchecked
    // exception, so a broken card layout fails as soon as it is bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
