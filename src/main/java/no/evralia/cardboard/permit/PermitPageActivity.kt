/*
 * An activity that shows a stack of permit pages loaded by path, with PermitPageViewModel keeping
 * the page state and this activity serving as its callback object for network loads, page
 * animations, selection and errors. The first path comes from the launch intent and goes to the
 * view model. The view model then calls back to fetch later pages and to play the slide-out
 * animation. Picking an element shows a continue button, which leads either to a waitlist screen
 * or to product configuration. A successful result from those screens, or from the map, finishes
 * this activity. Search text is debounced and handed to the view model, and back presses pop pages
 * until the view model reports none to return to.
 */
package no.evralia.cardboard.permit

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import no.evralia.cardboard.databinding.PermitPageActivityBinding
import no.evralia.cardboard.firebaseanalytics.FbAnalytics
import no.evralia.cardboard.login.services.client.WaitlistService
import no.evralia.cardboard.main.parkingfacility.ParkingFacilityMapActivity
import no.evralia.cardboard.main.product.configuration.ProductConfigurationActivity
import no.evralia.cardboard.permit.comm.PermitPageRequest
import no.evralia.cardboard.permit.domain.Availability
import no.evralia.cardboard.permit.domain.AvailabilityTextManager
import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.domain.PermitPageElementAction.NEXT_PAGE
import no.evralia.cardboard.permit.domain.PermitPageElementAction.PURCHASE
import no.evralia.cardboard.permit.domain.PermitPageElementAction.SELECT
import no.evralia.cardboard.permit.voucher.VoucherCodeActivity
import no.evralia.cardboard.utils.Action
import no.evralia.cardboard.utils.PermitCategoryIconSelector
import no.evralia.cardboard.utils.applyFinishActivityTransitionSlidingOutFromTop
import no.evralia.cardboard.utils.applyStartActivityTransitionSlidingInFromRight
import no.evralia.cardboard.utils.handleEdgeToEdgeAllSides
import no.evralia.cardboard.utils.error.ErrorHandler
import no.evralia.cardboard.view.action_button.ParkoFloatingActionButton
import no.evralia.cardboard.view.action_button.ParkoRoundedActionButton
import no.evralia.cardboard.waitlist.domain.Waitlist
import no.evralia.cardboard.waitlist.view.JoinWaitlistActivity
import no.evralia.parko.smartparkeringsverige.R

/**
 * Implements PermitPageActivityCallbacks so the view model can reach the UI and the platform
 * through this instance after setActivityCallbacks is called in onCreate.
 */
class PermitPageActivity : AppCompatActivity(), PermitPageActivityCallbacks {
    private lateinit var binding: PermitPageActivityBinding
    /**
     * Holds the element passed to the most recent onPermitPageElementSelected call.
     */
    private var currentPermitPageElement: PermitPageElement? = null
    private val viewModel: PermitPageViewModel by viewModels()
    /**
     * Set only when the search bar is visible at startup, and disposed in onDestroy.
     */
    private var searchDisposable: Disposable? = null
    private val errorHandler: ErrorHandler by lazy {
        ErrorHandler(this)
    }
    private val backButton: ParkoFloatingActionButton by lazy {
        ParkoFloatingActionButton(this)
    }
    /**
     * Created hidden. It appears only when the view model calls showMapButton(true).
     */
    private val mapButton: ParkoFloatingActionButton by lazy {
        createMapButton()
    }
    /**
     * Both launchers are registered as property initializers, so registration happens before the
     * activity is started, as the Activity Result API requires. This one serves the waitlist
     * screen.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleActivityResult)
    private val voucherCodeActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleVoucherCodeActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model callbacks and binding are set up before loadFirstPage, so any callback
        // the view model makes while loading already reaches this activity.
        configureViewModelAndBinding()
        loadFirstPage()
        window.setBackgroundDrawableResource(R.color.white)
        configureList()
        configureSearchView()
        configureVoucherCodeButton()
        addActionButtons()
        listenToRecyclerViewSizeChangesAndUpdateToolbarBehaviour()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            handleEdgeToEdgeAllSides(v, windowInsets)
        }
    }

    override fun onBackPressed() {
        // While the view model has a previous page, back animates to that page. Otherwise the
        // default behaviour finishes the activity.
        if (viewModel.shouldGoToPreviousPage())
            animateToPreviousPage()
        else
            super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        applyFinishActivityTransitionSlidingOutFromTop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the search subscription and the view model's jobs so neither outlives the
        // activity.
        searchDisposable?.dispose()
        viewModel.cancelJobs()
    }

    private fun loadFirstPage() {
        retrieveIntentContent()?.let { viewModel.loadFirstPage(it) }
    }

    /**
     * Returns the path stored by createLaunchIntent. It returns null when there are no extras or
     * the key is absent, and then loadFirstPage loads nothing.
     */
    private fun retrieveIntentContent(): String? {
        intent.extras?.let {
            if (it.containsKey(EXTRA_PAGE_PATH)) {
                return it.getString(EXTRA_PAGE_PATH) as String
            }
        }
        return null
    }

