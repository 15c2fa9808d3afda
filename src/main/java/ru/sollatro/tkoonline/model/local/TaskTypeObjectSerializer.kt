/*
 * Converts task-type objects to and from a single string: serialize writes the object's name, and
 * deserialize hands the decoded string to getTaskTypeObject for lookup.
 */
package ru.sollatro.tkoonline.model.local

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class TaskTypeObjectSerializer : KSerializer<TaskTypeObject> {

    // Task type objects are written as their plain name string
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TaskTypeObject", PrimitiveKind.STRING)

    /**
     * An unrecognized name is not an error here; getTaskTypeObject returns
     * OtherSourceTaskTypeObject built from that string.
     */
    override fun deserialize(decoder: Decoder): TaskTypeObject {
        return getTaskTypeObject(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TaskTypeObject) {
        encoder.encodeString(value.name)
    }
}
