/*
 * Composable views that show and edit a container volume in cubic meters, held as a string.
 * ContainerVolumeView either shows a value with a superscript unit, or picks an editor. With a
 * non-empty list of allowed values it offers a dropdown; otherwise it offers a stepper with plus
 * and minus buttons around a free-text field. The field keeps its own text state and cleans each
 * keystroke into a US-format number capped at the maximum, reporting it through the callback. A
 * LaunchedEffect pushes outside changes back into the field. The stepper buttons and the dropdown
 * work only from the volume passed in, so callers must feed each reported value back to see it
 * change.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.local.containerLocalValues
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.TEXT_COUNT_GREY
import ru.sollatro.tkoonline.ui.theme.WHITE

/**
 * Amount the stepper's plus and minus buttons add to or take from the current volume.
 */
private const val VOLUME_STEP = 0.1f

/**
 * The largest volume, for both typed input and the plus button.
 */
private const val MAX_VOLUME = "40"

/**
 * Style of the number itself, used directly as the edit field's text style.
 */
private val volumeTextStyle = RDTypography.roboto700.copy(
    fontSize = 24.sp,
    lineHeight = 32.sp,
    color = DIALOG_BUTTON_GREY,
)

/**
 * Span form of the number style, for use inside annotated strings.
 */
private val volumeTextSpanStyle = volumeTextStyle.toSpanStyle()

/**
 * Style of the unit after the number: smaller and in a lighter grey.
 */
private val postfixTextStyle = RDTypography.roboto700.copy(
    fontSize = 20.sp,
    lineHeight = 20.sp,
    color = TEXT_COUNT_GREY,
)

private val postfixTextSpanStyle = postfixTextStyle.toSpanStyle()

/**
 * Preview of the read-only view with a fixed value of 10.
 */
@Composable
@PreviewCombined
private fun ContainerVolumeViewPreview() {
    RecycleDriverAppTheme {
        ContainerVolumeView(
            volume = "10"
        )
    }
}

/**
 * Показ значения объема контейнера.
 *
 * @param volume - объем
 */
@Composable
fun ContainerVolumeView(
    volume: String,
    modifier: Modifier = Modifier,
) {
    // The number and the unit are built as one annotated string, so each part keeps its own span
    // style within a single Text; the "3" is shifted up to read as cubic meters.
    val text = buildAnnotatedString {
        withStyle(style = volumeTextSpanStyle) {
            append(volume)
        }
        withStyle(style = postfixTextSpanStyle) {
            append(" ")
            append(stringResource(R.string.meters_label))
            withStyle(style = getSuperscript()) { append("3") }
        }
    }
    Text(
        text = text,
        modifier = modifier,
    )
}

@Composable
@PreviewCombined
private fun ContainerVolumeEditViewPreview() {
    // Two editors share one state, so typing in one shows how the LaunchedEffect syncs the other.
    var volume by remember { mutableStateOf("1") }
    RecycleDriverAppTheme {
        Column {
            Spacer(Modifier.size(128.dp))
            ContainerVolumeEditView(
                volume = volume,
                onVolumeChange = { volume = it },
            )
            Spacer(Modifier.size(32.dp))
            ContainerVolumeEditView(
                volume = volume,
                onVolumeChange = { volume = it },
            )
        }
    }
}

/**
 * Редактирование объема контейнера.
 *
 * @param volume - объем
 */
