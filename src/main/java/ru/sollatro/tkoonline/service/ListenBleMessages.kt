/*
 * Suspends, collecting the scanner's message flow into the service's tag repository until the flow
 * ends or the coroutine is cancelled.
 */
package ru.sollatro.tkoonline.service

import ru.sollatro.tkoonline.tiltscan.model.BLEScanner

suspend fun collectBleMessages(scanner: BLEScanner, service: ModelService) {
    scanner.messagesFlow.collect(BleMessagesCollector(service))
}
