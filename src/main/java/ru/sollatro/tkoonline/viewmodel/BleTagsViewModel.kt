/*
 * Exposes the repository's BLE tag messages, filtered to those whose event time lies within five
 * minutes of the NTP clock.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider

class BleTagsViewModel @Inject constructor(
    private val bleTagRepository: BleTagRepository
) : ViewModel() {

    companion object {
        private val MINUTES_5 = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Filtering runs only when the repository emits, so a message that ages out stays until the
     * next emission. Example: at now = 1,000,000, an event at 700,001 is kept, while one at
     * 700,000 is dropped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val bleMessagesLast5minutes: Flow<List<BleTagEntity>>
        get() = bleTagRepository
            .allTagMessageFlow
            .mapLatest { messages ->
                val currentTimeMillis = TrueTimeProvider.ntpTimeMillis()
                messages.filter { currentTimeMillis - it.eventTimeMillis < MINUTES_5 }
            }
}
