/*
 * Checks under Robolectric with the ru qualifier that generated ids resolve to their Russian
 * strings, formatted strings, plural forms, drawables and a font.
 */
package ru.sollatro.tkoonline

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own startup out of this check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class ResourcesTest {
    @Test
    fun committedIdsResolveToTheResources() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("Настройки", res.getString(R.string.settings_title))
        assertEquals("Скрыть", res.getString(R.string.hide)) // a name R.java lacked
        assertEquals("ID источника: 7", res.getString(R.string.garbage_source_details_source_id, 7))
        // Russian plurals pick a different form for 21, 3 and 5.
        assertEquals(
            listOf("21 задание", "3 задания", "5 заданий"),
            listOf(21, 3, 5).map { res.getQuantityString(R.plurals.d_d_tasks, it, it) }
        )
        val marker = res.getDrawable(R.drawable.ic_g_med, null)
        // Intrinsic sizes are in pixels, so they depend on the runner's density.
        assertEquals(40, marker.intrinsicWidth)
        assertEquals(160, res.getDrawable(R.drawable.login_bgs, null).intrinsicHeight)
        assertNotNull(res.getFont(R.font.roboto_bold))
    }
}
