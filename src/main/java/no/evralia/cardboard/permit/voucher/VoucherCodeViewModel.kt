/*
 * Runs voucher code searches off the main thread and publishes results and a loading flag through
 * LiveData, with errors sent to the activity callbacks. Each search runs in this view model's own
 * coroutine scope, and starting one cancels the one before, so only the latest search updates the
 * LiveData. Clearing the view model cancels the whole scope.
 */
package no.evralia.cardboard.permit.voucher

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.glt.aquarius_http.RequestExecutor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import no.evralia.cardboard.comm.RequestExecutorFactory
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.voucher.comm.VoucherCodeRequest

class VoucherCodeViewModel : ViewModel(), CoroutineScope {

    private var searchJob: Job? = null
    /**
     * Parent of every search job; cancelling it in onCleared stops any running search.
     */
    private val parentJob = Job()
    
    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    val searchResults = MutableLiveData<List<PermitPageElement>>()
    val loading = MutableLiveData<Boolean>(false)
    
    var activityCallbacks: VoucherCodeActivityCallbacks? = null
    var path: String? = null

    fun searchVoucherCode(voucherCode: String, context: Context) {
        // Cancels the previous search first, so a slow earlier reply cannot overwrite a newer one.
        searchJob?.cancel()
        
        // The body runs on IO, which is why LiveData is updated with postValue rather than
        // setValue.
        searchJob = launch(Dispatchers.IO) {
            try {
                loading.postValue(true)
                
                val requestExecutor: RequestExecutor = RequestExecutorFactory.create(context)
                val request = VoucherCodeRequest(requestExecutor)
                
                val results = request.searchVoucherCode(voucherCode, path ?: "permit/dynamic/places")
                // A search cancelled by a newer one posts nothing.
                if (isActive) searchResults.postValue(results)
                
            } catch (e: Exception) {
                // Handle error on main thread
                launch(Dispatchers.Main) {
                    // Called from a child coroutine on the main thread; nothing happens if no
                    // callbacks are attached.
                    activityCallbacks?.onSearchError(e)
                }
            } finally {
                // Resets loading on success and error; a cancelled search leaves it to the newer one.
                if (isActive) loading.postValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope and drops the callbacks reference, so no search can report to them
        // after the view model is cleared.
        parentJob.cancel()
        activityCallbacks = null
    }
}
