/*
 * Turns raw BLE device messages into stored tag records tied to the signed-in user, and exposes
 * stored records as flows. addTag goes through authBlock, which reads the current auth id from the
 * shared state flow. Only when that id is positive does it parse the message, stamp it with NTP
 * time, upsert it and emit it on the detection flow; otherwise it returns null and stores nothing.
 * Live detections come from tagDetectionFlow, and stored rows come from the DAO-backed flows.
 */
package ru.sollatro.tkoonline.model.datasource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.dao.BleTagDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.tiltscan.model.BLEDeviceMessage
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.parseTiltMessage
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.voltage
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@Singleton
class BleTagRepository @Inject constructor(
    private val authInfoState: StateFlow<AuthInfoEntity?>,
    private val bleTagDao: BleTagDao,
    private val trueTimeProvider: TrueTimeProvider
) {

    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber has received
     * the value, and a detection made while nobody collects is not delivered later.
     */
    private val _tagDetectionFlow = MutableSharedFlow<BleTagEntity>()
    /**
     * Each read wraps the same underlying flow, so all collectors see the same emissions.
     */
    val tagDetectionFlow: SharedFlow<BleTagEntity>
        get() = _tagDetectionFlow.asSharedFlow()

    /**
     * The message is parsed inside the authorized block, so nothing is parsed or stored without a
     * user. The returned entity carries the id from upsert.
     */
    suspend fun addTag(bleDeviceMessage: BLEDeviceMessage): BleTagEntity? = authBlock(
        block = {
            val message = bleDeviceMessage.message.parseTiltMessage()
            val entity = BleTagEntity(
                bleDeviceMessage.macAddress,
                message.status,
                trueTimeProvider.ntpTimeMillis(),
                message.endOfMotion,
                message.cntForLast24Hours,
                message.voltage,
                false,
                it
            )
            entity.id = bleTagDao.upsert(entity)
            logModel("Catch BLE tag: $message")
            _tagDetectionFlow.emit(entity)
            entity
        },
        failedBlock = { null }
    )

    /**
     * Each access asks the DAO for a new flow.
     */
    val tagMessageFlow: Flow<List<BleTagEntity>>
        get() = bleTagDao.getAll(false)

    val allTagMessageFlow: Flow<List<BleTagEntity>>
        get() = bleTagDao.getAllFlow()

    suspend fun deleteSendMessages() {
        bleTagDao.deleteOldMessages()
    }

    /**
     * Базовая функция для обработки задач с аутентификацией
     * @param block Выполняемый блок данных с id авторизации пользователя
     * @param failedBlock блок, который необходимо выполнить, если пользователь не авторизован
     * @return результат работы одного из двух блоков
     */
    private suspend fun <T> authBlock(
        block: suspend (authId: Long) -> T,
        failedBlock: () -> T
    ): T {
        val currentAuthId = authInfoState.value?.id
        // A zero or negative id counts as not authorized; for example, id 0 takes failedBlock.
        return if (currentAuthId != null && currentAuthId > 0L) {
            block(currentAuthId)
        } else {
            failedBlock()
        }
    }

    /**
     * Writes without an auth check and without emitting on tagDetectionFlow.
     */
    suspend fun update(bleTagEntity: BleTagEntity) {
        bleTagDao.upsert(bleTagEntity)
    }
}