    private fun configureViewModelAndBinding() {
        binding = PermitPageActivityBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)
        viewModel.setActivityCallbacks(this)
        viewModel.setFilterTexts(
            getString(R.string.search_list_header_results),
            getString(R.string.search_list_no_results)
        )
        // Seeds loading and then observes it. The back button's label and icon are refreshed on
        // each change, because whether the current page is the last one can change as pages load.
        viewModel.loading.value = 0
        viewModel.loading.observe(this) {
            configureBackAction()
        }
    }

    private fun configureList() {
        val manager = LinearLayoutManager(this)
        binding.permitPageRecycler.layoutManager = manager
        binding.permitPageRecycler.adapter = viewModel.adapter
        binding.permitPageRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Hide keyboard if the list is scrolled
                if (dy > 0)
                    hideSoftKeyboard(recyclerView.windowToken)
            }
        })
    }

    /**
     * Clearing the search bar's focus along with hiding the keyboard keeps the keyboard from being
     * tied to a focused field.
     */
    private fun hideSoftKeyboard(binder: IBinder) {
        getSystemService(INPUT_METHOD_SERVICE)?.let {
            (it as InputMethodManager).hideSoftInputFromWindow(binder, 0)
        }
        binding.searchBar.clearFocus()
    }

    private fun configureBackAction() {
        // On the last page the button reads close instead of back. Both labels route through
        // onBackPressed, so the view model decides between popping a page and finishing.
        if (viewModel.currentPageIsLastPage()) {
            backButton.text = getString(R.string.close)
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_close))
        } else {
            backButton.text = getString(R.string.back)
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_back))
        }
        backButton.setClickListener { onBackPressed() }
    }

    private fun configureSearchView() {
        with(binding) {
            if (searchBar.visibility == View.VISIBLE) {
                // RxBinding emits the current query on subscribe, and skip(1) drops it. The
                // debounce waits 300 ms of quiet, so typing "abc" quickly sends one
                // onQueryChanged("abc"). Debounce delivers on a background scheduler, so observeOn
                // moves the call back to the main thread.
                searchDisposable = searchBar.queryTextChanges()
                    .skip(1)
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { this@PermitPageActivity.viewModel.onQueryChanged(it) }
                    .subscribe()
            }
        }
    }

    private fun configureVoucherCodeButton() {
        binding.voucherCodeButton.setOnClickListener {
            // Falls back to a fixed path when the intent carries none.
            val permitPath = retrieveIntentContent() ?: "permit/dynamic/places"
            val intent = VoucherCodeActivity.createLaunchIntent(this, permitPath)
            voucherCodeActivityResultLauncher.launch(intent)
            applyStartActivityTransitionSlidingInFromRight()
        }
    }

    /**
     * Adds the back and map buttons to the action content container.
     */
    private fun addActionButtons() {
        // Sets the back button's label and icon before the button is added, so it never shows
        // without them.
        configureBackAction()
        binding.actionContentContainer.addOrUpdateFloatingAction(backButton)
        binding.actionContentContainer.addOrUpdateFloatingAction(mapButton)
    }

    private fun createMapButton(): ParkoFloatingActionButton {
        val fab = ParkoFloatingActionButton(this)
        fab.text = getString(R.string.parking_zone_map_button_text)
        fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_map))
        fab.setClickListener {
            // Uses the shared request code, so a RESULT_OK from the map is forwarded by
            // onActivityResult.
            startActivityForResult(ParkingFacilityMapActivity.createLaunchIntent(this), REQUEST_CODE_GO_TO_MAPS)
        }
        fab.visibility = View.GONE
        return fab
    }

    private fun listenToRecyclerViewSizeChangesAndUpdateToolbarBehaviour() {
        // Runs on every layout pass, so the toolbar behaviour follows list content changes as well
        // as size changes.
        binding.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            enableOrDisableCollapsibleToolbar()
        }
    }

    /**
     * Enables nested scrolling, and with it toolbar collapsing, only when the laid-out rows
     * overflow the space left below the app bar and above the action container. For example, with
     * a root of 2000, an app bar of 300 and a container of 200, 1500 remains: rows summing to 1600
     * enable it, and rows summing to 1200 disable it.
     */
    private fun enableOrDisableCollapsibleToolbar() {
        val totalChildViewHeight = binding.permitPageRecycler.children
            .map { it.measuredHeight }
            .sum()
        val rootViewHeight = binding.rootView.measuredHeight
        val viewHeightWithoutToolbar = rootViewHeight - binding.appBarLayout.measuredHeight
        val viewHeightWithoutToolbarAndButton = viewHeightWithoutToolbar - binding.actionContentContainer.measuredHeight
        val shouldCollapseToolbar = totalChildViewHeight > viewHeightWithoutToolbarAndButton
        ViewCompat.setNestedScrollingEnabled(binding.permitPageRecycler, shouldCollapseToolbar)
    }

    /**
     * The page is popped only in onAnimationEnd, so the old content slides out before the view
     * model swaps it. The continue and map buttons are hidden at the start because they belong to
     * the outgoing page.
     */
    private fun animateToPreviousPage() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.exit_to_right)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                hideContinueButton()
                showMapButton(false)
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewModel.popPage()
                resetViewsForPageChange()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.rootView.startAnimation(animation)
    }

    private fun hideContinueButton() {
        binding.actionContentContainer.firstRoundedActionButton?.visibility = View.GONE
    }

    private fun resetViewsForPageChange() {
        // Expands the app bar without animation and empties the search, so the new page starts
        // fully expanded and unfiltered.
        binding.appBarLayout.setExpanded(true, false)
        clearSearchBar()
    }

    private fun clearSearchBar() {
        // Passing false sets the text without submitting it.
        binding.searchBar.setQuery("", false)
        binding.searchBar.clearFocus()
    }

    /**
     * Any Exception is caught and passed on in place of a page, so the view model receives either
     * the loaded page or the failure, together with the path it asked for.
     */
    override fun startLoadingNextPageFromNetwork(path: String) {
        // Either the loaded page or the exception thrown while loading it
        val result = try {
            PermitPageRequest(this).loadPermitPage(path)
        } catch (e: Exception) {
            e
        }
        viewModel.onLoadingPageFromNetworkFinished(result, path)
    }

    /**
     * Mirrors animateToPreviousPage in the other direction. The view model is told when the slide
     * ends so it can show the next page.
     */
    override fun startPlayingNextPageAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.exit_to_left)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                hideContinueButton()
                showMapButton(false)
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewModel.onNextPageAnimationEnded()
                resetViewsForPageChange()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.rootView.startAnimation(animation)
    }

    private fun onClickContinueButton(element: PermitPageElement) {
        // Elements with an enabled and available waitlist go to the waitlist screen. All others go
        // to purchase by path.
        if (WaitlistService.waitlistIsEnabledAndAvailable(this, element.availability)) {
            onClickActionTypeJoinWaitlist(element)
        } else {
            onClickActionTypePurchase(element.path)
        }
    }

    private fun onClickActionTypeJoinWaitlist(element: PermitPageElement) {
        val intent = JoinWaitlistActivity.createLaunchIntent(this, element.path)
        activityResultLauncher.launch(intent)
        applyStartActivityTransitionSlidingInFromRight()
    }

    /**
     * A successful waitlist join closes this activity without setting its own result.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * A voucher element with NEXT_PAGE stays in this activity and loads that page. PURCHASE and
     * SELECT open product configuration. A null action, a null path or a non-OK result does
     * nothing.
     */
    private fun handleVoucherCodeActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val permitPageElement = VoucherCodeActivity.extractVoucherCodeResult(result.data)
            permitPageElement?.let {
                when (it.action) {
                    NEXT_PAGE ->
                        it.path?.let { path ->
                            viewModel.loadNextPage(path)
                        }
                    PURCHASE, SELECT ->
                        it.path?.let { path -> onClickActionTypePurchase(path) }
                    null -> {}
                }
            }
        }
    }

    override fun onClickActionTypePurchase(path: String?) {
        // Reuses the map request code, so a successful configuration is also forwarded by
        // onActivityResult.
        startActivityForResult(ProductConfigurationActivity.createLaunchIntentWithPath(this, path), REQUEST_CODE_GO_TO_MAPS)
        applyStartActivityTransitionSlidingInFromRight()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles both the map and product configuration. On RESULT_OK it passes their data up to
        // the caller and closes.
        if (requestCode == REQUEST_CODE_GO_TO_MAPS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun getElementAvailabilityText(availability: Availability?): CharSequence? = AvailabilityTextManager.getAvailabilityString(this, availability)

    override fun onPermitPageElementSelected(element: PermitPageElement) {
        currentPermitPageElement = element
        // The first rounded action button is created once and then reused. Its click listener is
        // replaced on each selection, so it always acts on the latest element.
        val continueButton = binding.actionContentContainer.firstRoundedActionButton
            ?: ParkoRoundedActionButton(this).also {
                it.text = getString(R.string.action_button_text_continue)
                binding.actionContentContainer.addRoundedActionButton(it)
            }
        continueButton.setClickListener { onClickContinueButton(element) }
        // Elements the user is already waitlisted for get no continue button.
        if (Waitlist.isOnWaitlist(element.availability?.waitlist))
            continueButton.visibility = View.GONE
        else
            continueButton.visibility = View.VISIBLE
    }

    override fun showMapButton(visible: Boolean) {
        mapButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun logUserClickToAnalytics(element: PermitPageElement) {
        when (element.action) {
            NEXT_PAGE -> FbAnalytics.logPermitPageElementNextClicked(this)
            PURCHASE -> FbAnalytics.logPermitPageElementPurchaseClicked(this)
            SELECT -> FbAnalytics.logPermitPageElementChecked(this)
            null -> {}
        }
    }

    override fun getIconForCategory(type: PermitCategoryType?): Drawable? {
        return PermitCategoryIconSelector.getListIconDrawable(type, this)
    }

    /**
     * Gives ErrorHandler the caller's retry action together with a back action that runs
     * onBackPressed.
     */
    override fun handleError(throwable: Throwable, retryAction: Action) = errorHandler.handleError(throwable as Exception, Action(this::onBackPressed), retryAction)

    companion object {
        private const val EXTRA_PAGE_PATH = "EXTRA_PAGE_PATH"
        // Shared by the map and product configuration launches, so onActivityResult handles both
        // the same way.
        private const val REQUEST_CODE_GO_TO_MAPS = 103

        // Stores the path under EXTRA_PAGE_PATH, where retrieveIntentContent reads it back as the
        // first page to load.
        fun createLaunchIntent(context: Context, path: String): Intent {
            val bundle = Bundle()
            bundle.putString(EXTRA_PAGE_PATH, path)
            val intent = Intent(context, PermitPageActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
