/*
 * Converts AppDatabase's non-primitive column types to and from text. Lists, sets and container
 * objects go through one shared Json configuration, and TaskTypeObject goes through its name. Room
 * picks a method by matching parameter and return types, so every encoded type needs a decoder for
 * the same type before its column can be read.
 */
package ru.sollatro.tkoonline.model.db.room

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.ZoneContainer
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TaskTypeObject
import ru.sollatro.tkoonline.model.local.getTaskTypeObject

class DBConverters {
    /**
     * ignoreUnknownKeys lets rows still decode when they were written while a stored class had
     * more properties. isLenient accepts relaxed JSON such as unquoted strings. encodeDefaults
     * also writes properties equal to their defaults, so the stored text holds every value.
     */
    private val json =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }

    @TypeConverter
    fun listOfIntsToString(ints: List<Int>): String {
        return json.encodeToString(ints)
    }

    @TypeConverter
    fun stringToListOfInts(value: String): List<Int> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun listOfStringToString(strings: List<String>): String {
        return json.encodeToString(strings)
    }

    /**
     * Lists and sets both encode as a JSON array; for example, setOf("a","b") becomes ["a","b"].
     * Decoding a set from ["a","a"] yields one element.
     */
    @TypeConverter
    fun stringToSetOfString(value: String): Set<String> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun setOfStringToString(strings: Set<String>): String {
        return json.encodeToString(strings)
    }

    @TypeConverter
    fun stringToListOfStrings(value: String): List<String> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun stringToTaskTypeFields(value: String): List<TaskTypeField> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun containerTaskTypeFieldsToString(taskTypeField: List<TaskTypeField>): String {
        return json.encodeToString(taskTypeField)
    }

    /**
     * Only the name property is stored, and getTaskTypeObject reads it back, so a saved row
     * restores correctly only while that function maps the same string.
     */
    @TypeConverter
    fun stringToTaskTypeObject(value: String): TaskTypeObject {
        return getTaskTypeObject(value)
    }

    @TypeConverter
    fun taskTypeObjectToString(taskTypeObject: TaskTypeObject): String {
        return taskTypeObject.name
    }

    /**
     * Decode errors from malformed text are not caught here, so they surface as an exception from
     * the DAO call that reads the row.
     */
    @TypeConverter
    fun stringToTaskContainer(value: String): List<TaskContainer> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun taskContainersToString(taskContainerOlds: List<TaskContainer>): String {
        return json.encodeToString(taskContainerOlds)
    }

    @TypeConverter
    fun stringToZoneContainers(value: String): List<ZoneContainer> {
        return json.decodeFromString(value)
    }

    @TypeConverter
    fun zoneContainersToString(zoneContainers: List<ZoneContainer>): String {
        return json.encodeToString(zoneContainers)
    }
}
