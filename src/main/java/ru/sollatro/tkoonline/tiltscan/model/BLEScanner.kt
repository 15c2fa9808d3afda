/*
 * Wraps a platform BLE scanner. startListen begins a scan, filtered with low-power settings when
 * filters are given. Each scan result's manufacturer-specific entries become one list of
 * BLEDeviceMessage, which is emitted on messagesFlow from an IO coroutine in the given scope.
 * stopListen ends the scan, and both methods share the isActive flag. Batch results and failures
 * are only logged.
 */
package ru.sollatro.tkoonline.tiltscan.model

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BLEScanner(private val bluetoothLeAdapter: BluetoothLeScanner, private val scope: CoroutineScope) {
    /**
     * This flow has no replay or buffer, so a list emitted while nothing collects is dropped, and
     * a slow collector suspends each emit.
     */
    private val _messagesFlow = MutableSharedFlow<List<BLEDeviceMessage>>()
    val messagesFlow: SharedFlow<List<BLEDeviceMessage>> get() = _messagesFlow.asSharedFlow()
    private val scanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.d(TAG, "onScanFailed: $errorCode")
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Log.d(TAG, "onBatchScanResults: $results")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (result == null) return
            val messages = mutableListOf<BLEDeviceMessage>()
            val sparseManufacturerData = result.scanRecord?.manufacturerSpecificData
            if (sparseManufacturerData != null) {
                val size = sparseManufacturerData.size()
                for (i in 0 until size) {
                    val key = sparseManufacturerData.keyAt(i)
                    val value = sparseManufacturerData.valueAt(i)
                    // The copy gives the message its own array, apart from the scan record.
                    val b = value.copyOf()
                    messages.add(BLEDeviceMessage(key, b, System.currentTimeMillis(), result.device.address))
                    Log.d(TAG, "onScanResult: key=$key, value=$value")
                }
            }
            // A result without manufacturer data still emits an empty list.
            scope.launch(Dispatchers.IO) {
                _messagesFlow.emit(messages)
            }
        }
    }

    private val isActive = AtomicBoolean(false)
    /**
     * This returns the flag object itself, so its value can change after the call.
     */
    fun isActive() = isActive

    fun startListen(filters: List<ScanFilter> = emptyList()) {
        // Stopping a running scan first keeps the callback from being registered twice.
        if (isActive.get()) stopListen()
        isActive.set(true)
        if (filters.isEmpty()) {
            bluetoothLeAdapter.startScan(scanCallback)
        } else {
            bluetoothLeAdapter.startScan(filters, createScanSettings(), scanCallback)
        }
    }

    fun stopListen() {
        if (isActive.get()) {
            // The flag is cleared before stopScan, so the scanner counts as stopped even if that
            // call throws.
            isActive.set(false)
            try {
                bluetoothLeAdapter.stopScan(scanCallback)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each matching advertisement is reported at once, with no batching delay.
     */
    private fun createScanSettings(): ScanSettings =
            ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                    .setReportDelay(0L)
                    .build()

    private companion object {
        const val TAG = "BLEScanner"
    }
}
