/*
 * Shows a privacy service's name and description and offers a "delete me" action guarded by a
 * confirmation dialog. The continue button opens that dialog, and its positive button asks the
 * view model to delete. The view model's deleteRequestState then drives the screen: it marks the
 * dialog as loading, hands errors to the error handler, or replaces the dialog with a success
 * dialog. Closing the success dialog erases the user database and logs out. The activity listens
 * to both dialogs and tells them apart by their tags, while the single confirmDialog field always
 * holds the dialog currently shown.
 */
package no.evralia.cardboard.privacy.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import no.evralia.cardboard.comm.RequestExecutorFactory
import no.evralia.cardboard.databinding.PrivacyActivityBinding
import no.evralia.cardboard.login.services.client.PrivacyService
import no.evralia.cardboard.login.services.client.store.PrivacyServiceStore
import no.evralia.cardboard.privacy.data.PrivacyFacade
import no.evralia.cardboard.utils.LogoutManager
import no.evralia.cardboard.utils.handleEdgeToEdgeAllSides
import no.evralia.cardboard.utils.error.ErrorHandler
import no.evralia.cardboard.utils.messages.DialogFactoryV2
import no.evralia.cardboard.view.action_button.ParkoFloatingActionButton
import no.evralia.cardboard.view.action_button.ParkoRoundedActionButton
import no.evralia.cardboard.view.dialogs.ParkoDialog
import no.evralia.parko.smartparkeringsverige.R

class PrivacyActivity : AppCompatActivity(), ParkoDialog.OnDialogButtonClickListener {

    companion object {
        /**
         * The button callbacks branch on these tags, and the positive and neutral callbacks throw
         * on any tag they do not expect.
         */
        private const val TAG_CONFIRMATION_DIALOG = "TAG_CONFIRMATION_DIALOG"
        private const val TAG_IN_PROGRESS_DIALOG = "TAG_IN_PROGRESS_DIALOG"

        fun createLaunchIntent(context: Context): Intent {
            return Intent(context, PrivacyActivity::class.java)
        }
    }

    private lateinit var binding: PrivacyActivityBinding
    /**
     * Built on first use, which happens in bindViews during onCreate. The store's result is cast
     * to PrivacyService, so any other type throws a ClassCastException. ViewModelProvider hands
     * back the same view model across configuration changes.
     */
    private val viewModel: PrivacyViewModel by lazy {
        val service = PrivacyServiceStore(this@PrivacyActivity).get() as PrivacyService
        ViewModelProvider(this, PrivacyViewModel.Factory(PrivacyFacade(service, RequestExecutorFactory.create(this@PrivacyActivity)))).get(PrivacyViewModel::class.java)
    }
    private val errorHandler = ErrorHandler(this)
    /**
     * First holds the confirmation dialog, then is swapped for the success dialog; state callbacks
     * and the negative button act on whichever one it holds.
     */
    private var confirmDialog: ParkoDialog? = null

    private val backButton by lazy { ParkoFloatingActionButton(this) }
    private val continueButton by lazy { ParkoRoundedActionButton(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivacyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        addActionButtons()
        bindViews()

        // Loading keeps the confirmation dialog open in its loading state. Error dismisses it
        // before reporting the exception.
        viewModel.deleteRequestState.observe(this) {
            when (it) {
                is PrivacyDeleteMeState.Loading -> confirmDialog?.setLoading(true)
                is PrivacyDeleteMeState.Error -> {
                    confirmDialog?.dismiss()
                    errorHandler.handleError(it.exception)
                }

                is PrivacyDeleteMeState.Confirmed -> showDeletionSuccessDialog(it.title, it.message)
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            handleEdgeToEdgeAllSides(v, windowInsets)
        }
    }

    private fun bindViews() {
        binding.privacyToolbar.setToolbarTitle(viewModel.privacyService.name)
        binding.privacyInfoText.text = viewModel.privacyService.description
    }

    private fun addActionButtons() {
        configureBackButton()
        configureContinueButton()
    }

    private fun configureBackButton() {
        backButton.setText(getString(R.string.back))
        backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_back))
        // Back simply defers to the activity's normal back handling.
        backButton.setClickListener { onBackPressed() }
        binding.actionContentContainer.addOrUpdateFloatingAction(backButton)
    }

    private fun configureContinueButton() {
        continueButton.setText(getString(R.string.privacy_dialog_delete_me))
        continueButton.setClickListener { onContinueClicked() }
        binding.actionContentContainer.addRoundedActionButton(continueButton)
    }

    private fun onContinueClicked() {
        // Each click builds a new dialog and overwrites the previous reference.
        confirmDialog = DialogFactoryV2.createParkoDialogWithChoice(
            getString(R.string.privacy_dialog_are_you_sure_title),
            getString(R.string.privacy_dialog_are_you_sure_body),
            getString(R.string.privacy_dialog_delete_me),
            getString(R.string.cancel),
            R.drawable.ic_warning
        )
        // Without this, button presses would never reach onPositiveClick or onNegativeClick.
        confirmDialog?.setButtonClickListeners(this)
        confirmDialog?.show(supportFragmentManager, TAG_CONFIRMATION_DIALOG)
    }

    override fun onPositiveClick(dialogTag: String?) {
        when (dialogTag) {
            // The deletion starts only from the confirmation dialog's positive button.
            TAG_CONFIRMATION_DIALOG -> viewModel.deleteMe()
            else -> throw IllegalStateException("Unexpected dialog tag [$dialogTag]")
        }
    }

    override fun onNeutralClick(dialogTag: String?) {
        when (dialogTag) {
            // Only the success dialog has a neutral button, so the account is wiped locally once
            // deletion is confirmed.
            TAG_IN_PROGRESS_DIALOG -> LogoutManager.eraseUserDatabaseAndLogOut(this)
            else -> throw IllegalStateException("Unexpected dialog tag [$dialogTag]")
        }
    }

    override fun onNegativeClick(dialogTag: String?) {
        // Dismisses whatever dialog is current, whatever its tag.
        confirmDialog?.dismiss()
    }

    private fun showDeletionSuccessDialog(title: String, message: String) {
        // The confirmation dialog is dismissed before its reference is overwritten; otherwise it
        // would stay on screen with nothing left pointing to it.
        confirmDialog?.dismiss()
        confirmDialog = DialogFactoryV2.createParkoDialogNeutral(
            title, message, getString(R.string.close), R.drawable.ic_success, false
        )
        // Re-registering the listener routes the Close button to onNeutralClick under
        // TAG_IN_PROGRESS_DIALOG.
        confirmDialog?.setButtonClickListeners(this)
        confirmDialog?.show(supportFragmentManager, TAG_IN_PROGRESS_DIALOG)
    }
}