@Composable
fun ContainerVolumeEditView(
    modifier: Modifier = Modifier,
    volume: String,
    onVolumeChange: (String) -> Unit,
    maxVolumeString: String = MAX_VOLUME,
) {
    // Locale.US is fixed so parsing and the decimal separator stay "." whatever the device locale;
    // remember builds the formatter and separator once per composition.
    val usFormat = remember { NumberFormat.getInstance(Locale.US) }
    val decimalSeparator = remember { DecimalFormatSymbols(Locale.US).decimalSeparator.toString() }

    // The volume only seeds the field here; later changes to it reach the field through the
    // LaunchedEffect below.
    val textFieldState = rememberTextFieldState(volume, TextRange(volume.length))
    // Focus is kept in state so the effect can check whether the user is editing right now.
    val focus = remember { mutableStateOf(false) }
    // Reruns whenever the caller's volume changes and copies it into the field if the texts
    // differ.
    LaunchedEffect(volume) {
        if (textFieldState.text.toString() != volume) {
            // The one case skipped is a focused, empty field while the volume is "0". The
            // empty-input branch of the transformation reports exactly that, so a user who clears
            // the field to retype keeps it empty instead of seeing "0" put back.
            if (!focus.value || volume != "0" || textFieldState.text.isNotEmpty())
                textFieldState.setTextAndPlaceCursorAtEnd(volume)
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The field sits on the same baseline as the unit text, and IntrinsicSize.Min keeps it
        // only as wide as its content, so the unit follows the digits.
        BasicTextField(
            state = textFieldState,
            modifier = Modifier
                .alignByBaseline()
                .width(IntrinsicSize.Min)
                .onFocusChanged { focusState ->
                    val volume = textFieldState.text
                    // Gaining focus rewrites the same text to move the cursor to the end. Losing
                    // focus with a blank field writes "0", so the field never stays empty.
                    focus.value = focusState.isFocused
                    if (focusState.isFocused) {
                        textFieldState.setTextAndPlaceCursorAtEnd(volume.toString())
                    } else {
                        if (volume.isBlank()) {
                            textFieldState.setTextAndPlaceCursorAtEnd("0")
                        }
                    }
                },
            inputTransformation = remember(usFormat, onVolumeChange, maxVolumeString) {
                // Runs on every user edit and rewrites the buffer into a clean number.
                InputTransformation {
                    val value = this.asCharSequence()
                    if (value.isEmpty()) {
                        // Empty input is allowed in the field, but the caller is told "0"; the
                        // buffer is left unchanged.
                        onVolumeChange(0.toString())
                        return@InputTransformation
                    }

                    // Keeps only digits and separators and turns each comma or dot into the US
                    // ".": for example "12,5" becomes "12.5".
                    var correctValue = value
                        .replace("[^0-9.,]".toRegex(), "")
                        .replace("[.,]".toRegex(), decimalSeparator)
                    // Only the first separator survives: "1.2.3" splits into "1" and "2.3", and
                    // the right part loses its dots, giving "1.23".
                    if (decimalSeparator in correctValue) {
                        val left = correctValue.substringBefore(decimalSeparator)
                        val right = correctValue
                            .substringAfter(decimalSeparator)
                            .replace(".", "")
                        correctValue = left + decimalSeparator + right
                    }
                    // Caps length at five characters, so "12.345" becomes "12.34".
                    correctValue = correctValue.take(5)

                    // Anything above the maximum is replaced by the maximum string itself: with
                    // the default, typing "50" gives "40".
                    try {
                        val containerVolume = usFormat.parse(correctValue)!!.toFloat()
                        val maxVolume = usFormat.parse(maxVolumeString)!!.toFloat()
                        if (containerVolume > maxVolume) {
                            correctValue = maxVolumeString
                        }
                        // The whole buffer is replaced so the field shows the cleaned text, which
                        // is also the value reported.
                        replace(0, value.length, correctValue)
                        onVolumeChange(correctValue)
                    } catch (e: Throwable) {
                        logUI(e)
                        revertAllChanges()
                    }
                }
            },
            textStyle = volumeTextStyle.copy(textAlign = TextAlign.End),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Unit text on the same baseline as the field, built like the one in the read-only view.
        val text = buildAnnotatedString {
            append(" ")
            append(stringResource(R.string.meters_label))
            withStyle(style = getSuperscript()) { append("3") }
        }
        Text(
            text = text,
            modifier = Modifier.alignByBaseline(),
            style = postfixTextStyle,
        )
    }
}

/**
 * Picks the editor. A non-empty list gives the dropdown; a null or empty list gives the stepper
 * with a free-text field.
 */
@Composable
fun ContainerVolumeView(
    volume: String,
    availableValues: List<String>?,
    changeVolume: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!availableValues.isNullOrEmpty()) {
        ContainerVolumeFromAvailableView(
            volume = volume,
            availableValues = availableValues,
            changeVolume = changeVolume,
            modifier = modifier,
        )
    } else {
        ContainerVolumeNoAvailableView(
            volume = volume,
            changeVolume = changeVolume,
            modifier = modifier,
        )
    }
}

/**
 * Preview of the dropdown editor over the local list of values.
 */
@Composable
@PreviewCombined
fun ContainerVolumeFromAvailableViewPreview() {
    var volume by remember { mutableStateOf("1000") }
    RecycleDriverAppTheme {
        ContainerVolumeFromAvailableView(
            volume = volume,
            availableValues = containerLocalValues,
            changeVolume = { volume = it },
        )
    }
}

/**
 * Preview that also renders the dropdown editor with the local list of values.
 */
@Composable
@PreviewCombined
fun ContainerVolumeFromEmptyListViewPreview() {
    var volume by remember { mutableStateOf("1000") }
    RecycleDriverAppTheme {
        ContainerVolumeFromAvailableView(
            volume = volume,
            availableValues = containerLocalValues,
            changeVolume = { volume = it },
        )
    }
}


/**
 * Span for the superscript "3". It reads the theme's small body font size, which is why it must be
 * called from composition.
 */
@Composable
private fun getSuperscript(): SpanStyle {
    return SpanStyle(
        fontSize = MaterialTheme.typography.bodySmall.fontSize,
        baselineShift = BaselineShift.Superscript
    )
}

@Composable
private fun ContainerVolumeFromAvailableView(
    volume: String,
    availableValues: List<String>,
    changeVolume: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Whether the dropdown is open. Tapping the value row or the plus button opens it, and
    // dismissal closes it.
    val selectType = remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An invisible button that does nothing and takes the same space as a minus icon, so this
        // layout lines up with the stepper's column.
        IconButton(
            onClick = { },
            modifier = Modifier.alpha(0.0f),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_btn_volume_minus),
                    contentDescription = null,
                )
            },
        )
        // Tapping the number or its unit opens the list as well.
        Row(
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier.clickable { selectType.value = true }
        ) {
            Text(
                text = volume,
                modifier = Modifier.alignByBaseline(),
                fontSize = 24.sp,
                lineHeight = 32.sp,
                style = RDTypography.roboto700,
                color = DIALOG_BUTTON_GREY,
            )
            val text = buildAnnotatedString {
                append(" ")
                append(stringResource(R.string.meters_label))
                withStyle(style = getSuperscript()) { append("3") }
            }
            Text(
                text = text,
                modifier = Modifier.alignByBaseline(),
                fontSize = 20.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto700,
                color = TEXT_COUNT_GREY,
            )
        }
        IconButton(
            onClick = { selectType.value = true },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_btn_volume_plus),
                    contentDescription = null,
                )
            },
        )
    }
    // The menu takes the current volume to highlight it and passes the chosen value straight to
    // the caller.
    ContainerValueSelectionView(
        modifier = modifier,
        availableValues = availableValues,
        selectedValue = volume,
        expanded = selectType.value,
        onDismissRequest = { selectType.value = false },
        onSelectVolume = changeVolume,
    )
}

