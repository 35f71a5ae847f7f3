/*
 * Shows a bottom sheet that lists bike gates, one tappable row per gate, and reports the choice
 * through a DialogCallback. newInstance must be used, because it sets the listener and puts the
 * gates into the arguments Bundle under KEY_GATES, which onViewCreated reads back before building
 * the rows. Picking a row sends that gate's id and then dismisses, while the close button and
 * cancelling both call onBottomDialogClose instead.
 */
package no.evralia.cardboard.main.product.permit.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.Serializable
import no.evralia.cardboard.main.product.permit.Gate
import no.evralia.cardboard.view.BottomSheetListDialogFragment
import no.evralia.parko.smartparkeringsverige.R

class BikeGateListDialogFragment : BottomSheetListDialogFragment<String>() {

    /**
     * Stays empty until onViewCreated restores it from the arguments, so a fragment made without
     * newInstance shows no rows.
     */
    private var gates: List<Gate> = emptyList()
    companion object {
        fun newInstance(gates: List<Gate>, listener: BottomSheetListDialogFragment.DialogCallback): BikeGateListDialogFragment {
            val f = BikeGateListDialogFragment()
            f.setListener(listener)
            val args = Bundle()
            args.putSerializable("KEY_GATES", gates as Serializable)
            f.arguments = args
            return f
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dialogListTitle).text = getString(R.string.bike_choose_lock)
        arguments?.let {
            gates = it.getSerializable("KEY_GATES") as List<Gate>
        }
        getBinding().dialogListCloseButton.setOnClickListener {
            dismiss()
            getListener().onBottomDialogClose()
        }
        addListViews()
    }

    private fun addListViews() {
        // Clearing first keeps rows from doubling if this runs again on the same container.
        getBinding().dialogListContainer.removeAllViews()
        gates.forEachIndexed { index, gate ->
            val listContainer = View.inflate(context, no.evralia.cardboard.R.layout.dialog_list_item, null)
            // The first row has no separator above it, so with three gates only the second and
            // third rows show one.
            if (index == 0) {
                listContainer.findViewById<View>(R.id.dialogListSeparator).visibility = View.GONE
            }
            listContainer.findViewById<TextView>(R.id.dialogListItemNameText).text = gate.name
            listContainer.findViewById<ImageView>(R.id.dialogListItemIcon)
                    .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_locker))
            listContainer.setOnClickListener {
                getListener().onBottomDialogItemClicked(gate.id)
                dismiss()
            }
            getBinding().dialogListContainer.addView(listContainer)
        }
    }

    /**
     * A back press or a tap outside the sheet lands here, so the listener hears of the close just
     * as it does with the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        getListener().onBottomDialogClose()
    }
}
