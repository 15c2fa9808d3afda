/*
 * Checks that the task details list built by taskDetails shows a field and the task's container
 * count. Field models for a static task come from TaskFieldModelFactory over a free-task
 * repository factory backed by mock DAOs. TaskAllContainersModel supplies the container groups
 * through a flow, and both feed taskDetails inside a LazyColumn. The test waits with waitFor until
 * the count text appears, because the groups reach the composition only after its first frame.
 */
package ru.sollatro.tkoonline.ui.screen

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.getFieldModels
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.repository.taskfield.free.FreeTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockBoolTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockFloatTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockIntTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockSelectorTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockStringTaskFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.ui.screen.container.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru-w400dp-h3000dp") // tall, so the fields below the containers are composed
class TaskDetailsListTest {
    /** The list the stateless task details screen builds: the task's fields and its container show. */
    @Test
    fun taskDetailsShowsFieldAndContainer() {
        val task = LocalStaticData.taskWithAllFields
        val factory = TaskFieldModelFactory(FreeTaskFieldRepositoryFactory(
            MockTaskPhotoDao(), MockFieldDao(), MockBoolTaskFieldPhotoDao(), MockIntTaskFieldPhotoDao(),
            MockFloatTaskFieldPhotoDao(), MockStringTaskFieldPhotoDao(), MockSelectorTaskFieldPhotoDao()))
        // orEmpty turns a null result into an empty list, so a task that yields no fields fails
        // the next assertion instead of crashing on null.
        val fields = task.getFieldModels(factory, LocalStaticData.photoTypes).orEmpty()
        assertTrue(fields.isNotEmpty())
        val model = TaskAllContainersModel(task)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Collection starts from an empty list, so the first frames show no containers until
            // the flow's value arrives.
            val groups by model.containerGroupsFlow.collectAsState(emptyList())
            LazyColumn {
                // Empty maps, nulls and no-op lambdas fill the parameters this test does not use.
                // The task, its fields, the groups and the static reference lists drive what
                // shows.
                taskDetails(task, emptyMap(), fields, null, {}, { _, _ -> }, groups, LocalStaticData.garbageTypes,
                    LocalStaticData.containerMaterials, null, { _, _ -> }, { _, _, _, _ -> }, { _, _ -> }, emptyList())
            }
        }
        // Polls up to 50 times, 100 ms apart, for the count of one container.
        val texts = activity.waitFor({ "1 шт." in it }) { textsOnScreen() }
        // Both a field label and the container count must be present.
        assertTrue(texts.toString(), "Число контейнеров" in texts && "1 шт." in texts)
    }
}
