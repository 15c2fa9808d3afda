/*
 * Composable headers for the task details screen: a row with the customer text, the task's time
 * window and a button that passes the task location to an installed navigation app, plus blocks
 * for route info, the task type name and the distance between two locations. The TaskEntity
 * overload of TaskDetailsHeader unpacks the entity and forwards to the field-level overload. That
 * overload holds the only state here, a remembered flag for the navigator menu. The chosen
 * NavigationApp and Location go back to the caller through onNavigate. The private previews render
 * these composables with LocalStaticData and Locations samples.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.regex.Pattern
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.NavigationApp
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.ui.TextWithPhones
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.MENU_BGS
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.utils.asTime
import ru.sollatro.tkoonline.utils.isPackageInstalled

private val PHONE_PATTERN: Pattern by lazy {
    Pattern.compile("(\\+[0-9]+[\\- \\.()]*)?(\\([0-9]+\\)[\\- \\.()]*)?([0-9][0-9\\- \\.()]+[0-9])")
}

@Preview(locale = "ru")
@Composable
private fun TaskDetailsHeaderLongCustomerPreview() {
    TaskDetailsHeader(LocalStaticData.taskLongCustomer) { _, _ -> }
}

@Preview(locale = "ru")
@Composable
private fun TaskDetailsHeaderPreview() {
    TaskDetailsHeader(LocalStaticData.task) { _, _ -> }
}

@Preview(locale = "ru")
@Composable
private fun TaskDetailsHeaderNoCustomerPreview() {
    TaskDetailsHeader(LocalStaticData.taskNoCustomer) { _, _ -> }
}

@Preview(locale = "ru")
@Composable
private fun TaskDetailsHeaderNoNavigationPreview() {
    TaskDetailsHeader(LocalStaticData.taskNoCustomer) { _, _ -> }
}

/**
 * Entity-based entry point. A null customer becomes an empty string so the text block still
 * renders, while the time limits and location pass through unchanged.
 */
@Composable
fun TaskDetailsHeader(taskEntity: TaskEntity, onNavigate: (NavigationApp, Location) -> Unit) {
    val timeLimitFrom = taskEntity.timeLimitFrom
    val timeLimitTo = taskEntity.timeLimitTo
    val customer = taskEntity.customer ?: ""
    val location = taskEntity.location
    TaskDetailsHeader(
        timeLimitFrom,
        timeLimitTo,
        customer,
        location,
        onNavigate
    )
}

