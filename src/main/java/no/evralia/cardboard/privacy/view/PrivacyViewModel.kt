/*
 * Lets a screen run the delete request for one privacy service and follow it as a LiveData of
 * states. deleteMe publishes Loading, then calls the facade's blocking request on an IO thread and
 * posts either Confirmed with the server's title and message, or Error wrapping whatever Exception
 * was thrown, including the facade's error for an empty answer. The Factory passes its one facade
 * to every view model it creates.
 */
package no.evralia.cardboard.privacy.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.evralia.cardboard.login.services.client.PrivacyService
import no.evralia.cardboard.privacy.data.PrivacyFacade

class PrivacyViewModel(private val facade: PrivacyFacade) : ViewModel() {

    val privacyService: PrivacyService
        get() = facade.service

    private val _deleteRequestState = MutableLiveData<PrivacyDeleteMeState>()

    val deleteRequestState: LiveData<PrivacyDeleteMeState>
        get() = _deleteRequestState

    /**
     * Called on the main thread: Loading is set at once, the request runs on IO.
     */
    fun deleteMe() {
        _deleteRequestState.value = PrivacyDeleteMeState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val state = try {
                val answer = facade.deleteMe()
                PrivacyDeleteMeState.Confirmed(answer.title, answer.message)
            } catch (e: Exception) {
                PrivacyDeleteMeState.Error(e)
            }
            // postValue rather than value, because this runs on an IO thread and LiveData only
            // accepts setValue on the main thread.
            _deleteRequestState.postValue(state)
        }
    }

    class Factory(private val facade: PrivacyFacade) : ViewModelProvider.Factory {
        /**
         * Use only for PrivacyViewModel: modelClass is not checked, so any requested class
         * receives a PrivacyViewModel cast to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PrivacyViewModel(facade) as T
    }
}
