/*
 * Lets the user type a voucher code, looks up matching permit page elements through
 * VoucherCodeViewModel, and hands the chosen element back to the caller as an activity result. A
 * search starts in one of two ways: when the user presses Done or Enter with non-empty trimmed
 * text, or 600 ms after typing pauses once the text has at least three characters. The view model
 * answers through the VoucherCodeActivityCallbacks methods implemented here and through its
 * searchResults and loading LiveData, which switch between the progress, results and no-results
 * sections. Callers build the launch intent with createLaunchIntent, which carries the page path
 * the view model searches under, and read the selection back with extractVoucherCodeResult.
 */
package no.evralia.cardboard.permit.voucher

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import no.evralia.cardboard.databinding.VoucherCodeActivityBinding
import no.evralia.cardboard.login.services.client.WaitlistService
import no.evralia.cardboard.permit.domain.Availability
import no.evralia.cardboard.permit.domain.AvailabilityTextManager
import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.domain.PermitPageElementAction
import no.evralia.cardboard.utils.PermitCategoryIconSelector
import no.evralia.cardboard.utils.applyFinishActivityTransitionSlidingOutFromTop
import no.evralia.cardboard.utils.applyStartActivityTransitionSlidingInFromRight
import no.evralia.cardboard.utils.error.ErrorHandler
import no.evralia.cardboard.utils.handleEdgeToEdgeAllSides
import no.evralia.cardboard.view.action_button.ParkoFloatingActionButton
import no.evralia.cardboard.waitlist.view.JoinWaitlistActivity
import no.evralia.parko.smartparkeringsverige.R
import java.util.concurrent.TimeUnit

class VoucherCodeActivity : AppCompatActivity(), VoucherCodeActivityCallbacks {
    /**
     * Only the debounced typing search checks this length, while Done or Enter needs just
     * non-empty text. For example, typing "AB" and pausing starts no search, but pressing Done
     * searches "AB".
     */
    private val minimumLengthForLookup = 3

    private val viewModel: VoucherCodeViewModel by viewModels()
    private lateinit var binding: VoucherCodeActivityBinding
    private lateinit var resultsAdapter: VoucherCodeResultsAdapter

    private val errorHandler: ErrorHandler by lazy { ErrorHandler(this) }
    /**
     * Holds the subscription to the debounced text stream so that onDestroy can dispose of it.
     */
    private var disposable: Disposable? = null

