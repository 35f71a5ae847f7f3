/*
 * Shows voucher code results in a RecyclerView by binding every row of one data-bound layout to a
 * shared view model plus the row's position. updateResults swaps the list and rebuilds that view
 * model together, and the row count comes from the same list, so each bound position is a valid
 * index into the view model.
 */
package no.evralia.cardboard.permit.voucher

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import no.evralia.cardboard.R
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.parko.smartparkeringsverige.BR

/**
 * RecyclerView adapter for displaying voucher code search results as permit elements
 */
class VoucherCodeResultsAdapter(
    private val callbacks: VoucherCodeActivityCallbacks
) : RecyclerView.Adapter<VoucherCodeResultsAdapter.VoucherCodeResultViewHolder>() {

    private val elements = mutableListOf<PermitPageElement>()
    /**
     * Starts empty so the adapter is usable before the first update; it is replaced on each
     * update.
     */
    private var viewModel = SimplePermitPageViewModel(emptyList(), callbacks)

    fun updateResults(newElements: List<PermitPageElement>) {
        elements.clear()
        elements.addAll(newElements)
        // Given a copy, so the view model's list stays fixed even when the adapter's list is
        // cleared on a later update.
        viewModel = SimplePermitPageViewModel(elements.toList(), callbacks)
        // Every row is rebound, since all rows share the new view model.
        notifyDataSetChanged()
    }

    /**
     * viewType is the layout resource id returned by getItemViewType, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherCodeResultViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return VoucherCodeResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoucherCodeResultViewHolder, position: Int) {
        holder.bindElement(viewModel, position)
    }

    override fun getItemCount(): Int = elements.size

    override fun getItemViewType(position: Int): Int {
        // Use the permit_page_element layout for all items
        return R.layout.permit_page_element
    }

    class VoucherCodeResultViewHolder(
        private val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindElement(viewModel: SimplePermitPageViewModel, itemPosition: Int) {
            binding.setVariable(BR.viewModel, viewModel)
            binding.setVariable(BR.position, itemPosition)
            // Applies the new variables now instead of on the next frame, so a recycled row does
            // not briefly show the previous element's values.
            binding.executePendingBindings()
        }
    }
}
