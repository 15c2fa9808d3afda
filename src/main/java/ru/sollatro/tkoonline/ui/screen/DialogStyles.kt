/*
 * Builds a reusable dialog frame in Compose: a rounded, elevated card that holds caller content,
 * with a circular close button overlapping its top-right corner. The titled variant calls the base
 * frame. It adds a grey header with centered white text above a padded column for the caller's
 * content. The dialog is dismissed only through the close button's `dismiss` callback, because
 * taps on the card are absorbed. Two previews render each variant with the logo image.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.APP_GREY
import ru.sollatro.tkoonline.ui.theme.CLOSE_BUTTON_BGS
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.WHITE

/**
 * Preview of the untitled frame with a cropped 16:9 logo as its only content.
 */
@Composable
@Preview
private fun AppDialogPreview() {
    AppDialog(
        dismiss = {},
        content = {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f),
                contentScale = ContentScale.Crop
            )
        }
    )
}

/**
 * Base dialog frame: the caller's content goes straight into the card's ColumnScope, and `dismiss`
 * is wired only to the close button.
 */
@Composable
fun AppDialog(
    dismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // TopEnd alignment pins the close button to the box's top-right corner. The card is inset
    // 20dp, so a 40dp button spans 0–40dp from that corner and its center lands on the card's
    // corner.
    Box(
        modifier = Modifier
            .padding(12.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        // The clickable with no indication and an empty onClick absorbs taps on the card without a
        // ripple, so clickable ancestors do not receive them.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 128.dp)
                .padding(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            shape = RoundedCornerShape(16.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            content = content,
        )
        // The close button draws its own circular background and a 2dp white ring. Every elevation
        // state is zeroed so no shadow shows as it is pressed, hovered or focused.
        FloatingActionButton(
            onClick = dismiss,
            modifier = Modifier
                .size(40.dp)
                .background(
                    CLOSE_BUTTON_BGS,
                    CircleShape,
                )
                .border(2.dp, WHITE, CircleShape),
            shape = CircleShape,
            containerColor = CLOSE_BUTTON_BGS,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
        ) {
            // The icon has no content description, so accessibility services get no label for the
            // close action.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = WHITE,
            )
        }
    }
}

/**
 * Preview of the titled variant with the same logo content.
 */
@Composable
@Preview
private fun AppDialogWithTitlePreview() {
    AppDialog(
        title = "Title",
        dismiss = {},
        content = {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f),
                contentScale = ContentScale.Crop
            )
        }
    )
}

/**
 * Titled variant. `modifier` is applied only to the inner content column, not to the card or the
 * header.
 */
@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    title: String,
    dismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Delegates to the base frame, so the card, the tap absorption and the close button behave as
    // in the untitled dialog.
    AppDialog(dismiss = dismiss) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Full-width header with rounded top corners and square bottom corners, so it meets
            // the content area without a gap. The explicit fontSize and fontWeight take precedence
            // over those in `roboto700`.
            Text(
                title,
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp,
                        )
                    )
                    .background(APP_GREY)
                    .padding(16.dp),
                color = WHITE,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = RDTypography.roboto700,
            )

            // Content is start-aligned and padded 18dp horizontally and 30dp vertically, unlike
            // the centered outer column.
            Column(
                modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Runs the caller's content in this inner column's ColumnScope, below the header.
                content()
            }
        }
    }
}
