package no.evralia.cardboard.permit

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.ArrayDeque
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.evralia.cardboard.main.parking.start.price.CurrencyDecimalMode
import no.evralia.cardboard.main.parking.start.price.CurrencyFormatter
import no.evralia.cardboard.permit.domain.PermitPage
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.domain.PermitPageElementAction
import no.evralia.cardboard.permit.domain.PermitPageElementViewModelContract
import no.evralia.cardboard.utils.Action

class PermitPageViewModel : ViewModel(), CoroutineScope, PermitPageElementViewModelContract {

    private var activityCallbacks: PermitPageActivityCallbacks? = null

    private val parentJob: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    val adapter: PermitPageAdapter by lazy {
        PermitPageAdapter(this)
    }

    val loading = MutableLiveData(View.GONE)

    private var nextPageJob: Job? = null
    private var currentlySelectedPosition: Int? = null
    private var filterHeaderText: String? = null // Set by the activity
    private var noResultsText: String? = null // Set by the activity
    private var filterText = ""

    /**
     * While in the middle of a next-page animation.
     */
    private var animationIsRunning = false


    /**
     * Set to true while a network request for the next page is in progress, or when we had a
     * load failure.
     */
    private var networkIsRunningOrUnsuccessful = false

    /**
     * Stack of loaded pages. When user goes back a page, we remove one page from
     * the stack.
     */
    internal val permitPages: ArrayDeque<PermitPage> by lazy {
        ArrayDeque<PermitPage>()
    }

    private val _page = MutableLiveData<PermitPage>()

    val currentPage: LiveData<PermitPage>
        get() = _page


    /**
     * Adds a virtual permit-page-element, that is used as the "header" when filtering is active.
     */
    private val filterHeader by lazy {
        PermitPageElement(
                title = filterHeaderText,
                isHeader = true
        )
    }

    /**
     * Used when there are no actual results to show, when filtering.
     */
    private val noResultsElement by lazy {
        PermitPageElement(
                title = noResultsText
        )
    }

    /**
     * Cache for the results from filtering.
     *
     * Use a flat list, so that we can also just treat the header and no-results as entries in a
     * "page".
     */
    private val filteredElements by lazy {
        mutableListOf<PermitPageElement>()
    }

    fun getActivityCallbacks(): PermitPageActivityCallbacks? {
        return activityCallbacks
    }

    fun setActivityCallbacks(activityCallbacks: PermitPageActivityCallbacks?) {
        this.activityCallbacks = activityCallbacks
    }

    fun loadFirstPage(path: String) = loadPageFromNetwork(path)

    // Starting a 'next page' animation
    fun loadNextPage(path: String) {
        // Set before the request starts, so a fast response waits for the animation to end before
        // replacing the page.
        animationIsRunning = true
        activityCallbacks?.startPlayingNextPageAnimation()
        loadPageFromNetwork(path)
    }

    internal fun loadPageFromNetwork(url: String) {
        // The flag is set on the calling thread before the request starts, so an animation that
        // ends meanwhile shows the loader instead of re-showing the old page.
        networkIsRunningOrUnsuccessful = true
        nextPageJob = launch(Dispatchers.IO) {
            activityCallbacks?.startLoadingNextPageFromNetwork(url)
        }
    }

    fun onNextPageAnimationEnded() {
        animationIsRunning = false
        // If the page arrived during the animation it is shown now; otherwise the loader stays
        // until onLoadingPageFromNetworkFinished pushes the page.
        if (!networkIsRunningOrUnsuccessful) {
            updateCurrentPage()
        } else {
            loading.value = View.VISIBLE
        }
    }

