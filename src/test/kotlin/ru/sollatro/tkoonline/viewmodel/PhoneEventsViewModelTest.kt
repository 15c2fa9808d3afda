/*
 * Checks that callPhone emits a PhoneEvent carrying the number on viewEvents.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneEventsViewModelTest {
    @Test
    fun callingDispatcherSendsPhoneEvent() = runBlocking {
        val viewModel = PhoneEventsViewModel()
        // Subscribes before the call: the view model's flow does not replay.
        val event = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { viewModel.viewEvents.first() }
        }
        viewModel.callPhone("+79001234567")
        assertEquals(PhoneEvent("+79001234567"), event.await())
    }
}
