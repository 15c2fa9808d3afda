/*
 * Passes the dispatcher list, the last error and the loading flag from DispatchersRepository to
 * the UI as read-only StateFlows. It also starts repository refreshes on the IO dispatcher in
 * viewModelScope, which ties them to this ViewModel's lifetime.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.repository.DispatchersRepository

class DispatchersViewModel @Inject constructor(
    private val dispatchersRepository: DispatchersRepository
) : ViewModel() {

    val error: StateFlow<Throwable?> = dispatchersRepository.errorFlow

    val dispatchers: StateFlow<List<DispatcherEntity>?> = dispatchersRepository.valuesFlow

    val inProgress: StateFlow<Boolean> = dispatchersRepository.inProgressFlow


    fun refresh() {
        // Each call launches a separate coroutine and returns nothing. Results, failures and
        // progress reach observers only through the three flows above.
        viewModelScope.launch(Dispatchers.IO) {
            dispatchersRepository.refresh()
        }
    }
}
