/*
 * Builds ParkoDialogs in two forms: one with positive and negative buttons, and one with a single
 * neutral button whose cancelability the caller chooses. Buttons left out get no label, so
 * ParkoDialog hides them.
 */
package no.evralia.cardboard.utils.messages

import androidx.annotation.DrawableRes
import no.evralia.cardboard.view.dialogs.ParkoDialog

object DialogFactoryV2 {

    fun createParkoDialogWithChoice(title: String, text: String, positive: String, negative: String, @DrawableRes iconRes: Int): ParkoDialog {
        return ParkoDialog.newInstance(title, text, iconRes, positive = positive, negative = negative)
    }

    fun createParkoDialogNeutral(title: String, text: String, neutral: String, @DrawableRes iconRes: Int, cancelable: Boolean): ParkoDialog {
        return ParkoDialog.newInstance(title, text, iconRes, neutral = neutral).apply { isCancelable = cancelable }
    }
}
