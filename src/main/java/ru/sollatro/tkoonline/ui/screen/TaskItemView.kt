/*
 * Draws one tappable row in a task list, built from a LocalTask, its optional TaskTypeEntity and
 * the device's optional Location. TaskItem works out the distance to the task once and uses it
 * twice: to pick a green or white background and to show a distance line. The row has three parts.
 * The left column holds the priority and, for VIP tasks, a warning icon. The middle column holds
 * the address, customer and distance. The right column holds the time window, a status-coloured
 * type icon and the summed container volume. The private previews call TaskItem with fixed sample
 * data to show each visual case.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Typeface
import android.location.Location
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.gps.asDistanceString
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.taskStatusFor
import ru.sollatro.tkoonline.ui.theme.GREEN_ROUTE_BGS
import ru.sollatro.tkoonline.ui.theme.MENU_BGS
import ru.sollatro.tkoonline.ui.theme.VIP_START_GRADIENT
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.view.EllipsizingTextView
import ru.sollatro.tkoonline.utils.asTime

/**
 * Produces one list row followed by a divider. Taps report the same task instance back through
 * onClickTask. The row takes its state only from its arguments, apart from the remembered
 * interaction source.
 */
@Composable
fun TaskItem(
    task: LocalTask,
    taskType: TaskTypeEntity?,
    location: Location?,
    isVip: Boolean,
    onClickTask: (LocalTask) -> Unit,
) {
    // Location.distanceTo returns meters as a Float. The value is null whenever no device location
    // is known, which hides the distance line and keeps the background white.
    val distance = location?.distanceTo(task.location)

    // The threshold is strict. For example, 25f gives GREEN_ROUTE_BGS, while 40f or a null
    // distance gives WHITE.
    val backgroundColor = if (distance != null && distance < 40f) {
        GREEN_ROUTE_BGS
    } else {
        WHITE
    }
    // remember keeps one interaction source across recompositions, so the ripple state is not
    // reset each time the row redraws.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val horizontalPadding = 4.dp

    // clickable is applied before the background modifiers, so the background sits inside it and
    // the ripple draws over the coloured background across the full width.
    val intermediate = Modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = interactionSource,
            indication = ripple()
        ) {
            onClickTask(task)
        }
    // Both branches receive the same distance-based colour. isVip only selects which background
    // extension wraps the clickable modifier.
    val intermediateBackground = if (isVip) {
        intermediate.vipTaskBackground(backgroundColor)
    } else {
        intermediate.normalTaskBackground(backgroundColor)
    }
    // Applied last, so the row is at least 48dp tall even when every text is short.
    val modifier = intermediateBackground.heightIn(min = 48.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 1. Priority
        Column(
            modifier = Modifier
                .width(42.dp)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null priority shows an empty string. The fixed 42dp column width keeps the middle
            // column aligned across rows either way.
            Text(
                text = task.priority?.toString() ?: "",
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // The icon is shown only for VIP tasks. It has no content description, so
            // accessibility services skip it.
            if (isVip) {
                Icon(
                    painterResource(R.drawable.warnings_triangle),
                    contentDescription = null,
                    tint = VIP_START_GRADIENT
                )
            }
        }
        // 2. Address, customer and distance to task when location is known
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No maxLines is set, so long addresses wrap and make the row taller rather than being
            // cut.
            Text(
                text = task.address,
                fontSize = 16.sp,
                style = MaterialTheme.typography.bodyLarge
            )
            // The spacer and customer view are both skipped when customer is null, so no empty gap
            // is left.
            if (task.customer != null) {
                Spacer(Modifier.size(4.dp))
                // The factory runs once, when the view is created. The update block runs on later
                // recompositions, so it is what keeps the text current if the same row is reused
                // for a task with a different customer.
                AndroidView(
                    factory = { context ->
                        EllipsizingTextView(context, null, android.R.attr.textViewStyle).apply {
                            maxLines = 3
                            ellipsize = TextUtils.TruncateAt.END
                            // TextView's textSize setter reads its value as scaled pixels, so
                            // 12.sp.value (12f) gives 12sp, matching Compose sizing.
                            textSize = 12.sp.value
                            typeface = Typeface.SANS_SERIF
                            text = task.customer
                            // Passing a null theme resolves the colour without theme attributes.
                            setTextColor(resources.getColor(android.R.color.black, null))
                        }
                    },
                    update = {
                        it.text = task.customer
                    }
                )
            }
            if (distance != null) {
                // The unit labels are read with stringResource inside the composition and handed
                // to the formatter, which returns the text shown after the prefix.
                val distanceString = distance.asDistanceString(
                    stringResource(R.string.meters_label),
                    stringResource(R.string.kilometers_label)
                )
                Spacer(Modifier.size(4.dp))

                Text(
                    // TODO: Use string resources
                    text = "расстояние: $distanceString",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // 3. Time limits, task status and type, volume of containers
        Column(
            modifier = Modifier.padding(start = 8.dp, end = horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The outer Row places the time box and the type icon side by side. The volume text
            // goes below them.
            Row {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .wrapContentSize()
                        .clip(RoundedCornerShape(4.dp))
                        .background(MENU_BGS)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // This label column is end-aligned and the value column beside it is
                    // start-aligned. Both use 2dp spacing and bodySmall, so each label lines up
                    // with its time value.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // TODO: Use string resources
                        Text(
                            text = "с",
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = "до",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Both limits are formatted with asTime and shown in bold, so they stand
                        // out from their labels.
                        Text(
                            text = task.timeLimitFrom.asTime(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = task.timeLimitTo.asTime(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // Fixed gap between the time box and the status circle.
                Spacer(Modifier.size(12.dp))
                // 4. Task type
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = taskStatusFor(task.statusId).iconColor,
                            shape = CircleShape
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 40dp circle has 8dp padding on each side, which leaves 24dp. The 32dp
                    // size request is held to that 24dp limit. The white tint makes the icon
                    // visible over the status colour.
                    AsyncImage(
                        model = taskType?.iconUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp),
                        placeholder = painterResource(R.drawable.ic_android_black_24dp),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.Center,
                        colorFilter = ColorFilter.tint(WHITE)
                    )
                }
            }
            // Used only for the "3" after the meters label, so the unit reads as cubic meters.
            val superscript = SpanStyle(
                fontSize = MaterialTheme.typography.bodySmall.fontSize,
                baselineShift = BaselineShift.Superscript,
            )
            val totalVolume = buildAnnotatedString {
                // Containers with a null volume count as zero, and an empty list gives 0.0. For
                // example, volumes 0.75, null and 1.1 sum to 1.85.
                val volume = task.containers.fold(0.0) { acc, local ->
                    acc + (local.volume?.toDouble() ?: 0.0)
                }

                // The formatted number, the meters label and the superscript 3 are appended in
                // that order into one AnnotatedString, so they render as a single text.
                append(volume.asVolumeText())
                append(stringResource(R.string.meters_label))
                withStyle(superscript) {
                    append("3")
                }
            }

            // Aligned to the column's end, so the volume sits under the right edge of the type
            // icon.
            Text(
                text = totalVolume,
                modifier = Modifier.align(Alignment.End),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    // Placed after the Row, not inside it, so the divider spans the full width below each item.
    HorizontalDivider()
}

/**
 * Baseline case: a sample task, a known task type, a known location and a non-VIP row. The
 * previews below change mostly one of these inputs at a time.
 */
@Preview
@Composable
private fun TaskItemPreview() {
    TaskItem(
        task = LocalStaticData.localTask,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemLongCustomerPreview() {
    // Long customer text, to show the three-line limit with an ellipsis at the end.
    TaskItem(
        task = LocalStaticData.taskLongCustomerLocal,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemNoStatusPreview() {
    // This preview and the ones after it change only the task's status, which changes the colour
    // of the circle behind the type icon.
    TaskItem(
        task = LocalStaticData.taskNoStatus,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemClearedPreview() {
    TaskItem(
        task = LocalStaticData.taskCleared,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemClearedWithProblemsPreview() {
    TaskItem(
        task = LocalStaticData.taskClearedWithProblems,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemWaitingPreview() {
    TaskItem(
        task = LocalStaticData.taskWaiting,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemNotVisitedPreview() {
    TaskItem(
        task = LocalStaticData.taskNotVisited,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemNotClearedPreview() {
    TaskItem(
        task = LocalStaticData.taskNotCleared,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemUnknownStatusPreview() {
    TaskItem(
        task = LocalStaticData.taskUnknownStatus,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemNearMePreview() {
    // Pairs a Moscow sample task with the Moscow location. The background turns green only if the
    // computed distance is under 40 meters.
    TaskItem(
        task = LocalStaticData.taskMoscow,
        taskType = LocalStaticData.taskType,
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemPreviewNoLocation() {
    // A null location removes the distance line and forces the white background.
    TaskItem(
        task = LocalStaticData.localTask,
        taskType = LocalStaticData.taskType,
        location = null,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemPreviewNoPriority() {
    // The priority column renders empty while keeping its width. With no location, the distance
    // line is hidden too.
    TaskItem(
        task = LocalStaticData.taskNoPriority,
        taskType = LocalStaticData.taskType,
        location = null,
        isVip = false,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemPreviewNoClient() {
    // This is the only preview with isVip set to true, so it shows the warning icon and the VIP
    // background. It also uses a different task type and a task with no customer.
    TaskItem(
        task = LocalStaticData.taskNoClient,
        taskType = LocalStaticData.taskTypes[1],
        location = Locations.moscow,
        isVip = true,
        onClickTask = {}
    )
}

@Preview
@Composable
private fun TaskItemPreviewLongAddress() {
    // A long address, to show the middle column wrapping and the row growing taller.
    TaskItem(
        task = LocalStaticData.taskLongAddress,
        taskType = LocalStaticData.taskTypes[1],
        location = Locations.moscow,
        isVip = false,
        onClickTask = {}
    )
}
