/*
 * Shows an email field with a back button and a join button, and posts the trimmed email to the
 * product path followed by "/waitlist". join checks the input, turns on progress and runs only the
 * network call on an IO thread inside lifecycleScope. Success sets RESULT_OK and finishes. An
 * IOException turns progress off and shows the error dialog. The path comes from the launch
 * intent, so an intent without one makes the join button do nothing.
 */
package no.evralia.cardboard.waitlist.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.evralia.cardboard.comm.RequestExecutorFactory
import no.evralia.cardboard.comm.RequestFactory
import no.evralia.cardboard.databinding.WaitlistJoinActivityBinding
import no.evralia.cardboard.transport.TWaitlist
import no.evralia.cardboard.utils.applyFinishActivityTransitionSlidingOutFromTop
import no.evralia.cardboard.utils.error.ErrorHandler
import no.evralia.cardboard.utils.handleEdgeToEdgeAllSides
import no.evralia.cardboard.view.action_button.ParkoFloatingActionButton
import no.evralia.cardboard.view.action_button.ParkoRoundedActionButton
import no.evralia.parko.smartparkeringsverige.R

/**
 * Puts an email address on the waitlist of the product at the given path; finishes with RESULT_OK
 * once the server has taken it.
 */
class JoinWaitlistActivity : AppCompatActivity() {
    private lateinit var binding: WaitlistJoinActivityBinding
    private val errorHandler: ErrorHandler by lazy { ErrorHandler(this) }
    /**
     * Kept in a field so showProgress can disable the same button that addActionButtons placed in
     * the container. Lazy, so it is first built in onCreate, when the activity can serve as a
     * context.
     */
    private val joinButton: ParkoRoundedActionButton by lazy { ParkoRoundedActionButton(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WaitlistJoinActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawableResource(R.color.white)
        binding.joinWaitlistToolbar.setToolbarTitle(getString(R.string.waitlist_join_title))
        addActionButtons()
        // The root gets padding on all four sides from the system bars, and the insets are
        // consumed, so child views receive none.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            handleEdgeToEdgeAllSides(v, windowInsets)
        }
    }

    /**
     * The slide-out runs on every finish: after a successful join and also when the back button
     * finishes the activity.
     */
    override fun finish() {
        super.finish()
        applyFinishActivityTransitionSlidingOutFromTop()
    }

    private fun addActionButtons() {
        val backButton = ParkoFloatingActionButton(this)
        backButton.setText(getString(R.string.back))
        backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_back))
        backButton.setClickListener { onBackPressed() }
        binding.actionContentContainer.addOrUpdateFloatingAction(backButton)
        joinButton.text = getString(R.string.waitlist_join_button)
        joinButton.setClickListener { join() }
        binding.actionContentContainer.addRoundedActionButton(joinButton)
    }

    private fun join() {
        // With no path there is nowhere to post, so the click is ignored. createLaunchIntent also
        // accepts a null path.
        val path = intent.getStringExtra(EXTRA_PATH) ?: return
        // Trimmed, so input made only of spaces counts as empty and shows the missing-email error.
        val email = binding.joinWaitlistEmailInput.text.trim()
        if (email.isEmpty()) {
            binding.joinWaitlistEmailInput.error = getString(R.string.waitlist_join_email_missing)
            return
        }
        binding.joinWaitlistEmailInput.error = null
        // Disables the join button, so further taps do nothing while the request runs.
        showProgress(true)
        lifecycleScope.launch {
            try {
                // Only the request leaves the main thread. setResult, finish and the error dialog
                // run back on the main thread once withContext returns.
                withContext(Dispatchers.IO) {
                    val request = RequestFactory.createPostRequest("$path/waitlist", mapOf("email" to email))
                    // The returned waitlist is not read; the join counts as done once execute
                    // returns without throwing.
                    RequestExecutorFactory.create(this@JoinWaitlistActivity).execute(request, TWaitlist::class.java)
                }
                setResult(RESULT_OK)
                finish()
            } catch (e: IOException) {
                // Progress is turned off first, so the join button is enabled again for a retry
                // when the dialog closes.
                showProgress(false)
                errorHandler.handleError(e)
            }
        }
    }

    private fun showProgress(show: Boolean) {
        binding.joinWaitlistProgress.visibility = if (show) View.VISIBLE else View.GONE
        joinButton.isEnabled = !show
    }

    companion object {
        /**
         * The path is stored as given, null included; join reads it back at click time.
         */
        private const val EXTRA_PATH = "EXTRA_PATH"

        fun createLaunchIntent(context: Context, path: String?): Intent =
            Intent(context, JoinWaitlistActivity::class.java).putExtra(EXTRA_PATH, path)
    }
}
