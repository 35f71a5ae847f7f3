/*
 * Gives typed, final references to the sixteen child views of the voucher code screen layout, so
 * callers never repeat id lookups. A caller either uses inflate, which inflates
 * R.layout.voucher_code_activity and passes the result to bind, or calls bind on a view it already
 * has. bind looks each child up by id in a fixed order and builds the object through the private
 * constructor only when every lookup succeeds. Otherwise it throws, naming the first id it could
 * not find.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import no.evralia.cardboard.R;
import no.evralia.cardboard.view.ParkoAppBar;
import no.evralia.cardboard.view.action_button.ActionContentContainer;

public final class VoucherCodeActivityBinding {
  /**
   * Holds the view that bind received, typed as CoordinatorLayout because bind casts it to that
   * type. It is private and reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is non-null, because bind throws before construction if any lookup
   * returns null.
   */
  @NonNull
  public final ActionContentContainer actionContentContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout noResultsSection;

  @NonNull
  public final TextView noResultsSubtitleTextView;

  @NonNull
  public final TextView noResultsTitleTextView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView resultsHeaderTextView;

  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final LinearLayout resultsSection;

  @NonNull
  public final ProgressBar searchingVoucherCodeProgressBar;

  @NonNull
  public final ParkoAppBar toolbar;

  @NonNull
  public final EditText voucherCodeEditText;

  @NonNull
  public final ImageView voucherCodeIcon;

  @NonNull
  public final LinearLayout voucherCodeInputContainer;

  @NonNull
  public final ConstraintLayout voucherCodeInputField;

  @NonNull
  public final NestedScrollView voucherCodeScrollSection;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private VoucherCodeActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionContentContainer actionContentContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout noResultsSection, @NonNull TextView noResultsSubtitleTextView,
      @NonNull TextView noResultsTitleTextView, @NonNull LinearLayout progressContainer,
      @NonNull TextView resultsHeaderTextView, @NonNull RecyclerView resultsRecyclerView,
      @NonNull LinearLayout resultsSection, @NonNull ProgressBar searchingVoucherCodeProgressBar,
      @NonNull ParkoAppBar toolbar, @NonNull EditText voucherCodeEditText,
      @NonNull ImageView voucherCodeIcon, @NonNull LinearLayout voucherCodeInputContainer,
      @NonNull ConstraintLayout voucherCodeInputField,
      @NonNull NestedScrollView voucherCodeScrollSection) {
    this.rootView = rootView;
    this.actionContentContainer = actionContentContainer;
    this.appBarLayout = appBarLayout;
    this.noResultsSection = noResultsSection;
    this.noResultsSubtitleTextView = noResultsSubtitleTextView;
    this.noResultsTitleTextView = noResultsTitleTextView;
    this.progressContainer = progressContainer;
    this.resultsHeaderTextView = resultsHeaderTextView;
    this.resultsRecyclerView = resultsRecyclerView;
    this.resultsSection = resultsSection;
    this.searchingVoucherCodeProgressBar = searchingVoucherCodeProgressBar;
    this.toolbar = toolbar;
    this.voucherCodeEditText = voucherCodeEditText;
    this.voucherCodeIcon = voucherCodeIcon;
    this.voucherCodeInputContainer = voucherCodeInputContainer;
    this.voucherCodeInputField = voucherCodeInputField;
    this.voucherCodeScrollSection = voucherCodeScrollSection;
  }

  /**
   * Returns the same top-level object that was handed to bind, the one to place in a window or
   * parent.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root, so the
   * root's layout attributes take effect only once something adds it to a container.
   */
  @NonNull
  public static VoucherCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so that the inflater can build the root's layout params from parent
    // without attaching it. With true, inflate would return parent instead of the layout root, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.voucher_code_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id in id, so a break leaves id holding the one
    // that failed and jumps past the return to the throw. Reaching the return skips the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if appBarLayout
      // is absent, noResultsSection and later views are never checked, and the message names
      // appBarLayout even if later ones are also missing.
      id = no.evralia.parko.smartparkeringsverige.R.id.actionContentContainer;
      // findChildViewById returns null when no view with this id sits under rootView. The result
      // type is inferred from the assignment, so a view of another class under this id fails with
      // ClassCastException rather than null.
      ActionContentContainer actionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContentContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.noResultsSection;
      LinearLayout noResultsSection = ViewBindings.findChildViewById(rootView, id);
      if (noResultsSection == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.noResultsSubtitleTextView;
      TextView noResultsSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsSubtitleTextView == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.noResultsTitleTextView;
      TextView noResultsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleTextView == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.resultsHeaderTextView;
      TextView resultsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderTextView == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.resultsRecyclerView;
      RecyclerView resultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecyclerView == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.resultsSection;
      LinearLayout resultsSection = ViewBindings.findChildViewById(rootView, id);
      if (resultsSection == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.searchingVoucherCodeProgressBar;
      ProgressBar searchingVoucherCodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchingVoucherCodeProgressBar == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.toolbar;
      ParkoAppBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.voucherCodeEditText;
      EditText voucherCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeEditText == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.voucherCodeIcon;
      ImageView voucherCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeIcon == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.voucherCodeInputContainer;
      LinearLayout voucherCodeInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeInputContainer == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.voucherCodeInputField;
      ConstraintLayout voucherCodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeInputField == null) {
        break missingId;
      }

      id = no.evralia.parko.smartparkeringsverige.R.id.voucherCodeScrollSection;
      NestedScrollView voucherCodeScrollSection = ViewBindings.findChildViewById(rootView, id);
      if (voucherCodeScrollSection == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all sixteen lookups have succeeded.
      return new VoucherCodeActivityBinding((CoordinatorLayout) rootView, actionContentContainer,
          appBarLayout, noResultsSection, noResultsSubtitleTextView, noResultsTitleTextView,
          progressContainer, resultsHeaderTextView, resultsRecyclerView, resultsSection,
          searchingVoucherCodeProgressBar, toolbar, voucherCodeEditText, voucherCodeIcon,
          voucherCodeInputContainer, voucherCodeInputField, voucherCodeScrollSection);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and inflate need no throws clause. A missing view
    // fails at binding time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
