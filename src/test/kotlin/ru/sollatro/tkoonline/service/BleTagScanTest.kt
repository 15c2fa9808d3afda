/*
 * Drives a tilt-tag advertisement from the Bluetooth LE scan callback through
 * BLEScanner.messagesFlow into BleTagRepository, then reads it back from Room. The shadowed
 * adapter is enabled before the scanner starts listening. A driver row is inserted and published
 * as the auth state before the repository is built. The collector of messagesFlow starts
 * undispatched before the scan result is delivered, so the first emitted batch is not missed. Each
 * message in that batch is stored through addTag.
 */
package ru.sollatro.tkoonline.service

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.tiltscan.model.BLECompany
import ru.sollatro.tkoonline.tiltscan.model.BLEScanner
import ru.sollatro.tkoonline.tiltscan.model.createScanFilter
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BleTagScanTest {

    /** A tilt tag's advertisement, seen by the scanner as the service starts it, is stored as a tag to send. */
    @Test
    fun scannedTiltAdvertisementIsStoredAsUnsentTag() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val scanner = BLEScanner(adapter.bluetoothLeScanner, CoroutineScope(Dispatchers.IO))
        scanner.startListen(listOf(BLECompany(0xa702, "IQSolutions")).createScanFilter())

        val db = RoomModule().providerAppDatabase(context)
        val auth = AuthInfoEntity(
            "driver", "http://127.0.0.1:8080/", "amqp://127.0.0.1", "token", 1_000L, false, "q", "tq",
            true, "+70000000000", null, 300, listOf(1), listOf(2), 0L, true, null, null, null, false, false, null
        )
        // The generated row id is copied into the state, so the repository sees a driver that
        // exists in the database.
        val authState = MutableStateFlow<AuthInfoEntity?>(auth.copy(id = db.authInfoDao().insert(auth)))
        val repository = BleTagRepository(authState, db.bleTagDao(), TrueTimeProvider)

        // Manufacturer data of company 0xa702: status 1, end of motion 255, 3 motions, lsb 500.
        val advertisement = byteArrayOf(12, 0xff.toByte(), 0x02, 0xa7.toByte(), 1, 0xff.toByte(), 0, 0, 0, 3, 0, 0xf4.toByte(), 0x01)
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by reflection
        // to build a record the way the platform would from raw advertising bytes.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, advertisement) as ScanRecord
        // UNDISPATCHED runs the coroutine up to its first suspension inside first(), so it is
        // already collecting when onScanResult fires below.
        val messages = async(start = CoroutineStart.UNDISPATCHED) { scanner.messagesFlow.first() }
        val result = ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), record, -60, 0L)
        // single() also asserts that startListen registered exactly one scan callback.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(0, result)
        messages.await().forEach { repository.addTag(it) }

        val tag = repository.tagMessageFlow.first().single()
        assertEquals("AA:BB:CC:DD:EE:FF", tag.tagId)
        assertEquals(TiltStatus.Init, tag.status)
        // didSend maps to 0 here, because a freshly stored tag is still waiting to be sent.
        assertEquals(listOf(255, 3, 0), listOf(tag.endOfMotion, tag.motionCount.toInt(), if (tag.didSend) 1 else 0))
        assertEquals(3.6f, tag.voltage, 0.0001f)
        scanner.stopListen()
        db.close()
    }
}
