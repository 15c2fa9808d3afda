/*
 * Shows the dispatchers that can be called, and places a call to one on click. The public
 * composable collects the dispatcher list, a progress flag and the last error from the view model,
 * and wires refresh, back navigation and phone calls. It also requests one refresh while the list
 * is null or empty. A private stateless overload draws the header, a pull-to-refresh area holding
 * either the rows or an empty-state message, and a snackbar for protocol errors. The public
 * DispatcherItem draws each row, and its colours depend on the dispatcher's wasAtLastDay flag.
 */
package ru.sollatro.tkoonline.ui.screen

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.wasAtLastDay
import ru.sollatro.tkoonline.ui.theme.APP_LIGHT_GREY
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.MENU_TEXT_GREY
import ru.sollatro.tkoonline.ui.theme.PHONE_GREEN
import ru.sollatro.tkoonline.ui.theme.PHONE_GREY
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.uiMessage
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel

@Composable
fun DispatchersScreen(
    navHostController: NavHostController,
    dispatchersViewModel: DispatchersViewModel,
    phoneEventsViewModel: PhoneEventsViewModel
) {
    val dispatchers = dispatchersViewModel.dispatchers.collectAsState()
    val inProgress = dispatchersViewModel.inProgress.collectAsState(initial = false)
    val error = dispatchersViewModel.error.collectAsState()

    // A null list is passed down as empty, so the stateless screen has no null case and shows the
    // empty-state message instead.
    DispatchersScreen(
        dispatchers = dispatchers.value ?: emptyList(),
        inProgress = inProgress.value,
        onRefresh = dispatchersViewModel::refresh,
        onDispatcherClick = { dispatcher -> phoneEventsViewModel.callPhone(dispatcher.phone) },
        onBackClick = navHostController::popBackStack,
        error = error.value
    )

    // Load the list when nothing has been received yet
    if (dispatchers.value.isNullOrEmpty()) {
        // Keyed on Unit, the effect launches once when it enters composition and is not relaunched
        // while the list stays empty. If the list fills and later becomes empty again, the effect
        // leaves and re-enters composition and refreshes again.
        LaunchedEffect(Unit) {
            dispatchersViewModel.refresh()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DispatchersScreenPreview() {
    DispatchersScreen(
        dispatchers = LocalStaticData.dispatchers,
        inProgress = false,
        onRefresh = {},
        onDispatcherClick = {},
        onBackClick = {},
        error = null
    )
}

@Preview(showBackground = true)
@Composable
private fun DispatchersScreenNoDispatchersPreview() {
    DispatchersScreen(
        dispatchers = emptyList(),
        inProgress = false,
        onRefresh = {},
        onDispatcherClick = {},
        onBackClick = {},
        error = null
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DispatchersScreen(
    dispatchers: List<DispatcherEntity>,
    inProgress: Boolean,
    onRefresh: () -> Unit,
    onDispatcherClick: (DispatcherEntity) -> Unit,
    onBackClick: () -> Unit,
    error: Throwable?
) {
    // Snackbar visibility and the last handled error are remembered across recompositions, so
    // hiding the snackbar survives later recompositions with the same error.
    val (isSnackbarSend, setSnackbarSend) = remember { mutableStateOf(false) }
    var lastError: Throwable? by remember { mutableStateOf(null) }
    // Runs on every recomposition. A null error hides the snackbar, an error equal to the one
    // already handled changes nothing, and a new error is recorded but opens the snackbar only if
    // it is an ApiProtocolError. Example: after the user hides the snackbar for error E,
    // recomposing with E keeps it hidden, while a different ApiProtocolError F shows it again.
    when (error) {
        null -> {
            setSnackbarSend(false)
        }

        // The branch matches by equality with the stored error, so a repeat of the same error
        // object is ignored.
        lastError -> {}
        else -> {
            lastError = error
            if (error is ApiProtocolError) {
                lastError = error
                setSnackbarSend(true)
            }
        }
    }

    Box {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            TopMenu(
                stringResource(R.string.to_task_list),
                onBackClick
            )

            Text(
                modifier = Modifier.fillMaxWidth()
                    .background(WHITE)
                    .padding(18.dp),
                text = stringResource(R.string.available_dispatchers),
                color = MENU_TEXT_GREY,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )

            // The indicator's refreshing state follows inProgress, and a pull calls onRefresh,
            // which is the view model's refresh.
            val pullRefreshState = rememberPullRefreshState(inProgress, onRefresh)
            Box(Modifier.pullRefresh(pullRefreshState)) {
                // The empty-state view scrolls vertically so that pull-to-refresh still receives
                // the drag gesture when there are no rows.
                if (dispatchers.isEmpty()) NoDispatchersView()
                else DispatcherItemsList(dispatchers, onDispatcherClick)

                // Drawn after the content so it stays on top, centred at the top edge of the
                // refresh area.
                PullRefreshIndicator(
                    refreshing = inProgress,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }

        if (isSnackbarSend) {
            // If the stored error yields no message, nothing is shown even though the flag is set.
            val systemError = lastError?.uiMessage()
            if (systemError != null)
                // The hide button only clears the flag; lastError is kept, so the same error
                // cannot reopen the snackbar.
                Snackbar(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomCenter),
                    action = {
                        Button(onClick = { setSnackbarSend(false) }) {
                            Text(stringResource(R.string.hide))
                        }
                    }
                ) {
                    Text(systemError)
                }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun DispatcherItemsListPreview() {
    DispatcherItemsList(
        dispatchers = LocalStaticData.dispatchers,
        onDispatcherClick = {}
    )
}

@Composable
private fun DispatcherItemsList(
    dispatchers: List<DispatcherEntity>,
    onDispatcherClick: (DispatcherEntity) -> Unit,
) {
    // With TopCenter alignment and drawing order, the 8 dp gradient strip overlays the top edge of
    // the list.
    Box(contentAlignment = Alignment.TopCenter) {
        LazyColumn(modifier = Modifier.background(WHITE)) {
            // Rows are built by index with no keys, so Compose identifies each row by its position
            // in the list.
            items(dispatchers.size) { index ->
                DispatcherItem(
                    dispatcher = dispatchers[index],
                    onClickItem = onDispatcherClick
                )
            }
        }

        // Shadow under the header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Black.copy(alpha = 0.11f), Color.Transparent)
                    )
                )
        )
    }
}

@Composable
private fun NoDispatchersView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.no_dispatchers_message),
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun DispatcherItemWasTodayPreview() {
    DispatcherItem(LocalStaticData.dispatcherWasYesterday) {}
}

@Composable
@Preview(showBackground = true)
private fun DispatcherItemWasYesterdayPreview() {
    DispatcherItem(LocalStaticData.dispatcherWasToday) {}
}

@Composable
@Preview(showBackground = true)
private fun DispatcherItemNoTimePreview() {
    DispatcherItem(LocalStaticData.dispatcherWithoutTime) {}
}

@Composable
@Preview(showBackground = true)
private fun DispatcherItemNoNamePreview() {
    DispatcherItem(LocalStaticData.dispatcherWithoutName) { }
}

@Composable
fun DispatcherItem(
    dispatcher: DispatcherEntity,
    onClickItem: (DispatcherEntity) -> Unit
) {
    // Each row is at least 48 dp tall; the weighted text column takes the remaining width so the
    // call button keeps its size at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(start = 32.dp, top = 16.dp, end = 22.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // A dispatcher without a name shows only the phone line.
            dispatcher.name?.let {
                // When wasAtLastDay is true the name is black and the call button green; otherwise
                // both are grey.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    color = if (dispatcher.wasAtLastDay) BLACK else APP_LIGHT_GREY,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // formatNumber uses the region of the current Compose locale and returns null when it
            // cannot format the number, in which case the raw phone string is shown.
            val phone =
                PhoneNumberUtils.formatNumber(dispatcher.phone, Locale.current.region)
                    ?: dispatcher.phone

            Text(
                modifier = Modifier.fillMaxWidth(), text = phone,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // The click is logged with the dispatcher's string form before the callback runs. The
        // elevation is zero in all four states, so the button draws flat.
        FloatingActionButton(
            onClick = {
                logUI("Click dispatcher [$dispatcher]")
                onClickItem(dispatcher)
            },
            shape = CircleShape,
            containerColor = if (dispatcher.wasAtLastDay) PHONE_GREEN else PHONE_GREY,
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp)
        ) {
            // The content description is null, so accessibility services get no label from the
            // icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_phone),
                contentDescription = null,
                tint = WHITE,
                modifier = Modifier.size(32.dp)
            )
        }
    }
}
