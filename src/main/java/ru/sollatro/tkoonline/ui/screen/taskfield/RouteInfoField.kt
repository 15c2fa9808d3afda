package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.theme.BLACK

/**
 * The route of a task: its number, name and the container site id, one line each; a missing value
 * leaves its line out, and with none of them nothing is drawn.
 */
@Composable
fun RouteInfoField(
    placeId: Long?,
    routeNumber: String?,
    routeName: String?,
    modifier: Modifier,
) {
    val lines = listOfNotNull(
        routeNumber?.takeIf { it.isNotBlank() }?.let { "Номер маршрута: $it" },
        routeName?.takeIf { it.isNotBlank() }?.let { "Маршрут: $it" },
        placeId?.let { "Площадка: $it" },
    )
    if (lines.isEmpty()) return
    BlockWithTitle(
        title = "Маршрут",
        modifier = modifier,
    ) {
        lines.forEach { line ->
            Text(
                text = line,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium.copy(color = BLACK),
            )
        }
    }
}
