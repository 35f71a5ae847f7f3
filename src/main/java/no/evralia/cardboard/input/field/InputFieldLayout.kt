package no.evralia.cardboard.input.field

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A labelled text field (the label is the layout's hint), holding its edit text in XML; `error`
 * marks the field.
 */
class InputFieldLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs) {

    val text: String
        get() = editText?.text?.toString().orEmpty()
}
