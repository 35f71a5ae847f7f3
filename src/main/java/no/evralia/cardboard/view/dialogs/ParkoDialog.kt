/*
 * Builds a dialog fragment whose title, text, icon and button labels travel in its arguments
 * bundle, so they are still there when the fragment is recreated. The listener is a plain field,
 * so a recreated dialog has none until setButtonClickListeners is called again, and clicks made
 * before then do nothing. onViewCreated fills the views from the bundle and wires each of the
 * three buttons to the listener by id; setLoading changes the progress view and the buttons only
 * while a view exists.
 */
package no.evralia.cardboard.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import no.evralia.parko.smartparkeringsverige.R

/**
 * A dialog with a title, text, icon and up to three buttons; a button is shown only when it has a
 * text. Clicks are reported with the dialog's tag and do not close the dialog: the listener does.
 */
class ParkoDialog : DialogFragment() {

    interface OnDialogButtonClickListener {
        fun onPositiveClick(dialogTag: String?)
        fun onNegativeClick(dialogTag: String?)
        fun onNeutralClick(dialogTag: String?)
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_TEXT = "KEY_TEXT"
        private const val KEY_ICON = "KEY_ICON"
        private const val KEY_POSITIVE = "KEY_POSITIVE"
        private const val KEY_NEGATIVE = "KEY_NEGATIVE"
        private const val KEY_NEUTRAL = "KEY_NEUTRAL"

        /**
         * Same order as the label keys in onViewCreated: positive, negative, neutral. Index i in
         * one array belongs with index i in the other.
         */
        private val buttonIds = intArrayOf(R.id.parkoDialogPositiveButton, R.id.parkoDialogNegativeButton, R.id.parkoDialogNeutralButton)

        fun newInstance(
            title: String,
            text: String,
            @DrawableRes iconRes: Int,
            positive: String? = null,
            negative: String? = null,
            neutral: String? = null
        ) = ParkoDialog().apply {
            // A label left out is stored as null, so getString returns null for it and
            // onViewCreated hides that button.
            arguments = bundleOf(
                KEY_TITLE to title, KEY_TEXT to text, KEY_ICON to iconRes,
                KEY_POSITIVE to positive, KEY_NEGATIVE to negative, KEY_NEUTRAL to neutral
            )
        }
    }

    private var listener: OnDialogButtonClickListener? = null

    fun setButtonClickListeners(listener: OnDialogButtonClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.parko_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.parkoDialogTitle).text = args.getString(KEY_TITLE)
        view.findViewById<TextView>(R.id.parkoDialogText).text = args.getString(KEY_TEXT)
        view.findViewById<ImageView>(R.id.parkoDialogIcon).setImageResource(args.getInt(KEY_ICON))
        val keys = arrayOf(KEY_POSITIVE, KEY_NEGATIVE, KEY_NEUTRAL)
        buttonIds.forEachIndexed { index, id ->
            val button = view.findViewById<Button>(id)
            button.text = args.getString(keys[index])
            // Setting null text leaves the button with empty text, so an unlabeled button is GONE.
            // For example, a dialog from createParkoDialogNeutral shows only the neutral button.
            button.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            button.setOnClickListener {
                // Dispatches on the id, not the index: the third id falls to else and reports a
                // neutral click. The tag is read at click time, so it is the tag the dialog was
                // shown with.
                when (id) {
                    R.id.parkoDialogPositiveButton -> listener?.onPositiveClick(tag)
                    R.id.parkoDialogNegativeButton -> listener?.onNegativeClick(tag)
                    else -> listener?.onNeutralClick(tag)
                }
            }
        }
    }

    /**
     * While loading, a progress view shows and the buttons take no clicks.
     */
    fun setLoading(loading: Boolean) {
        // Before onCreateView or after the view is destroyed there is nothing to update, so the
        // call is ignored.
        val view = view ?: return
        view.findViewById<View>(R.id.parkoDialogProgress).visibility = if (loading) View.VISIBLE else View.GONE
        buttonIds.forEach { view.findViewById<View>(it).isEnabled = !loading }
    }
}
