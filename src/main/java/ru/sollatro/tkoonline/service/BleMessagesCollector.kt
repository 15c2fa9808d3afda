/*
 * Stores each BLE message of every emitted batch through the service's tag repository; a message
 * that throws is logged and skipped, so the rest of the batch and the collection carry on.
 */
package ru.sollatro.tkoonline.service

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.tiltscan.model.BLEDeviceMessage

class BleMessagesCollector(private val service: ModelService) : FlowCollector<List<BLEDeviceMessage>> {

    override suspend fun emit(value: List<BLEDeviceMessage>) {
        for (message in value) {
            try {
                service.bleTagRepository.addTag(message)
            } catch (e: Throwable) {
                logModel(e)
            }
        }
    }

}
