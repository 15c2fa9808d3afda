/*
 * Shows one task as a dialog card with its address, a task-type icon, the distance from a given
 * location, a route graphic and two buttons. TaskCardDialog puts everything inside AppDialog,
 * titled with the task's status title. The distance is worked out only when a location is passed
 * in, and it is then split into a kilometre part and a metre part. The open button passes the task
 * to openTask and the OK button calls dismiss. The dialog keeps no state of its own, and the
 * previews render it with static sample tasks.
 */
package ru.sollatro.tkoonline.ui.screen

import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.text.TextUtils
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.gps.hasDistancePart
import ru.sollatro.tkoonline.model.gps.kiloMetersPart
import ru.sollatro.tkoonline.model.gps.metersPart
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.taskStatusFor
import ru.sollatro.tkoonline.ui.theme.PHONE_GREY
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.view.EllipsizingTextView

/**
 * Both buttons share this style, so their labels have the same size, weight, line height and
 * centring.
 */
private val buttonTextStyle = RDTypography.roboto500.copy(
    fontSize = 16.sp,
    textAlign = TextAlign.Center,
    lineHeight = 20.sp
)

/**
 * Renders at twice the font scale on a short screen, to check how the address, distance and
 * buttons cope when the text grows.
 */
@Preview(name = "small screen", device = "spec:width=411dp,height=700dp.1", fontScale = 2f)
@Composable
private fun TaskCardDialogPreviewSmallScreen() {
    TaskCardDialog(
        task = LocalStaticData.localTask,
        location = Locations.tver,
        openTask = {},
        dismiss = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun TaskCardDialogPreview() {
    TaskCardDialog(
        task = LocalStaticData.localTask,
        location = Locations.tver,
        openTask = {},
        dismiss = {}
    )
}

/**
 * Uses the sample task with a long address, so the start-truncating address view and its
 * seven-line limit can be seen.
 */
@Composable
@Preview(showBackground = true)
private fun TaskCardDialogWithLongAddressPreview() {
    TaskCardDialog(
        task = LocalStaticData.taskWithLongAddress,
        location = Locations.tver,
        openTask = {},
        dismiss = {}
    )
}

/**
 * A null location hides the distance text but keeps the route row. openTask receives the same task
 * instance that was passed in. The same dismiss lambda goes to AppDialog and to the OK button, so
 * closing the dialog and pressing OK have the same effect.
 */
@Composable
fun TaskCardDialog(
    task: LocalTask,
    location: Location?,
    openTask: (LocalTask) -> Unit,
    dismiss: () -> Unit
) {
    AppDialog(
        modifier = Modifier
            .fillMaxWidth(),
        title = task.status.title,
        dismiss = dismiss
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the address column take whatever width the optional icon circle
            // leaves, so the circle keeps its 40dp plus padding.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.address),
                    fontSize = 18.sp,
                    style = RDTypography.roboto500,
                    color = Color.Black,
                )
                Spacer(modifier = Modifier.size(12.dp))
                // Long addresses are truncated at the start, keeping the end visible
                AndroidView(
                    factory = { context: Context ->
                        EllipsizingTextView(context, null, android.R.attr.textViewStyle).apply {
                            maxLines = 7
                            ellipsize = TextUtils.TruncateAt.START
                            text = task.address
                            // TextView.textSize takes scaled pixels, so the plain 16 here matches
                            // the 16.sp used by the Compose texts.
                            textSize = 16.sp.value
                            typeface = Typeface.SANS_SERIF
                            // A null theme is passed, so the plain black system colour is used as
                            // is.
                            setTextColor(resources.getColor(android.R.color.black, null))
                        }
                    }
                )
            }

            // The circle appears only when both taskTypeEntity and its iconUrl are non-null. Its
            // fill colour comes from taskStatusFor(statusId), not from task.status. The white tint
            // recolours both the loaded icon and the placeholder shown while it loads.
            task.taskTypeEntity?.iconUrl?.let { url ->
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .size(40.dp)
                        .background(
                            taskStatusFor(task.statusId).iconColor,
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        placeholder = painterResource(id = R.drawable.ic_android_black_24dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(WHITE)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.distance),
            fontSize = 18.sp,
            lineHeight = 20.sp,
            style = RDTypography.roboto500
        )
        Spacer(modifier = Modifier.size(16.dp))


        // The distance row and the route row share one Box and are layered on top of each other
        Box(contentAlignment = Alignment.TopStart) {
            // Location.distanceTo returns metres. With no location, distance stays null and the
            // whole text row is skipped.
            var distance: Float? = null
            if (location != null) {
                distance = location.distanceTo(task.location)
            }
            distance?.let {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    // The metres value is split into a kilometre part and a metre part. Each part
                    // is shown only when hasDistancePart accepts it, so either text may be
                    // absent.
                    val meters = it.metersPart
                    val kilometers = it.kiloMetersPart

                    // If neither part passes hasDistancePart, the Row is still laid out but has no
                    // text in it.
                    if (kilometers.hasDistancePart) {
                        Text(
                            text = "$kilometers ${stringResource(id = R.string.kilometers_label)}",
                            fontSize = 18.sp,
                            lineHeight = 20.sp,
                            style = RDTypography.roboto700
                        )
                    }
                    if (meters.hasDistancePart) {
                        Text(
                            text = "$meters ${stringResource(id = R.string.meters_label)}",
                            fontSize = 18.sp,
                            lineHeight = 20.sp,
                            style = RDTypography.roboto700
                        )
                    }
                }
            }

            // Box stacks its children, so this row is drawn over the distance row. The 8dp top
            // padding only shifts it down a little and does not place it below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The bus icon at the start and the task icon at the end are both 40dp and grey,
                // so the row reads as a route from vehicle to task.
                Icon(
                    painter = painterResource(id = R.drawable.ic_bus),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = PHONE_GREY
                )

                Spacer(modifier = Modifier.size(24.dp))

                // weight(1f) gives the arrow all the width left after the two 40dp icons and the
                // two 24dp spacers. FIT_XY stretches the drawable to fill it, whatever its own
                // aspect ratio. The update block runs again on recomposition and sets the same
                // resource.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    factory = { ImageView(it) },
                    update = {
                        it.scaleType = ImageView.ScaleType.FIT_XY
                        it.setImageResource(R.drawable.arrow)
                    }
                )

                Spacer(modifier = Modifier.size(24.dp))

                // Unlike the circle icon above, this image is always composed and takes iconUrl
                // even when it is null. The placeholder drawable is shown while loading.
                AsyncImage(
                    model = task.taskTypeEntity?.iconUrl,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    placeholder = painterResource(id = R.drawable.ic_android_black_24dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(PHONE_GREY)
                )
            }
        }

        Spacer(modifier = Modifier.size(40.dp))

        // IntrinsicSize.Min sets the row height from its tallest child, and fillMaxHeight
        // stretches both buttons to that height. For example, if one label wraps to two lines at
        // large font scale, the other button grows to match.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The equal weights split the width left after the 18dp gap evenly between the two
            // buttons.
            AppButton(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                style = AppButtonStyle.Grey,
                onClick = { openTask(task) },
                text = stringResource(id = R.string.open_task),
                textStyle = buttonTextStyle
            )
            AppButton(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                style = AppButtonStyle.Green,
                onClick = dismiss,
                text = stringResource(id = R.string.button_ok),
                textStyle = buttonTextStyle
            )
        }
    }
}
