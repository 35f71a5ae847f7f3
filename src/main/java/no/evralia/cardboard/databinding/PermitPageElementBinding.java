/*
 * Binds one permit page row to a PermitPageElementViewModelContract by position. setPosition and
 * setViewModel mark the row dirty and request a rebind. executeBindings then asks the view model
 * for the element and for every text, icon, selection and click state at that position. Nothing is
 * observed, so a row changes only when its variables are set again or its bindings are run again.
 */
package no.evralia.cardboard.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import no.evralia.cardboard.permit.domain.PermitPageElement;
import no.evralia.cardboard.permit.domain.PermitPageElementViewModelContract;
import no.evralia.parko.smartparkeringsverige.BR;
import no.evralia.parko.smartparkeringsverige.R;

/**
 * Data binding for one permit page row, written by hand as the data-binding compiler would
 * generate it. The row shows what the view model gives for the row at `position`; a click goes
 * to the view model with the position bound at that time.
 */
public class PermitPageElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView permitElementAvailability;

  @NonNull
  public final TextView permitElementDescription;

  @NonNull
  public final ImageView permitElementIcon;

  @NonNull
  public final ImageView permitElementNextPage;

  @NonNull
  public final TextView permitElementPrice;

  @NonNull
  public final TextView permitElementSubtitle;

  @NonNull
  public final TextView permitElementTitle;

  @Nullable
  private Integer mPosition;

  @Nullable
  private PermitPageElementViewModelContract mViewModel;

  private boolean dirty = true;

  public PermitPageElementBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // Zero observable slots: the row watches no LiveData, so onFieldChange has nothing to report.
    super(component, root, 0);
    this.permitElementAvailability = root.findViewById(R.id.permitElementAvailability);
    this.permitElementDescription = root.findViewById(R.id.permitElementDescription);
    this.permitElementIcon = root.findViewById(R.id.permitElementIcon);
    this.permitElementNextPage = root.findViewById(R.id.permitElementNextPage);
    this.permitElementPrice = root.findViewById(R.id.permitElementPrice);
    this.permitElementSubtitle = root.findViewById(R.id.permitElementSubtitle);
    this.permitElementTitle = root.findViewById(R.id.permitElementTitle);
    // The tag "layout/permit_page_element_0" was only there for the mapper.
    root.setTag(null);
    setRootTag(root);
    // The listener reads mViewModel and mPosition when clicked, not when set, so a reused row
    // reports the position of its latest bind; before both are set a click does nothing.
    root.setOnClickListener(v -> {
      if (mViewModel != null && mPosition != null) {
        mViewModel.onElementClick(mPosition);
      }
    });
    invalidateAll();
  }

  public void setPosition(@Nullable Integer position) {
    mPosition = position;
    markDirty(BR.position);
  }

  public void setViewModel(@Nullable PermitPageElementViewModelContract viewModel) {
    mViewModel = viewModel;
    markDirty(BR.viewModel);
  }

  private void markDirty(int variableId) {
    synchronized (this) {
      dirty = true;
    }
    notifyPropertyChanged(variableId);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == BR.position) {
      setPosition((Integer) value);
      return true;
    }
    if (variableId == BR.viewModel) {
      setViewModel((PermitPageElementViewModelContract) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    PermitPageElementViewModelContract viewModel = mViewModel;
    // Until both are set the pass writes nothing, so the views keep whatever they showed before.
    if (viewModel == null || mPosition == null) {
      return;
    }
    int position = mPosition;
    PermitPageElement element = viewModel.getElementAt(position);
    View root = getRoot();

    permitElementTitle.setText(element.getTitle());
    // Header rows get a bold title; every other row is reset to normal, which matters because
    // RecyclerView reuses rows.
    permitElementTitle.setTypeface(null, element.isHeader() ? Typeface.BOLD : Typeface.NORMAL);
    // The subtitle is shown only when the view model allows it, even if the element has one.
    showText(permitElementSubtitle, viewModel.hasSubtitle(position) ? element.getSubtitle() : null);
    showText(permitElementPrice, viewModel.getPriceText(position));
    showText(permitElementAvailability, viewModel.getAvailabilityText(position));
    showText(permitElementDescription, viewModel.getDescriptionText(position));
    boolean hasIcon = viewModel.hasIcon(position);
    // The drawable is cleared when there is no icon, so a reused row does not keep a previous
    // row's image.
    permitElementIcon.setImageDrawable(hasIcon ? viewModel.getIcon(position) : null);
    permitElementIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
    permitElementNextPage.setVisibility(viewModel.clickWouldOpenNewPage(position) ? View.VISIBLE : View.GONE);

    boolean selected = viewModel.isSelected(position);
    root.setSelected(selected);
    // Header wins over selection: a selected header still gets header_background; a selected plain
    // row gets row_selected, and any other row gets white.
    int background = element.isHeader() ? R.color.header_background : selected ? R.color.row_selected : R.color.white;
    root.setBackgroundColor(ContextCompat.getColor(root.getContext(), background));
    // Applied after the listener was attached, so a tap on an unclickable row does not reach
    // onElementClick.
    root.setClickable(viewModel.isClickable(position));
  }

  private static void showText(TextView view, @Nullable CharSequence text) {
    view.setText(text);
    // Null and empty text both hide the view, e.g. a price text of "" hides the price.
    view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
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
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never asks for a rebind, as no field is registered.
    return false;
  }
}
