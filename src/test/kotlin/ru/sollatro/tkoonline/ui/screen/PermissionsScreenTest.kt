/*
 * Holds the helpers other screen tests use to read a Compose window, plus a test that the
 * permissions screen shows its title and a row. composeRoot walks the view tree depth-first to the
 * first ViewRootForTest. textsOnScreen idles the main looper and collects the Text values of every
 * unmerged semantics node under that root. The test composes PermissionsScreen with fresh view
 * models and checks that two expected strings are among those texts.
 */
package ru.sollatro.tkoonline.ui.screen

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.PermissionsModel
import ru.sollatro.tkoonline.viewmodel.PermissionEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel

/** Texts on screen, read from the Compose semantics tree of the activity's content. */
/** The Compose root in this view's tree (the window's content). */
internal fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

/**
 * Idling first runs pending frames and posted work, so text from a composition that was just set
 * is present. With no Compose root the result is an empty list, and a node holding several Text
 * values contributes each of them.
 */
internal fun ComponentActivity.textsOnScreen(): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    val root = window.decorView.composeRoot() ?: return emptyList()
    // Unmerged nodes keep each Text on its own node, so a label inside a clickable row is still a
    // separate entry.
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class PermissionsScreenTest {
    @Test
    fun showsItsTitleAndRows() {
        // setup() drives the activity through create, start and resume before any content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PermissionsScreen(rememberNavController(), PermissionsViewModel(PermissionsModel()), PermissionEventsViewModel())
        }
        val texts = activity.textsOnScreen()
        assertTrue(texts.toString(), "Разрешения" in texts)
        assertTrue(texts.toString(), "Установка приложений" in texts)
    }
}
