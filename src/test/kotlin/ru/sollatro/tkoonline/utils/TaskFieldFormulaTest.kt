/*
 * Checks formula fields and change tracking of task field models against a Room database from
 * RoomModule under Robolectric. The compute helper builds a three-field task type and turns it
 * into models through TaskFieldModelFactory. It stores the two plain values and takes the first
 * result of computeValueForFieldFlow for the third field. That result's errorOrValue carries
 * either the number as text or an error text. Each test method gets its own database, closed after
 * it, and every Room call goes through io so it leaves the test thread.
 */
package ru.sollatro.tkoonline.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.db.room.AppDatabase
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.local.FloatTaskFieldType
import ru.sollatro.tkoonline.model.local.IntTaskFieldType
import ru.sollatro.tkoonline.model.local.BoolTaskFieldType
import ru.sollatro.tkoonline.model.local.TextTaskFieldType
import ru.sollatro.tkoonline.model.local.ZoneTaskTypeObject
import ru.sollatro.tkoonline.model.local.getFieldModels
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.taskfield.IComputableFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldBoolModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldTextModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskFieldFormulaTest {
    /**
     * JUnit makes a new instance per test method, so each test builds its own database here and
     * closes it in close().
     */
    private val db: AppDatabase = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())
    /**
     * The factory turns type fields into models whose repositories read and write the typed field
     * tables through these DAOs, so a model's store() lands in this test's database.
     */
    private val factory = TaskFieldModelFactory(
        TaskTaskFieldRepositoryFactory(
            db.boolTaskFieldDao(), db.intTaskFieldDao(), db.floatTaskFieldDao(), db.stringTaskFieldDao(),
            db.selectorTaskFieldDao(), db.taskPhotoDao(), db.fieldsDao()
        )
    )

    @After
    fun close() = db.close()

    // Room refuses blocking calls on the main (test) thread.
    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /** Stored values: $1 = 5 (int), $2 = 2.5 (float); the computed field is $3 with [formula]. */
    private fun compute(formula: String, consts: Map<String, String> = mapOf("K" to "4")): FieldFormulaResult = io {
        // Field 1 is an int, field 2 a float, and field 3 a float whose fifth argument carries the
        // formula; the plain fields pass null there.
        val type = TaskTypeEntity(
            1, "zone", "Вывоз", "", false, ZoneTaskTypeObject, emptyList(), emptyList(),
            listOf(
                TaskTypeField(1, IntTaskFieldType, "count", 1, null, emptyList()),
                TaskTypeField(2, FloatTaskFieldType, "volume", 2, null, emptyList()),
                TaskTypeField(3, FloatTaskFieldType, "computed", 3, formula, emptyList())
            ),
            false
        )
        // The destructuring and casts below rely on the models coming back in the listed field
        // order.
        val fields = type.getFieldModels(7L, factory, emptyList())
        val (count, volume, computed) = fields
        (count as TaskFieldIntModel).run { setValue(5); store() }
        (volume as TaskFieldFloatModel).run { setValue(2.5f); store() }
        // store() runs before the computation so the flow can read 5 and 2.5 from the tables; only
        // the first emission is taken, so later updates are not seen.
        computeValueForFieldFlow(computed as IComputableFieldModel, fields, consts).first()
    }

    @Test
    fun computesFieldFromStoredFieldsAndFormulaConstants() {
        // Traced: $2 is 2.5, $K is 4 and $1 is 5, so 2.5*4-5 gives 5.0, written as the text "5.0".
        val result = compute("\$2*\$K-\$1")
        assertEquals("5.0", result.errorOrValue)

        // the computed value goes into the field as its value
        val computed = result.taskFieldModel as TaskFieldFloatModel
        // setFormulaValue takes the whole result, and the float field's valueFlow then reads 5.0f.
        io { computed.setFormulaValue(result) }
        assertEquals(5.0f, io { computed.valueFlow.first() })

        // a negative value before a spaced minus is subtracted from
        assertEquals("-9.0", compute("\$K - \$1", mapOf("K" to "-4")).errorOrValue)
    }

    /**
     * Right after store() both flows read false, and a value that differs from the stored one
     * makes both read true.
     */
    @Test
    fun storedTextAndBoolFieldsHaveNoChangeUntilEdited() = io {
        val type = TaskTypeEntity(
            1, "zone", "Вывоз", "", false, ZoneTaskTypeObject, emptyList(), emptyList(),
            listOf(TaskTypeField(1, TextTaskFieldType, "note", 1, null, emptyList()), TaskTypeField(2, BoolTaskFieldType, "flag", 2, null, emptyList())),
            false
        )
        val (text, flag) = type.getFieldModels(7L, factory, emptyList())
        (text as TaskFieldTextModel).run { setValue("ok"); store() }
        (flag as TaskFieldBoolModel).run { setValue(true); store() }
        assertEquals(listOf(false, false), listOf(text.hasChangeFlow.first(), flag.hasChangeFlow.first()))

        // "changed" differs from "ok" and false from true, so each field now holds an unstored
        // edit.
        text.setValue("changed")
        flag.setValue(false)
        assertEquals(listOf(true, true), listOf(text.hasChangeFlow.first(), flag.hasChangeFlow.first()))
    }

    @Test
    fun divisionByZeroIsArgumentErrorAndUnknownFieldOrConstantIsFormulaError() {
        // 5 divided by 0 yields the argument error text; $9 names no field of the type, and $K has
        // no entry once the constants map is empty, so both of those yield the formula error text.
        assertEquals(ComputableErrorType.ARGUMENT_ERROR.errorText, compute("\$1 / 0").errorOrValue)
        assertEquals(ComputableErrorType.FORMULA_ERROR.errorText, compute("\$1 + \$9").errorOrValue)
        assertEquals(ComputableErrorType.FORMULA_ERROR.errorText, compute("\$1 * \$K", emptyMap()).errorOrValue)
    }
}
