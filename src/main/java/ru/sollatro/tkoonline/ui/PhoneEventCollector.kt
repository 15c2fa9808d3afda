/*
 * Dials the phone number carried by each emitted phone event; a null event or a null number does
 * nothing.
 */
package ru.sollatro.tkoonline.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.viewmodel.PhoneEvent

class PhoneEventCollector(private val activity: MainActivity) : FlowCollector<PhoneEvent?> {
    override suspend fun emit(value: PhoneEvent?) {
        value?.phoneNumber?.let { activity.callPhone(it) }
    }
}
