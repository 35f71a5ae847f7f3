/*
 * Draws each row from the view model by position only. Rows store no element, so the count and
 * each row's contents are read from the view model when asked. A change in what the view model
 * shows reaches the list only through a notify call.
 */
package no.evralia.cardboard.permit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import no.evralia.cardboard.R
import no.evralia.parko.smartparkeringsverige.BR

/**
 * Rows of the view model's visible elements: the current page, or the filter results.
 */
class PermitPageAdapter(
    private val viewModel: PermitPageViewModel
) : RecyclerView.Adapter<PermitPageAdapter.PermitPageElementViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermitPageElementViewHolder {
        // The view type is the layout resource id, so it is inflated directly as the row layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return PermitPageElementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PermitPageElementViewHolder, position: Int) {
        holder.bindElement(viewModel, position)
    }

    override fun getItemCount(): Int = viewModel.allVisibleElementsFromCurrentPage().size

    override fun getItemViewType(position: Int): Int = R.layout.permit_page_element

    /**
     * Redraws the newly selected row and the one that was selected before it.
     */
    fun setElementSelected(position: Int, previousPosition: Int?) {
        // notifyItemChanged rebinds the row, which asks the view model for its selection again.
        notifyItemChanged(position)
        previousPosition?.let { notifyItemChanged(it) }
    }

    class PermitPageElementViewHolder(
        private val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindElement(viewModel: PermitPageViewModel, itemPosition: Int) {
            binding.setVariable(BR.viewModel, viewModel)
            binding.setVariable(BR.position, itemPosition)
            // Binds now rather than on the next frame, so the row is measured with its content.
            binding.executePendingBindings()
        }
    }
}
