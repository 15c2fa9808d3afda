/*
 * Holds ready-made box-scoped composable contents for sample buttons: four text labels in
 * appButtonTextStyle and four white plus icons sized 36 dp. Each is a val on an object, so it is
 * created once and the same instance is shared by every reference to it.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.theme.WHITE

object `ComposableSingletons$ButtonStylesKt` {
    internal val `lambda$1042040634`: @Composable BoxScope.() -> Unit = { Text("Green Button", style = appButtonTextStyle) }

    internal val `lambda$-136724623`: @Composable BoxScope.() -> Unit = { Text("Red Button", style = appButtonTextStyle) }

    internal val `lambda$-2070931022`: @Composable BoxScope.() -> Unit = { Text("Grey Button", style = appButtonTextStyle) }

    /**
     * This holds the same Grey Button label as the value above, but it is a separate instance.
     */
    internal val `lambda$289829875`: @Composable BoxScope.() -> Unit = { Text("Grey Button", style = appButtonTextStyle) }

    /**
     * contentDescription is null, so accessibility services get no label for this icon.
     */
    internal val `lambda$-259539823`: @Composable BoxScope.() -> Unit = { Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(36.dp), tint = WHITE) }

    /**
     * This and the two icon values after it draw exactly what the one above does; they differ only
     * as separate instances.
     */
    internal val `lambda$580191583`: @Composable BoxScope.() -> Unit = { Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(36.dp), tint = WHITE) }

    internal val `lambda$2115298027`: @Composable BoxScope.() -> Unit = { Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(36.dp), tint = WHITE) }

    internal val `lambda$1320602509`: @Composable BoxScope.() -> Unit = { Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(36.dp), tint = WHITE) }
}