    // -- Start of responses from network
    fun onLoadingPageFromNetworkFinished(result: Any?, path: String) {

        // A result that is not a PermitPage pushes nothing and leaves
        // networkIsRunningOrUnsuccessful true, so the loader stays up and popPage keeps the
        // current top page; a failure is shown with a retry that loads the path again. Running on
        // Main keeps stack and flag changes on the same thread as the animation callbacks.
        launch(Dispatchers.Main) {
            if (result is PermitPage) {
                permitPages.add(result)
                networkIsRunningOrUnsuccessful = false
                // Otherwise the page is shown once the animation has ended
                if (!animationIsRunning) {
                    updateCurrentPage()
                }
            } else if (result is Throwable) {
                activityCallbacks?.handleError(result, Action { loadPageFromNetwork(path) })
            }
        }
    }

    internal fun updateCurrentPage() {
        // Throws NoSuchElementException on an empty stack, so at least one page must have been
        // loaded first.
        val currentPage = permitPages.last()
        _page.value = currentPage

        // Updates selected position (or null), based on the permit page elements
        updateCurrentlySelected()

        // Tell the ~activity to show/hide the map button
        updateMapButtonVisibility()


        // Tell the Recycler adapter to get updated data.
        loading.value = View.GONE
        adapter.notifyDataSetChanged()

        networkIsRunningOrUnsuccessful = false
    }

    private fun updateCurrentlySelected() {
        // When there's only one element on the page and it can be selected, select it!
        val elements = allVisibleElementsFromCurrentPage()

        // Uses the visible elements, so a filter leaving a single selectable row also selects it.
        if (elements.size == 1 && isSelectable(0)) {
            setElementSelected(0)
        } else {
            currentlySelectedPosition = null
        }
    }

    private fun updateMapButtonVisibility() {
        activityCallbacks?.showMapButton(currentPage.value?.showMapButton ?: false)
    }

    private fun allElementsFromCurrentPage(): List<PermitPageElement> {
        val allElements = mutableListOf<PermitPageElement>()
        currentPage.value?.let { currentPage ->

            currentPage.sections?.forEach { section ->
                section.elements?.let {
                    allElements.addAll(it)
                }
            }
        }
        return allElements
    }


    fun currentPageIsLastPage(): Boolean {
        // Also true when no page has been loaded.
        return permitPages.size <= 1
    }

    fun shouldGoToPreviousPage(): Boolean {
        val hasPageOnStack = permitPages.size > 1
        // One page plus a pending or failed load means back should return to that page rather than
        // leave.
        val initiallyLoading = permitPages.size == 1 && networkIsRunningOrUnsuccessful
        return hasPageOnStack || initiallyLoading
    }


    // Implementing contract for recycle adapter

    override fun onElementClick(position: Int) {
        val element = this.getElementAt(position)

        when (element.action) {
            PermitPageElementAction.NEXT_PAGE -> {
                // A NEXT_PAGE element without a path does nothing on click.
                element.path?.let {
                    this.loadNextPage(it)
                }
            }
            PermitPageElementAction.SELECT -> {
                this.setElementSelected(position)
            }
            PermitPageElementAction.PURCHASE -> {
                activityCallbacks?.onClickActionTypePurchase(element.path)
            }
            else -> {
                // Other actions: nothing
            }
        }

        // Logged for every click, including actions that have no effect.
        activityCallbacks?.logUserClickToAnalytics(element)
    }

    override fun getElementAt(position: Int): PermitPageElement {

        return this.allVisibleElementsFromCurrentPage()[position]
    }

    fun allVisibleElementsFromCurrentPage(): List<PermitPageElement> {
        // While filtering, positions index the filtered list, where position 0 is the filter
        // header.
        if (filterText.isNotEmpty()) {
            return filteredElements
        } else {
            return allElementsFromCurrentPage()
        }
    }

    private fun setElementSelected(position: Int) {

        val previousPosition = currentlySelectedPosition

        // The previous position is passed so the adapter can redraw both the old and new selected
        // rows.
        currentlySelectedPosition = position
        adapter.setElementSelected(position, previousPosition)
        // Update data, then animate visually when selected changes.
        activityCallbacks?.onPermitPageElementSelected(this.getElementAt(position))
    }

