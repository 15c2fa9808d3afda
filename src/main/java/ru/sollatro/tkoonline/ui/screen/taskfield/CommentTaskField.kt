/*
 * Shows a task's comment under a title, and draws nothing at all when the comment is null or
 * blank. The three previews cover a filled, a null and an empty comment. The real field gives the
 * title and caller's modifier to BlockWithTitle and puts a padded 16 sp Text inside it.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview
@Composable
private fun CommentTaskFieldPreview() {
    RecycleDriverAppTheme {
        CommentTaskField(
            title = "Комментарий",
            text = "Комментарий к задаче",
            modifier = Modifier,
        )
    }
}

@Preview
@Composable
private fun CommentTaskFieldNullCommentPreview() {
    RecycleDriverAppTheme {
        CommentTaskField(
            title = "Комментарий",
            text = null,
            modifier = Modifier,
        )
    }
}

@Preview
@Composable
private fun CommentTaskFieldBlankCommentPreview() {
    // With "" the blank check returns early, so this preview should render empty.
    RecycleDriverAppTheme {
        CommentTaskField(
            title = "Комментарий",
            text = "",
            modifier = Modifier,
        )
    }
}

@Composable
fun CommentTaskField(
    title: String,
    text: String?,
    modifier: Modifier,
) {
    // isNullOrBlank also catches whitespace-only text such as "   ", so the title is hidden too;
    // past this line text is smart-cast to a non-null String.
    if (text.isNullOrBlank()) return
    BlockWithTitle(
        title = title,
        modifier = modifier,
    ) {
        // A fresh Modifier is used here because the caller's modifier belongs to the outer block
        // only.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            text = text,
            fontSize = 16.sp,
            style = RDTypography.roboto400,
        )
    }
}