    /**
     * Built lazily on first use in addActionButtons, and the same instance is reused after that.
     */
    private val cancelButton: ParkoFloatingActionButton by lazy { createCancelButton() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherCodeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawableResource(R.color.white)

        // Views are set up before configureViewModel runs. The text stream drops its first
        // emission and waits 600 ms, so no typed search can reach the view model before its
        // callbacks and path are assigned.
        configureViews()
        configureViewModel()
        addActionButtons()

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            handleEdgeToEdgeAllSides(v, windowInsets)
        }
    }

    /**
     * Returns the selected element as result, or opens the waitlist when it is enabled and available
     */
    override fun onVoucherCodeElementClicked(element: PermitPageElement) {
        // NEXT_PAGE and PURCHASE return the element with RESULT_OK. SELECT does the same unless
        // the waitlist applies.
        when (element.action) {
            PermitPageElementAction.NEXT_PAGE -> {
                val resultIntent = Intent()
                resultIntent.putExtra("EXTRA_SELECTED_RESULT", element)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            PermitPageElementAction.SELECT -> {
                if (WaitlistService.waitlistIsEnabledAndAvailable(this, element.availability)) {
                    startActivity(JoinWaitlistActivity.createLaunchIntent(this, element.path))
                    applyStartActivityTransitionSlidingInFromRight()
                } else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("EXTRA_SELECTED_RESULT", element)
                    setResult(RESULT_OK, resultIntent)
                }
                // In the waitlist branch no result is set, so the caller receives Android's
                // default RESULT_CANCELED with no data while JoinWaitlistActivity opens.
                finish()
            }

            PermitPageElementAction.PURCHASE -> {
                val resultIntent = Intent()
                resultIntent.putExtra("EXTRA_SELECTED_RESULT", element)
                setResult(RESULT_OK, resultIntent)
                finish()
            }

            else -> {}
        }
    }

    /**
     * Handle error on search
     */
    override fun onSearchError(throwable: Throwable) {
        errorHandler.handleError(throwable as Exception, null, null)
    }

    /**
     * Get string based on availability
     */
    override fun getElementAvailabilityText(availability: Availability?): CharSequence? {
        return AvailabilityTextManager.getAvailabilityString(this, availability)
    }

    /**
     * Get icon representing the specific type
     */
    override fun getIconForCategory(type: PermitCategoryType?): Drawable {
        return PermitCategoryIconSelector.getListIconDrawable(type, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the text stream so it can no longer call the view model after the activity is
        // destroyed.
        disposable?.dispose()

    }

    private fun configureViews() {
        setupRecyclerView()
        setupVoucherCodeInput()
        initVoucherCodeEditTextChangeObserver()
    }

    /**
     * Setup results list
     */
    private fun setupRecyclerView() {
        resultsAdapter = VoucherCodeResultsAdapter(this)
        binding.resultsRecyclerView.run {
            layoutManager = LinearLayoutManager(this@VoucherCodeActivity)
            adapter = resultsAdapter
        }
    }

    /**
     * Setup editor action listener for the code input view
     */
    private fun setupVoucherCodeInput() {
        // Returning true consumes the Done or Enter action, and returning false lets the system
        // handle other actions.
        binding.voucherCodeEditText.setOnEditorActionListener { _, actionId, event ->
            // A hardware Enter key-down is treated the same way as the Done action.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Trimming makes whitespace-only input count as empty. In that case nothing is
                // searched, but the action is still consumed.
                val searchString = binding.voucherCodeEditText.text.toString().trim()
                if (searchString.isNotEmpty()) {
                    hideSoftKeyboard()
                    viewModel.searchVoucherCode(searchString, this)
                }
                true
            } else {
                false
            }
        }

        setFocusOnCodeInputField()
    }

    private fun initVoucherCodeEditTextChangeObserver() {
        binding.voucherCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is treated as empty, so the field gets the empty-field
                // background.
                val inputString = s?.toString() ?: ""
                doBeforeSearch(inputString)
            }
        })

        disposable?.dispose()
        // textChanges emits the current text on subscribe, and skip(1) drops it. Debounce keeps
        // only the last text after a 600 ms pause, so quickly typing "ABC" gives one search. The
        // filter checks the untrimmed length, so "AB " passes with three characters and searches
        // "AB".
        disposable = binding.voucherCodeEditText.textChanges()
            .skip(1)
            .debounce(600, TimeUnit.MILLISECONDS)
            .filter {
                it.length >= minimumLengthForLookup
            }
            .observeOn(Schedulers.io())
            .map {
                viewModel.searchVoucherCode(it.toString().trim(), this)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun doBeforeSearch(inputString: String) {
        // An empty field is highlighted with a light yellow background, and any text turns it
        // white.
        if (inputString.isEmpty()) {
            binding.voucherCodeEditText.setBackgroundResource(R.color.yellow_light)
        } else {
            binding.voucherCodeEditText.setBackgroundResource(R.color.white)
        }
    }

    private fun setFocusOnCodeInputField() {
        binding.voucherCodeEditText.requestFocus()
        // show keyboard after a short delay
        binding.voucherCodeEditText.postDelayed({
            showSoftKeyboard()
        }, 100)
    }

    private fun configureViewModel() {
        viewModel.activityCallbacks = this
        viewModel.searchResults.observe(this, { handleSearchResults(it) })
        viewModel.loading.observe(this, { isLoading -> handleLoadingState(isLoading) })

        // get page path from extras
        val extras = intent.extras
        // The path is set only when the extra exists. Otherwise viewModel.path keeps whatever
        // value it already had.
        if (extras != null && extras.containsKey("EXTRA_PAGE_PATH")) {
            val path = extras.getString("EXTRA_PAGE_PATH") as String
            viewModel.path = path
        }
    }

    /**
     * Has loaded results, injects to list. Decides to set 'no results found' text based on empty list or null.
     */
    private fun handleSearchResults(results: List<PermitPageElement>?) {
        // A null list and an empty list both show the no-results section, and the adapter keeps
        // its previous items.
        if (results.isNullOrEmpty()) {
            binding.resultsSection.visibility = View.GONE
            binding.noResultsSection.visibility = View.VISIBLE
        } else {
            binding.resultsSection.visibility = View.VISIBLE
            binding.noResultsSection.visibility = View.GONE
            resultsAdapter.updateResults(results)
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        binding.progressContainer.visibility = if (loading) View.VISIBLE else View.GONE
        // While loading, both sections are hidden. When loading ends they stay hidden until
        // handleSearchResults shows one of them.
        if (loading) {
            binding.resultsSection.visibility = View.GONE
            binding.noResultsSection.visibility = View.GONE
        }
    }

    private fun addActionButtons() {
        binding.actionContentContainer.addOrUpdateFloatingAction(cancelButton)
    }

    private fun createCancelButton(): ParkoFloatingActionButton {
        val cancelButton = ParkoFloatingActionButton(this)
        cancelButton.setText(getString(R.string.cancel))
        cancelButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_close))
        cancelButton.setClickListener {
            onCancelClicked()
        }
        return cancelButton
    }

    private fun onCancelClicked() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Every path that closes this screen (result, cancel or waitlist) goes through here, so the
     * sliding-out transition always plays.
     */
    override fun finish() {
        super.finish()
        applyFinishActivityTransitionSlidingOutFromTop()
    }

    private fun showSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.voucherCodeEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(binding.voucherCodeEditText.windowToken, 0)
        // Clearing focus after hiding the keyboard leaves the field without the input cursor.
        binding.voucherCodeEditText.clearFocus()
    }

    companion object {
        /**
         * The path is stored under EXTRA_PAGE_PATH, which configureViewModel reads back into
         * viewModel.path.
         */
        fun createLaunchIntent(context: Context, path: String): Intent {
            val result = Bundle()
            result.putString("EXTRA_PAGE_PATH", path)
            val intent = Intent(context, VoucherCodeActivity::class.java)
            intent.putExtras(result)
            return intent
        }

        fun extractVoucherCodeResult(data: Intent?): PermitPageElement? {
            // Returns null for a null intent, a missing extra or a value that is not a
            // PermitPageElement. This covers cancel and the waitlist branch.
            return data?.getSerializableExtra("EXTRA_SELECTED_RESULT") as? PermitPageElement
        }
    }
}
