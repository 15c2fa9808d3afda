/*
 * Defines nodesOnScreen and waitFor, the reading and polling helpers that other screen tests
 * share, and tests the container list against TaskAllContainersModel. The first test adds a
 * container through AddContainerAction and waits for its group to show a count of one. It then
 * taps the count's up arrow and checks that the model's flows hold two containers in one group.
 * The second test calls changeContainersSize directly on a task with three planned containers. The
 * third checks that the volume view's plus button at "40" reports that same value.
 */
package ru.sollatro.tkoonline.ui.screen.container

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.ui.screen.AddContainerAction
import ru.sollatro.tkoonline.ui.screen.changeContainersSize
import ru.sollatro.tkoonline.ui.screen.composeRoot
import ru.sollatro.tkoonline.ui.screen.textsOnScreen

/** The Compose semantics nodes of the activity's content, unmerged (as textsOnScreen reads them). */
internal fun ComponentActivity.nodesOnScreen(): List<SemanticsNode> {
    // Idling first lets pending composition settle. With no Compose root the result is an empty
    // list instead of an error.
    shadowOf(Looper.getMainLooper()).idle()
    return window.decorView.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
}

/** Runs frames (the main looper's clock moves on) until [done] holds, flows emitting from other threads included. */
internal fun <T> ComponentActivity.waitFor(done: (T) -> Boolean, read: ComponentActivity.() -> T): T {
    // Each round reads once and returns at once if done holds. Otherwise it sleeps 100 ms of real
    // time so other threads can emit, then moves the looper clock 100 ms. After 50 rounds, about 5
    // s, the last read is returned unchecked, and the caller's assertion reports the failure.
    repeat(50) { read().let { if (done(it)) return it }; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    return read()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class ContainersListViewTest {
    @Test
    fun addedContainerIsListedAndItsCountChangesFromTheScreen() {
        // The test expects a model built with a null task to start with no containers, so one add
        // shows a count of one.
        val model = TaskAllContainersModel(null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val groups by model.containerGroupsFlow.collectAsState(emptyList())
            LazyColumn {
                containersListView(
                    groups, LocalStaticData.garbageTypes, LocalStaticData.containerMaterials, emptyMap(), null,
                    { _, _, _ -> }, false, { group, size -> runBlocking { changeContainersSize(model, group, size) } },
                )
            }
        }
        // The trailing () invokes the action built from the model, the first garbage type, volume
        // 1.1 and the metal material id.
        runBlocking { AddContainerAction(model, LocalStaticData.garbageTypes[0], "1.1", LocalStaticData.containerMaterialMetall.id)() }
        val texts = activity.waitFor({ "1 шт." in it }) { textsOnScreen() }
        assertTrue(texts.toString(), "1 шт." in texts)

        // The first clickable of the row is the count's up arrow.
        activity.nodesOnScreen().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        val changed = activity.waitFor({ "2 шт." in it }) { textsOnScreen() }
        assertTrue(changed.toString(), "2 шт." in changed)
        // Raising the count adds a container to the flat list and keeps it in the same group,
        // giving two containers in one group of two.
        assertEquals(2, model.containersFlow.value.size)
        assertEquals(listOf(2), runBlocking { model.containerGroupsFlow.first().map { it.containers.size } })
    }

    @Test
    fun loweringAGroupOfTheTasksOwnContainersRemovesAsManyOfThem() {
        val task = LocalStaticData.localTask.run {
            // Three planned containers, ids 1 to 3, share type 1 and volume 1.1, and there are no
            // fact containers; the test needs them to form the single group that single() below
            // requires.
            copy(taskEntity = taskEntity.copy(containersFact = emptyList(), containersPlan = (1L..3L).map { TaskContainer(it, 1, "1.1", null) }))
        }
        val model = TaskAllContainersModel(task)
        // Lowering that group from 3 to 1 must remove 2 containers, leaving 1.
        runBlocking { changeContainersSize(model, model.containerGroupsFlow.first().single(), 1) }
        assertEquals(1, model.containersFlow.value.size)
    }

    @Test
    fun thePlusButtonOfAVolumeAtItsLimitKeepsTheLimit() {
        var reported: String? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The volume starts at "40", and the callback records the last value the view reports.
        activity.setContent { ContainerVolumeView("40", null, { reported = it }) }
        // The first clickable is the volume's plus button.
        activity.nodesOnScreen().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Pressing plus at the limit must report the unchanged value.
        assertEquals("40", reported)
    }
}
