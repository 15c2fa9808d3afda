/*
 * Checks that a photo stored for a photo task field shows in PhotosTaskFieldView and opens on tap.
 * A photos field model for task 7 is built by TaskFieldModelFactory over repositories on Room
 * DAOs, and the view is composed with it. A photo entity pointing at a temp file is then added
 * through the model on the IO dispatcher. waitFor polls the clickable nodes until the photo
 * appears, and tapping the first one hands its entity to the open callback.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.PhotoTaskFieldType
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.ui.screen.container.nodesOnScreen
import ru.sollatro.tkoonline.ui.screen.container.waitFor
import ru.sollatro.tkoonline.ui.screen.textsOnScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class PhotosTaskFieldViewTest {
    @Test
    fun photoStoredForTheFieldShowsInItsListAndOpens() {
        val db = RoomModule().providerAppDatabase(RuntimeEnvironment.getApplication())
        val factory = TaskFieldModelFactory(TaskTaskFieldRepositoryFactory(
            db.boolTaskFieldDao(), db.intTaskFieldDao(), db.floatTaskFieldDao(), db.stringTaskFieldDao(),
            db.selectorTaskFieldDao(), db.taskPhotoDao(), db.fieldsDao()
        ))
        val photoType = LocalStaticData.photoTypes.first()
        // Field 5 is of photo type, carries the label the screen shows and allows only the first
        // static photo type. The cast holds only if the factory returns a photos model for that
        // field type.
        val model = factory.getModel(7L, TaskTypeField(5, PhotoTaskFieldType, "Фото", 1, null, listOf(photoType.id)), LocalStaticData.photoTypes) as TaskFieldPhotosModel
        var opened: TaskPhotoEntity? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The label must show before any photo exists, as a check of the first render.
        activity.setContent { PhotosTaskFieldView(model, model.allowedPhotoTypes, null, { opened = it }, Modifier) }
        val texts = activity.waitFor({ "Фото" in it }) { textsOnScreen() }
        assertTrue(texts.toString(), "Фото" in texts)

        // A 16-byte temp file gives the entity an existing path, which is later compared with the
        // file the open callback receives.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(16)) }.path
        runBlocking { withContext(Dispatchers.IO) {
            // Task 7, the chosen photo type and field 5 match the model built above, so the photo
            // belongs to this field.
            model.add(TaskPhotoEntity(7L, null, null, null, photoType.id, 5, file, 55.7, 37.6, null, null, 0L, null, null, "", false))
        } }
        // Clickable nodes are polled until any appear, because the added photo reaches the view
        // through the model from another thread.
        val photos = activity.waitFor({ it.isNotEmpty() }) { nodesOnScreen().filter { SemanticsActions.OnClick in it.config } }
        // The photo's image, then its delete button (the photo is bound to no event).
        assertEquals(2, photos.size)
        // Taps the image, the first clickable node; opened must then hold the entity whose file is
        // the temp path.
        photos.first().config[SemanticsActions.OnClick].action!!()
        assertEquals(file, opened?.file)
        db.close()
    }
}