@Composable
fun TaskDetailsHeader(
    timeLimitFrom: Long,
    timeLimitTo: Long,
    customer: String,
    location: Location,
    onNavigate: (NavigationApp, Location) -> Unit,
) {
    val context = LocalContext.current
    // The package manager is read once per composition and used below to check which navigation
    // apps are installed.
    val pm = context.packageManager
    // Whether the navigator dropdown is open. remember keeps it across recompositions. It is set
    // to true only by the location button, and back to false on dismiss or when an item is picked.
    val expanded = remember {
        mutableStateOf(false)
    }
    // In preview mode every navigator is treated as installed
    val navigators: List<NavigationApp> =
        NavigationApp.entries.filter { LocalInspectionMode.current || pm.isPackageInstalled(it.packageId) }
    // Left to right: the customer text takes all the width left over through weight(1f), then the
    // time chip and the navigation button keep their natural widths.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Receives the customer string, which is empty when the task has no customer.
        TextWithPhones(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            text = customer,
            style = RDTypography.roboto400.copy(fontSize = 16.sp),
        )
        // Modifiers apply in order. The outer horizontal padding spaces the chip from its
        // neighbours, clip and background give the rounded fill, and the last padding lands inside
        // that fill.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = MENU_BGS)
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The chip reads label, space, bold time, space, label, space, bold time. Separate
            // Text elements let the two times use roboto700 while the labels and spaces stay
            // roboto400.
            Text(
                text = stringResource(id = R.string.from_time),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto400,
            )
            Text(
                text = " ",
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto400,
            )
            Text(
                text = timeLimitFrom.asTime(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto700,
            )
            Text(
                text = " ",
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto400,
            )
            Text(
                text = stringResource(id = R.string.to_time),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto400,
            )
            Text(
                text = " ",
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto400,
            )
            Text(
                text = timeLimitTo.asTime(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto700,
            )
        }
        Box(
            modifier = Modifier
        ) {
            // sizeIn keeps the tap target at least 40dp square while letting it grow.
            IconButton(
                modifier = Modifier.sizeIn(
                    minWidth = 40.dp,
                    minHeight = 40.dp,
                ),
                onClick = {
                    logUI("Click available ShowNavigators")
                    // A single navigator is launched directly, otherwise the choice menu is shown
                    if (navigators.size == 1) {
                        // With one navigator, for example only Yandex Navigator installed, the
                        // menu is skipped and that app goes to onNavigate at once. Any other
                        // count, zero included, opens the menu instead.
                        onNavigate(navigators.first(), location)
                    } else {
                        expanded.value = true
                    }
                }) {
                Icon(Icons.Default.LocationOn, contentDescription = "")
            }
            // Placed in the same Box as the button so it opens next to it. Dismissing, for example
            // by tapping outside, only clears the flag and starts nothing.
            DropdownMenu(expanded = expanded.value, onDismissRequest = {
                expanded.value = false
            }) {
                // Lists only the navigators that passed the install filter. The when below has no
                // else branch, so a new NavigationApp entry needs a display name added there
                // before the code compiles.
                navigators.forEach { app ->
                    val appName = when (app) {
                        NavigationApp.YandexMap -> "Yandex Maps"
                        NavigationApp.YandexNavigator -> "Yandex Navigator"
                    }
                    // The menu is closed before onNavigate is called, so it is already hidden
                    // whatever the callback does.
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = appName,
                                color = BLACK,
                                fontWeight = FontWeight.Bold,
                            )
                        },
                        onClick = {
                            expanded.value = false
                            logUI("Click start navigation by $app")
                            onNavigate(app, location)
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun RouteInfoPreview() {
    RouteInfo(12312333L, "Super Route", "444322")
}
@Preview
@Composable
private fun RouteInfoNoPlaceIdPreview() {
    RouteInfo(null, "Super Route", "332544")
}

/**
 * Route summary: an optional plate row and a route row, stacked 4dp apart. Each label gets a colon
 * appended after its string resource.
 */
@Composable
fun RouteInfo(placeId: Long?, routeTitle: String?, routeNumber: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    )
    {
        // A null placeId drops the whole plate row, as in the preview with null, leaving only the
        // route row.
        if (placeId != null)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = R.string.plate_number) + ":",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = "$placeId",
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.ml_number) + ":",
                style = MaterialTheme.typography.titleMedium,
            )
            // A non-blank title is combined with the number, so "Super Route" and "444322" give
            // "Super Route (444322)". A null or blank title shows the number alone.
            Text(
                text = if (!routeTitle.isNullOrBlank())
                    "$routeTitle ($routeNumber)"
                else
                    "$routeNumber",
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

@Composable
fun TaskTypeHeaderPreview() {
    TaskTypeHeader(LocalStaticData.taskType.name)
}

/**
 * Full-width banner showing the task type name centred at 24sp on the MENU_BGS background, with
 * 16dp side padding and 12dp top and bottom padding.
 */
@Composable
fun TaskTypeHeader(taskTypeName: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MENU_BGS)
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
        text = taskTypeName,
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
        style = RDTypography.roboto500,
    )

}

@Composable
fun DistanceHeaderPreview() {
    DistanceHeader(Locations.moscowOhotnyRyd, Locations.moscowKremlin)
}

@Composable
fun DistanceHeader(location1: Location?, location2: Location?) {
    // Location.distanceTo returns the straight-line distance in meters as a Float. It is computed
    // only when both locations are present; otherwise dist stays null.
    val dist =
        if (location1 != null && location2 != null) location1.distanceTo(location2) else null
    // The value is interpolated as is, with no rounding and no unit added.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MENU_BGS)
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
        text = "Distance: $dist",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall,
    )
}
