/*
 * Writes any TaskFieldType as its bare name string and reads strings back through
 * getTaskFieldTypeObject, so unknown names round-trip as OtherTaskFieldType.
 */
package ru.sollatro.tkoonline.model.local

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TaskFieldTypeSerializer : KSerializer<TaskFieldType> {
    /**
     * A primitive string descriptor, so formats store the type as a plain value rather than as an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ru.sollatro.tkoonline.model.local.TaskFieldType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TaskFieldType = getTaskFieldTypeObject(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: TaskFieldType) {
        encoder.encodeString(value.name)
    }
}
