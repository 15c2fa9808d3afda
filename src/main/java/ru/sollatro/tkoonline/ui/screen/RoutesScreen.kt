/*
 * Shows the route selection screen: routes grouped by date in a pull-to-refresh list with sticky
 * date headers, plus a "work without route" entry for some dates. The public RoutesScreen collects
 * the view model flows, builds the callbacks and passes everything to a private overload. That
 * overload refreshes on entry and navigates to "routeStart" once a route is selected, then hands
 * off to an inner overload that draws the header, the list and an error snackbar. Tapping a route
 * calls RouteViewModel.selectRoute, and the resulting selectedRoute change drives the navigation.
 * A route for free tasks is created through a suspend callback on Dispatchers.IO, and each new
 * request cancels the previous one first.
 */
package ru.sollatro.tkoonline.ui.screen

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.rabbitmq.client.AuthenticationFailureException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.ISelectedRoute
import ru.sollatro.tkoonline.model.repository.getRouteForFreeTasks
import ru.sollatro.tkoonline.model.repository.isRouteForFreeTasks
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.APP_LIGHT_GREY
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.GREEN_ROUTE_BGS
import ru.sollatro.tkoonline.ui.theme.GREY_HEADER_BGS
import ru.sollatro.tkoonline.ui.theme.GREY_ROUTE_BGS
import ru.sollatro.tkoonline.ui.theme.LIGHT_BLACK
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.TASK_STATUS_GREEN
import ru.sollatro.tkoonline.ui.theme.TASK_STATUS_LIGHT_GREEN
import ru.sollatro.tkoonline.ui.theme.TEXT_GREY
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.uiMessage
import ru.sollatro.tkoonline.utils.asDate
import ru.sollatro.tkoonline.utils.isLateToday
import ru.sollatro.tkoonline.utils.isToday
import ru.sollatro.tkoonline.utils.isYesterday
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel
import ru.sollatro.tkoonline.viewmodel.groupByDate

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RoutesScreen(
  navController: NavController,
  routesWithTypesViewModel: RoutesWithTypesViewModel,
  garbageSourcesViewModel: GarbageSourcesViewModel,
  routeViewModel: RouteViewModel,
  createRouteKeeper: CreateRouteKeeper,
) {
  // Each pair holds a date in millis and that date's routes; until the flow emits, the list is
  // empty, so the list shows no groups.
  val routeGroups by routesWithTypesViewModel.routes.collectAsState(emptyList())
  // collectAsState with no initial value is the StateFlow overload, so the current selection is
  // already known on the first composition.
  val route by routeViewModel.selectedRoute.collectAsState()
  // The same flag feeds both rememberPullRefreshState and the visible PullRefreshIndicator, so the
  // spinner stays up until inProgress turns false.
  val isRefreshing by routesWithTypesViewModel.inProgress.collectAsState(false)
  // Refreshes garbage sources first and then routes; both calls return immediately here, and
  // completion is seen only through inProgress and routes.
  val onRefresh: () -> Unit = {
    garbageSourcesViewModel.refresh()
    routesWithTypesViewModel.refresh()
  }
  val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
  // A null error hides the snackbar in the inner overload; non-null values are filtered there by
  // type.
  val error by routesWithTypesViewModel.error.collectAsState(null)

  val onSelectRoute: (RouteEntity) -> Unit = {
    logUI("Select Route [$it]")
    routeViewModel.selectRoute(it)
  }

  // A null argument falls back to whatever getRouteForFreeTasks picks from the routes of all
  // groups flattened in group order; if that is also null, nothing is selected and no navigation
  // happens.
  val onSelectWorkWithoutRoute: (RouteEntity?) -> Unit = {
    logUI("Select WorkWithoutRoute")
    val selectedRoute = it
      ?: routeGroups.flatMap { group -> group.second }.getRouteForFreeTasks()
    selectedRoute?.let { routeViewModel.selectRoute(it) }
  }

  // The createRoute reference is remembered per keeper instance, so the same lambda is passed down
  // across recompositions unless the keeper changes.
  RoutesScreen(
    navController,
    routeGroups,
    route,
    onRefresh,
    isRefreshing,
    pullRefreshState,
    onSelectRoute,
    onSelectWorkWithoutRoute,
    error,
    remember(createRouteKeeper) { createRouteKeeper::createRoute }
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview
@Preview(name = "Night mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
private fun RoutesScreenPreview() {
  // Static grouped routes and no-op callbacks; the last lambda returns null, so tapping the
  // without-route entry never selects anything in the preview.
  RoutesScreen(
    rememberNavController(),
    LocalStaticData.routes.groupByDate(),
    route = null,
    {},
    false,
    rememberPullRefreshState(false, {}),
    {},
    {},
    null,
    { null }
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview
private fun RoutesScreenNoItemsPreview() {
  RoutesScreen(
    rememberNavController(),
    emptyList(),
    route = null,
    {},
    false,
    rememberPullRefreshState(false, {}),
    {},
    {},
    null,
    { null }
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RoutesScreen(
  navController: NavController,
  routeGroups: List<Pair<Long, List<RouteEntity>>>,
  route: ISelectedRoute?,
  onRefresh: () -> Unit,
  isRefreshing: Boolean,
  pullRefreshState: PullRefreshState,
  onSelectRoute: (RouteEntity) -> Unit,
  onSelectWorkWithoutRoute: (RouteEntity?) -> Unit,
  error: Throwable?,
  createRouteForEmptyTasks: suspend (Long) -> RouteEntity?
) {
  // Обновим список маршрутов при переходе на этот экран, если маршрут не выбран.
  LaunchedEffect(Unit) {
    // Because the key is Unit, route is read only at the first composition; a selection made later
    // does not trigger another refresh from here.
    if (route == null) {
      onRefresh()
    }
  }

  // Keyed on the route, so a selected route, including one already set on entry, leads to
  // routeStart once, not on every recomposition.
  LaunchedEffect(route) {
    if (route != null) {
      navController.navigate("routeStart")
    }
  }

  RoutesScreen(
    routeGroups,
    isRefreshing,
    pullRefreshState,
    onSelectRoute,
    onSelectWorkWithoutRoute,
    error,
    createRouteForEmptyTasks
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RoutesScreen(
  routeGroups: List<Pair<Long, List<RouteEntity>>>,
  isRefreshing: Boolean,
  pullRefreshState: PullRefreshState,
  onSelectRoute: (RouteEntity) -> Unit,
  onSelectWorkWithoutRoute: (RouteEntity?) -> Unit,
  error: Throwable?,
  createRouteForEmptyTasks: suspend (Long) -> RouteEntity?
) {
  // showError decides whether the snackbar is visible, and errorHolder keeps the last error
  // already handled so the same Throwable instance does not reopen the snackbar after OK is
  // pressed. This check runs on every recomposition.
  val (showError, setShowError) = remember { mutableStateOf(false) }
  val errorHolder = remember { mutableStateOf<Throwable?>(null) }
  when {
    // Only visibility is reset here; errorHolder keeps its value, so if the same error instance
    // comes back after a null it is not shown again.
    error == null -> setShowError(false)
    // Authentication failures are never shown on this screen. Any other new error is recorded, but
    // only an ApiProtocolError opens the snackbar; for example, a different exception type is
    // stored silently and stays suppressed while it remains the current error.
    error !is AuthenticationFailureException && error != errorHolder.value -> {
      errorHolder.value = error
      if (error is ApiProtocolError) {
        errorHolder.value = error
        setShowError(true)
      }
    }
  }
  Box {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Box(
        modifier = Modifier
          .background(GREY_HEADER_BGS)
          .padding(12.dp),
        contentAlignment = Alignment.Center
      ) {
        Text(
          text = stringResource(R.string.select_route),
          modifier = Modifier.fillMaxWidth(),
          color = LIGHT_BLACK,
          fontSize = 20.sp,
          textAlign = TextAlign.Center,
          lineHeight = 20.sp,
          style = RDTypography.roboto500
        )
      }
      // The pullRefresh modifier sits on the box around the list so drags on the list feed
      // pullRefreshState; the indicator is drawn above the list at the top center.
      Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        RoutesList(
          routeGroups,
          createRouteForEmptyTasks,
          onSelectRoute,
          onSelectWorkWithoutRoute
        )
        PullRefreshIndicator(
          isRefreshing,
          pullRefreshState,
          Modifier.align(Alignment.TopCenter)
        )
      }
    }
    if (showError) {
      // If uiMessage gives null, nothing is drawn, although showError stays true until the next
      // null error.
      val message = errorHolder.value?.uiMessage()
      if (message != null) {
        Snackbar(
          modifier = Modifier
            .padding(8.dp)
            .align(Alignment.BottomCenter),
          action = { Button({ setShowError(false) }) { Text("OK") } },
        ) { Text(message) }
      }
    }
  }
}

@Composable
@Preview
@Preview(name = "Night mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
private fun RoutesListPreview() {
  Box(modifier = Modifier.fillMaxSize()) {
    // Full static data, grouped by date with groupByDate, as the real screen receives it.
    RoutesList(
      LocalStaticData.routes.groupByDate(),
      createRouteForEmptyTasks = { null },
      {},
      {}
    )
  }
}

@Composable
private fun RoutesListSmallPreview() {
  // Builds one group from the first static route, keyed by that route's own date.
  val route = LocalStaticData.routes.first()
  Box(modifier = Modifier.fillMaxSize()) {
    RoutesList(
      listOf(Pair(route.date, listOf(route))),
      createRouteForEmptyTasks = { null },
      {},
      {}
    )
  }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun RoutesList(
  routeGroups: List<Pair<Long, List<RouteEntity>>>,
  createRouteForEmptyTasks: suspend (Long) -> RouteEntity?,
  onSelectRoute: (RouteEntity) -> Unit,
  onSelectWorkWithoutRoute: (RouteEntity) -> Unit
) {
  // Holds the latest route-creation coroutine in remembered state, so a new tap can cancel the one
  // still running.
  val job = remember { mutableStateOf<Job?>(null) }
  val coroutineScope = rememberCoroutineScope()

  // The key is the remembered holder, which never changes, so this sets up once and cancels any
  // pending creation when the list leaves composition.
  DisposableEffect(job) { onDispose { job.value?.cancel() } }

  LazyColumn {
    // Each group adds a sticky date header, a 6dp top strip, one row per route, a 6dp bottom strip
    // and, when the condition below holds, the without-route entry. None of the items are keyed.
    for ((dateMillis, routes) in routeGroups) {
      stickyHeader {
        RouteHeader(dateMillis = dateMillis)
      }

      // Шапка
      val blockBackgroundColor = blockBackgroundColor(dateMillis)
      item {
        Box(
          modifier = Modifier
            .height(6.dp)
            .fillMaxWidth()
            .background(blockBackgroundColor)
        )
      }

      // Элементы списка
      items(routes) { route ->
        Box(modifier = Modifier.background(blockBackgroundColor)) {
          // Each row takes the group's background color, so the strips and the rows read as one
          // colored block.
          RouteItem(route, onSelectRoute)
        }
      }

      // Подвал
      item {
        Box(
          modifier = Modifier
            .height(6.dp)
            .fillMaxWidth()
            .background(blockBackgroundColor)
        )
      }

      // Элементы без маршрута
      val itemForFreeTasks = routes.firstOrNull { it.isRouteForFreeTasks() }
      // The entry appears when the group already has a free-tasks route, when the group's date is
      // today, or when it is yesterday and the NTP time isLateToday. For example, a group from two
      // days ago with no free-tasks route gets no entry.
      if (itemForFreeTasks != null
        || (dateMillis.isYesterday() && TrueTimeProvider.ntpTimeMillis().isLateToday()) || dateMillis.isToday()) {
        item {
          if (routeGroups.isNotEmpty()) {
            Spacer(Modifier.size(12.dp))
          }
          Box(
            Modifier
              .background(GREY_ROUTE_BGS)
              .padding(horizontal = 10.dp, vertical = 12.dp)
          ) {
            WithoutRouteItem {
              // With no free-tasks route in this group, one is created for this group's date on
              // Dispatchers.IO after cancelling any creation still running.
              if (itemForFreeTasks == null) {
                job.value?.cancel()
                job.value = coroutineScope.launch(Dispatchers.IO) {
                  // A null result ends the tap silently: nothing is selected and no message is
                  // shown.
                  val newRoute = createRouteForEmptyTasks(dateMillis)
                  if (newRoute != null) {
                    // Called from the IO coroutine; in the public screen this ends in
                    // routeViewModel.selectRoute with the new route.
                    onSelectWorkWithoutRoute(newRoute)
                  }
                }
              } else {
                // An existing free-tasks route is passed straight through on the click, with no
                // coroutine.
                onSelectWorkWithoutRoute(itemForFreeTasks)
              }
            }
          }
        }
      }
    }
  }
}

@Composable
@Preview
@Preview(name = "Night mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
private fun WithoutRouteItemPreview() {
  WithoutRouteItem { }
}

@Composable
private fun WithoutRouteItem(onSelectWorkWithoutRoute: () -> Unit) {
  // Clipping comes before background and clickable, so both the white fill and the ripple stay
  // inside the rounded 12dp shape.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(12.dp))
      .background(WHITE)
      .clickable(
        remember { MutableInteractionSource() },
        indication = ripple(),
        onClick = { onSelectWorkWithoutRoute() }
      )
      .padding(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(24.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // An empty, black-outlined circle, unlike the status-filled circle in RouteItem.
    Box(
      modifier = Modifier
        .size(40.dp)
        .background(WHITE, CircleShape)
        .border(BorderStroke(1.dp, BLACK), CircleShape)
    )
    Text(
      text = stringResource(R.string.work_without_route),
      modifier = Modifier.fillMaxWidth(),
      color = LIGHT_BLACK,
      fontSize = 18.sp,
      textAlign = TextAlign.Start,
      lineHeight = 20.sp,
      style = RDTypography.roboto400
    )
  }
}

@Composable
@Preview
@Preview(name = "Night mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
private fun RouteHeaderPreview() {
  // Uses the current time, so the header always takes the today styling and the today label.
  RouteHeader(System.currentTimeMillis())
}

@Preview
@Preview(name = "Night mode", uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
@Composable
private fun RouteItemPreview() {
  val route = LocalStaticData.route

  RouteItem(route) {}
}

@Preview
@Composable
private fun RouteItemPreviewNoTitle() {
  val route = LocalStaticData.routeNoTitle

  RouteItem(route) {}
}

@Preview
@Composable
private fun RouteItemPreviewNoDriver() {
  val route = LocalStaticData.routeNoDriver

  RouteItem(route) {}
}

@Preview
@Composable
private fun RouteItemPreviewAllComplete() {
  val route = LocalStaticData.routeAllComplete

  RouteItem(route) {}
}

@Composable
private fun RouteHeader(dateMillis: Long) {
  // Today's header is APP_GREEN and any other date is APP_LIGHT_GREY; RouteItem uses the same
  // color for its task counter.
  val headerColor = headerColor(dateMillis)
  return Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(headerColor)
      .padding(horizontal = 24.dp, vertical = 12.dp),
    contentAlignment = Alignment.CenterStart
  ) {
    Text(
      text = headerDateString(dateMillis),
      modifier = Modifier.fillMaxWidth(),
      color = WHITE,
      fontSize = 20.sp,
      textAlign = TextAlign.Start,
      lineHeight = 24.sp,
      style = RDTypography.roboto700
    )
  }
}

@Composable
private fun RouteItem(route: RouteEntity, onSelectRoute: (RouteEntity) -> Unit) {
  // The header color is reused for the task counter, so today's counters are green and others
  // light grey.
  val headerColor = headerColor(route.date)
  // The circle color depends only on whether every task is complete, not on the date.
  val statusColor = statusColor(route)

  Box(
    modifier = Modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(12.dp))
      .background(WHITE)
      .clickable(
        remember { MutableInteractionSource() },
        indication = ripple(),
        onClick = { onSelectRoute(route) }
      )
      .padding(horizontal = 16.dp, vertical = 12.dp)
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Box(
        modifier = Modifier
          .size(40.dp)
          .clip(CircleShape)
          .background(statusColor)
      )
      Spacer(modifier = Modifier.size(12.dp))
      // Example: routeNumber "12", a null driverName and a blank routeTitle give "12\n----", two
      // lines with no third.
      Text(
        // Пустые номер маршрута и имя водителя заменяются прочерками, пустое название не выводится
        text = (if (route.routeNumber.isNullOrBlank()) "----" else route.routeNumber) + "\n" +
            (if (route.driverName.isNullOrBlank()) "----" else route.driverName) +
            (if (route.routeTitle.isNullOrBlank()) "" else "\n${route.routeTitle}"),
        modifier = Modifier
          .fillMaxWidth()
          .weight(1f, false)
          .align(Alignment.Top),
        color = BLACK,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        style = RDTypography.roboto400
      )
      Spacer(modifier = Modifier.size(24.dp))
      Column(
        modifier = Modifier.align(Alignment.Top),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // The row's own date, formatted with asDate, shown without the today or yesterday labels
        // that the header adds.
        Text(
          text = route.date.asDate(),
          color = TEXT_GREY,
          fontSize = 16.sp,
          lineHeight = 18.sp,
          style = RDTypography.roboto400
        )
        Spacer(modifier = Modifier.size(30.dp))
        // Completed count over total count, e.g. 3 of 5 shows "3/5".
        Text(
          text = "${route.tasksInCompleteStatus}/${route.tasksCount}",
          color = headerColor,
          fontSize = 24.sp,
          lineHeight = 24.sp,
          style = RDTypography.roboto700
        )
      }
    }
  }
}

private fun headerColor(dateMillis: Long): Color {
  return if (dateMillis.isToday()) APP_GREEN else APP_LIGHT_GREY
}

private fun statusColor(route: RouteEntity): Color {
  // Uses plain equality, so a route with 0 tasks and 0 complete counts as complete and gets
  // TASK_STATUS_GREEN.
  return if (route.tasksCount == route.tasksInCompleteStatus) TASK_STATUS_GREEN else TASK_STATUS_LIGHT_GREEN
}

@Composable
private fun headerDateString(dateMillis: Long): String {
  // Today becomes the today string followed by the formatted date in parentheses, yesterday
  // likewise with the yesterday string, and any other date stays the bare asDate text.
  var date = dateMillis.asDate()
  if (dateMillis.isToday()) {
    date = stringResource(R.string.today) + " ($date)"
  } else if (dateMillis.isYesterday()) {
    date = stringResource(R.string.yesterday) + " ($date)"
  }
  return date
}

private fun blockBackgroundColor(dateMillis: Long): Color {
  // Today's blocks are GREEN_ROUTE_BGS; every other date uses GREY_ROUTE_BGS, the same color as
  // the background behind the without-route entry.
  return if (dateMillis.isToday()) GREEN_ROUTE_BGS else GREY_ROUTE_BGS
}
