/*
 * Renders text in which every phone number found by detectPhones becomes a clickable link that is
 * passed to the platform URI handler. TextWithPhones reads the current UriHandler,
 * createAnnotatedString appends the whole text once and then adds a link over each detected
 * phone's range, and BasicText draws the result with the given style. Each link's tag holds the
 * phone value prefixed with "tel:". On click, that tag goes through removePhoneDelimitters before
 * it is opened.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark

import ru.sollatro.tkoonline.model.detectPhones
import ru.sollatro.tkoonline.model.removePhoneDelimitters

@Composable
@PreviewLightDark
private fun TextWithoutPhonesPreview() {
    TextWithPhones(text = "Some text")
}

@Composable
@PreviewLightDark
private fun TextWithSinglePhonesPreview() {
    TextWithPhones(text = "+7-900-000-00-01")
}

@Composable
@PreviewLightDark
private fun TextWithSeveralPhonesPreview() {
    TextWithPhones(
        text = "РОМАШКА ООО; +79000000002 8(900)000-00-03 8(900)000-00-04"
    )
}

@Composable
@PreviewLightDark
private fun TextWithLargeTextWithPhonesPreview() {
    TextWithPhones(
        text = """
            Звоните Василию, его номер 7900-000-00 05, он живет по адресу городская ул д 32, в случае экстренных ситуаций можно звонить по номерам 1*(12), *11#(3), 7 900 000-00-06, 91-1 +8-900 000-00 07 или связаться с диспетчером по номеру 5(453)3, если он не ответит, то звонить по номеру 7 903(345)73-646785732т.
        """.trimIndent(),
    )
}

@Composable
fun TextWithPhones(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
) {
    // Composition locals can only be read inside a composable, so the handler is fetched here and
    // passed to the plain builder function.
    val uri = LocalUriHandler.current
    val annotatedText = createAnnotatedString(text, uri)
    BasicText(annotatedText, modifier, style)
}

private fun createAnnotatedString(text: String, uri: UriHandler): AnnotatedString {
    val phones = text.detectPhones()
    return buildAnnotatedString {
        append(text)

        for (phone in phones) {
            // A Clickable annotation, not a Url one, routes the click through the listener below,
            // which can transform the tag before opening it.
            val link = LinkAnnotation.Clickable(
                tag = "tel:${phone.value}",
                styles = TextLinkStyles(
                    style = SpanStyle(Color.Blue),
                    hoveredStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                ),
                linkInteractionListener = { tag ->
                    uri.openUri((tag as LinkAnnotation.Clickable).tag.removePhoneDelimitters())
                },
            )
            // The phone range is inclusive while addLink takes an exclusive end, hence the +1; a
            // 16-character number at range 0..15 links offsets 0 until 16.
            addLink(link, phone.range.first, phone.range.last + 1)
        }
    }
}
