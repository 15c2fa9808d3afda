/*
 * Formats a volume number as text and shows it, or an error message, in horizontally centered
 * Compose banner rows. asVolumeText turns a Double into a three-decimal string and trims its
 * fractional tail. TaskVolumeView puts that string between a label and a meters unit with a
 * superscript 3, all aligned by baseline. ErrorBannerView reuses the same banner for red, centered
 * text, and the previews render both under the app theme.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.APP_RED
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/**
 * Matches any single non-digit character; the `in` check below is true when the text contains at
 * least one.
 */
private val notNumberRegex = Regex("\\D")

// Drops trailing zeros and decimal separators while the text still holds a non-digit
fun Double.asVolumeText(): String =
    "%.3f".format(this).let { text ->
        var result = text
        // The decimal separator follows the default locale, so both ',' and '.' are trimmed.
        // Example: 10.0 gives "10,000", then "10,", then "10", which has no non-digit left, so
        // trimming stops before the integer zero; 2.5 stops at "2,5".
        while (result.length > 1 && notNumberRegex in result && result.last() in "0,.") {
            result = result.substring(0, result.length - 1)
        }
        result
    }

@Composable
private fun HorizontalBannerView(
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit,
) =
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal-weight spacers on both sides push the content to the horizontal center of the row.
        Spacer(modifier = Modifier.weight(1f))
        content()
        Spacer(modifier = Modifier.weight(1f))
    }

@Composable
fun TaskVolumeView(
    volume: Double,
    modifier: Modifier,
) {
    val typography = MaterialTheme.typography
    // Remembered without keys, so the style keeps the bodySmall size read on first composition.
    val cubicSup = remember {
        SpanStyle(
            fontSize = typography.bodySmall.fontSize,
            baselineShift = BaselineShift.Superscript
        )
    }
    HorizontalBannerView(modifier = modifier) {
        // The three Texts share one baseline-alignment modifier, so the label, the number and the
        // unit sit on a common text baseline despite their different sizes.
        val alignByBaselineModifier = Modifier.alignByBaseline()
        Text(
            text = stringResource(R.string.total_volume),
            style = MaterialTheme.typography.headlineSmall,
            modifier = alignByBaselineModifier,
        )
        Text(
            text = volume.asVolumeText(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
            modifier = alignByBaselineModifier,
        )
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.meters_label))
                // Raising "3" after the meters label writes the cubic unit without a special
                // glyph.
                withStyle(cubicSup) {
                    append("3")
                }
            },
            modifier = alignByBaselineModifier,
        )
    }
}

@Preview
@Composable
private fun TaskVolumeViewPreview() =
    RecycleDriverAppTheme {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TaskVolumeView(volume = 0.123, modifier = Modifier)
            // The second copy inside a Card previews the banner on a card surface.
            Card {
                TaskVolumeView(volume = 0.123, modifier = Modifier)
            }
        }
    }

@Composable
fun ErrorBannerView(
    errorMessage: String,
    modifier: Modifier,
) =
    HorizontalBannerView(modifier = modifier) {
        Text(
            text = errorMessage,
            color = APP_RED,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            modifier = Modifier.alignByBaseline(),
        )
    }

@Preview
@Composable
private fun ErrorBannerViewView() =
    RecycleDriverAppTheme {
        // The explicit line break previews how a multi-line message wraps and centers.
        ErrorBannerView("Водитель заблокирован из-за низкого рейта. Пожалуйста,\nсвяжитесь с сервисом ориентации", modifier = Modifier)
    }