@Composable
@PreviewCombined
private fun ContainerVolumeViewNoAvailablePreview() {
    var value by remember { mutableStateOf("1") }
    RecycleDriverAppTheme {
        ContainerVolumeNoAvailableView(
            volume = value,
            changeVolume = { value = it },
        )
    }
}

@Composable
private fun ContainerVolumeNoAvailableView(
    volume: String,
    changeVolume: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // At most two fractional digits are printed, so stepping shows results such as "1.1".
    val format = remember { NumberFormat.getInstance(Locale.US).apply { maximumFractionDigits = 2 } }
    // A volume that cannot be parsed is logged and treated as 0, so the buttons still work from
    // zero.
    val volumeValue = try {
        format.parse(volume)?.toFloat() ?: 0.0f
    } catch (e: Throwable) {
        logUI(e)
        0.0f
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // With volume "1", a tap reports 1 + 0.1, formatted as "1.1".
        IconButton(
            onClick = {
                logUI("Click ChangeValue [+step]")
                // The result never goes above MAX_VOLUME, the edit field's limit.
                changeVolume(format.format(min(MAX_VOLUME.toFloat(), volumeValue + VOLUME_STEP)))
            },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_btn_volume_plus),
                    contentDescription = null,
                )
            },
        )
        // The same callback serves the buttons and typed input, so both paths report to the caller
        // in the same way.
        ContainerVolumeEditView(
            volume = volume,
            onVolumeChange = changeVolume,
        )
        // Stepping down stops at zero: a value of 0.05 becomes max(0, -0.05), reported as "0".
        IconButton(
            onClick = {
                if (volumeValue > 0.0f) {
                    logUI("Click ChangeValue [-step]")
                    changeVolume(format.format(max(0.0f, volumeValue - VOLUME_STEP)))
                }
            },
            modifier = if (volumeValue < VOLUME_STEP) Modifier.alpha(0.0f) else Modifier,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_btn_volume_minus),
                    contentDescription = null,
                )
            },
        )
    }
}

