package no.evralia.cardboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.evralia.cardboard.databinding.BottomSheetListDialogBinding

/**
 * A bottom sheet with a title, a close button and a list of rows that subclasses add; taps and
 * closes are reported to the listener.
 */
abstract class BottomSheetListDialogFragment<T> : BottomSheetDialogFragment() {

    private lateinit var callback: DialogCallback
    private var viewBinding: BottomSheetListDialogBinding? = null

    interface DialogCallback {
        fun onBottomDialogItemClicked(id: String)
        fun onBottomDialogClose()
    }

    fun setListener(listener: DialogCallback) {
        callback = listener
    }

    fun getListener(): DialogCallback = callback

    /**
     * Valid between onCreateView and onDestroyView.
     */
    fun getBinding(): BottomSheetListDialogBinding = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetListDialogBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