    override fun isClickable(position: Int): Boolean {
        val element = this.getElementAt(position)
        return element.action != null
    }

    override fun isSelectable(position: Int): Boolean {
        val element = this.getElementAt(position)
        return element.action == PermitPageElementAction.SELECT
    }

    override fun isSelected(position: Int): Boolean {
        return currentlySelectedPosition == position
    }

    override fun clickWouldOpenNewPage(position: Int): Boolean {
        val element = this.getElementAt(position)
        return element.action == PermitPageElementAction.NEXT_PAGE || element.action == PermitPageElementAction.PURCHASE
    }

    override fun hasSubtitle(position: Int): Boolean {
        val subtitle = this.getElementAt(position).subtitle
        return subtitle != null && subtitle.isNotBlank()
    }

    override fun hasIcon(position: Int): Boolean {
        val element = this.getElementAt(position)
        return element.category != null
    }

    override fun getIcon(position: Int): Drawable? {
        val element = this.getElementAt(position)
        return activityCallbacks?.getIconForCategory(element.category)
    }

    override fun getPriceText(position: Int): String? {
        val element = this.getElementAt(position)
        val priceCents = element.priceCents?.toInt()

        if (priceCents != null) {
            return CurrencyFormatter().formatCents(priceCents, CurrencyDecimalMode.PRECISE)
        }

        return null
    }

    override fun getAvailabilityText(position: Int): CharSequence? {
        val element = this.getElementAt(position)
        return activityCallbacks?.getElementAvailabilityText(element.availability)
    }

    override fun getDescriptionText(position: Int): String? {
        val element = this.getElementAt(position)

        // Blank descriptions count as absent.
        if (element.description.isNullOrBlank()) {
            return null
        }

        return element.description
    }


    fun popPage() {
        // While loading or after a failure the new page was never pushed, so the top of the stack
        // is still the page being shown and must not be removed.
        if (!networkIsRunningOrUnsuccessful) {
            permitPages.pollLast()
        }
        updateCurrentPage()
    }


    // Filtering

    /**
     * Called from activity, when filtering changes.
     */
    fun onQueryChanged(query: CharSequence) {
        filterText = query.toString()

        filteredElements.clear()

        // An empty query leaves the list empty, and filterText is then empty too, so the full page
        // is shown again.
        if (query.isNotEmpty()) {
            filteredElements.add(filterHeader)

            val filteredResults = filteredResults(query)
            if (filteredResults.isNotEmpty()) {
                filteredElements.addAll(filteredResults)
            } else {
                filteredElements.add(noResultsElement)
            }
        }


        adapter.notifyDataSetChanged()
    }

    /**
     * Filters the elements of the current page on words in their titles, leaving out headers.
     */
    private fun filteredResults(query: CharSequence): List<PermitPageElement> {
        val startingWithRegex = Pattern.quote(query.trimStart().toString())
        // Quoting makes regex characters in the query literal, and \b demands a word start: "
        // par" becomes "par", which matches "Parking zone" and "Zone park" but not "Carpark".
        val regex = Regex("\\b${startingWithRegex}\\S*", RegexOption.IGNORE_CASE)

        val filtered = mutableListOf<PermitPageElement>()

        allElementsFromCurrentPage().forEach { permitPageElement ->
            if (permitPageElement.title != null && regex.containsMatchIn(permitPageElement.title)) {
                if (permitPageElement.isHeader == false) {
                    filtered.add(permitPageElement)
                }
            }
        }

        return filtered
    }

    fun setFilterTexts(filterHeaderText: String, noResultsText: String) {
        this.filterHeaderText = filterHeaderText
        this.noResultsText = noResultsText
    }


    // JOB canceling
    fun cancelJobs() {
        // Cancels every coroutine started in this scope; anything launched afterwards is cancelled
        // at once.
        parentJob.cancel()
    }
}
