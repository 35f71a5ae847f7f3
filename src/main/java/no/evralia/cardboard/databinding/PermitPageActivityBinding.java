/*
 * Connects the permit page layout to PermitPageViewModel. The constructor finds each view once.
 * setViewModel, invalidateAll and a change in either watched LiveData all set one dirty flag and
 * request a rebind. executeBindings then reads the current loading value and page and writes every
 * bound view. Because one flag stands for all inputs, each pass rewrites the progress bar, toolbar
 * texts, description, search bar and voucher button together.
 */
package no.evralia.cardboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import no.evralia.cardboard.R;
import no.evralia.cardboard.permit.PermitPageViewModel;
import no.evralia.cardboard.permit.domain.PermitPage;
import no.evralia.cardboard.view.ParkoAppBar;
import no.evralia.cardboard.view.action_button.ActionContentContainer;
import no.evralia.parko.smartparkeringsverige.BR;

/**
 * Data binding for the permit page layout, written by hand as the data-binding compiler would
 * generate it. It watches the view model's loading visibility (local field 0) and current page
 * (local field 1) once a lifecycle owner is set. Until a page is loaded the search bar and the
 * voucher button are hidden; the search bar is visible in the layout itself, so it is visible
 * when the activity sets up its search in onCreate, before the first binding pass.
 */
public class PermitPageActivityBinding extends ViewDataBinding {
  private static final int FIELD_LOADING = 0;
  private static final int FIELD_CURRENT_PAGE = 1;

  @NonNull
  public final ActionContentContainer actionContentContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView permitPageDescription;

  @NonNull
  public final ProgressBar permitPageProgress;

  @NonNull
  public final RecyclerView permitPageRecycler;

  @NonNull
  public final ParkoAppBar permitPageToolbar;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final MaterialButton voucherCodeButton;

  @Nullable
  private PermitPageViewModel mViewModel;

  private boolean dirty = true;

  public PermitPageActivityBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The 2 gives the base class two observable slots, indexed by FIELD_LOADING and
    // FIELD_CURRENT_PAGE.
    super(component, root, 2);
    this.actionContentContainer = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.actionContentContainer);
    this.appBarLayout = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.appBarLayout);
    this.permitPageDescription = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.permitPageDescription);
    this.permitPageProgress = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.permitPageProgress);
    this.permitPageRecycler = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.permitPageRecycler);
    this.permitPageToolbar = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.permitPageToolbar);
    this.rootView = (CoordinatorLayout) root;
    this.searchBar = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.searchBar);
    this.voucherCodeButton = root.findViewById(no.evralia.parko.smartparkeringsverige.R.id.voucherCodeButton);
    // The tag "layout/permit_page_activity_0" was only there for the mapper.
    root.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass writes all views even before a view model is set.
    invalidateAll();
  }

  @NonNull
  public static PermitPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so the caller attaches it, for example by setting it as
    // the content view.
    return DataBindingUtil.inflate(inflater, R.layout.permit_page_activity, null, false);
  }

  public void setViewModel(@Nullable PermitPageViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      dirty = true;
    }
    notifyPropertyChanged(BR.viewModel);
    // requestRebind only schedules executeBindings; the views change on a later frame, or at once
    // if executePendingBindings is called.
    requestRebind();
  }

  @Nullable
  public PermitPageViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Only the viewModel variable is held; any other id returns false, and a value of another type
    // fails the cast.
    if (variableId == BR.viewModel) {
      setViewModel((PermitPageViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag before reading the inputs means that a change arriving during the pass
      // sets it again and gets its own pass.
      dirty = false;
    }
    PermitPageViewModel viewModel = mViewModel;
    Integer loading = null;
    PermitPage page = null;
    if (viewModel != null) {
      // Registrations are renewed on each pass, so a view model holding different LiveData
      // instances is watched in place of the old ones.
      updateLiveDataRegistration(FIELD_LOADING, viewModel.getLoading());
      updateLiveDataRegistration(FIELD_CURRENT_PAGE, viewModel.getCurrentPage());
      loading = viewModel.getLoading().getValue();
      page = viewModel.getCurrentPage().getValue();
    }
    // The loading LiveData holds a visibility constant itself, e.g. View.VISIBLE shows the
    // progress bar; a null value or no view model hides it.
    permitPageProgress.setVisibility(loading != null ? loading : View.GONE);
    permitPageToolbar.setTitle(page != null ? page.getTitle() : null);
    permitPageToolbar.setSubtitle(page != null ? page.getSubtitle() : null);
    String description = page != null ? page.getDescription() : null;
    permitPageDescription.setText(description);
    // Null and empty text both hide the description, so a page with description "" leaves no blank
    // gap.
    permitPageDescription.setVisibility(description != null && !description.isEmpty() ? View.VISIBLE : View.GONE);
    searchBar.setVisibility(page != null && page.getSearchable() ? View.VISIBLE : View.GONE);
    voucherCodeButton.setVisibility(page != null && page.getVoucherCodeEnabled() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock; when this returns false the base class skips the pass.
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Either LiveData changed: bind again.
    synchronized (this) {
      // localFieldId is not checked, since each pass rebinds everything; returning true tells the
      // base class to schedule that pass.
      dirty = true;
    }
    return true;
  }
}