/**
 * Preview of the dropdown alone, opened by a button, with the selected value shown as text.
 */
@Composable
@PreviewCombined
private fun ContainerVolumeSelectionView() {
    var selectedVolume by remember { mutableStateOf("1") }
    val expanded = remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Selected volume=$selectedVolume")
            Button(
                onClick = { expanded.value = true },
                content = {
                    Text("Show dropdown")
                },
            )
            ContainerValueSelectionView(
                modifier = Modifier,
                availableValues = containerLocalValues,
                selectedValue = selectedVolume,
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                onSelectVolume = {
                    selectedVolume = it
                    expanded.value = false
                },
            )
        }
    }
}

/**
 * Shows the allowed values in a dropdown whose height is capped at 480 dp, with the selected value
 * highlighted.
 */
@Composable
private fun ContainerValueSelectionView(
    modifier: Modifier,
    availableValues: List<String>,
    selectedValue: String,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onSelectVolume: (String) -> Unit,
) {
    // This logs on every composition while open, not only when the menu first opens.
    if (expanded) {
        logUI("Click ChangeValue DropDown")
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.requiredSizeIn(maxHeight = 480.dp),
    ) {
        // A divider goes before every item but the first, except the selected item, whose green
        // box has no line just above it.
        availableValues.forEachIndexed { index, value ->
            if (index > 0 && availableValues[index] != selectedValue && value != selectedValue) {
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                )
            }
            // Each row shows the value and reports taps through the callbacks.
            VolumeItemView(
                value = value,
                selectedValue = selectedValue,
                onDismissRequest = onDismissRequest,
                onSelectType = onSelectVolume
            )
        }
    }
}

/**
 * Preview of an item that toggles between plain and selected when tapped.
 */
@Composable
@PreviewCombined
private fun VolumeItemViewPreview() {
    val selected = remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        VolumeItemView(
            value = "1",
            selectedValue = if (selected.value) "1" else "11",
            onDismissRequest = { },
        ) {
            selected.value = !selected.value
        }
    }
}

/**
 * Preview of the same toggling item, starting out selected.
 */
@Composable
@PreviewCombined
private fun VolumeItemSelectedViewPreview() {
    val selected = remember { mutableStateOf(true) }
    RecycleDriverAppTheme {
        VolumeItemView(
            value = "1",
            selectedValue = if (selected.value) "1" else "11",
            onDismissRequest = { },
        ) {
            selected.value = !selected.value
        }
    }
}

/**
 * A row counts as selected when its text equals the selected value exactly, so "1" and "1.0"
 * differ.
 */
@Composable
private fun VolumeItemView(
    value: String,
    selectedValue: String,
    onDismissRequest: () -> Unit,
    onSelectType: (String) -> Unit,
) {
    DropdownMenuItem(
        text = {
            val isSelected = value == selectedValue
            val modifier = Modifier
                .widthIn(min = 128.dp)
                .let {
                    // The selected row gets a rounded green background before padding, so the
                    // colour fills the padded area. Its text is white and larger.
                    if (isSelected) {
                        it
                            .clip(RoundedCornerShape(4.dp))
                            .background(APP_GREEN)
                    } else {
                        it
                    }
                }
                .padding(12.dp)
            val postfix = buildAnnotatedString {
                // The row text is the value followed by the unit and the superscript "3", built
                // the same way as the other views.
                append(value)
                append(" ")
                append(stringResource(R.string.meters_label))
                withStyle(style = getSuperscript()) { append("3") }
            }
            Text(
                text = postfix,
                modifier = modifier,
                fontSize = if (isSelected) 24.sp else 16.sp,
                lineHeight = 20.sp,
                style = RDTypography.roboto700.copy(textAlign = TextAlign.Center),
                color = if (isSelected) WHITE else BLACK,
            )
        },
        onClick = {
            onSelectType(value)
            onDismissRequest()
        }
    )
}
