/*
 * Builds the app's login screen and handles logging in by scanning a QR code. The public
 * LoginScreen collects the view model, update-download and error-repository flows into Compose
 * state, merges the auth error into the global error list, and passes plain values and callbacks
 * to the internal LoginScreen overload, which draws the screen. That overload shows the company
 * card, the QR scanner, a settings button with a warning badge, an optional fake-login button, an
 * error snackbar and an update-download overlay. ScannerPreview creates one QrCodeAnalyzer that
 * parses each accepted QR code as QRCodeAuthInfo JSON, then calls updatePrefix and then loginWith.
 * Two effects handle navigation: one opens settings when the stored phone is invalid, and one
 * opens the permissions screen when the permissions view model sets its flag.
 */
package ru.sollatro.tkoonline.ui.screen

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.isAuthorized
import ru.sollatro.tkoonline.model.isAllowAllPermissions
import ru.sollatro.tkoonline.model.isAllowedCamera
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource
import ru.sollatro.tkoonline.model.qr.QRCodeAuthInfo
import ru.sollatro.tkoonline.model.qr.QrCodeAnalyzer
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.ui.camera.BarcodeScannerView
import ru.sollatro.tkoonline.ui.getMaintainError
import ru.sollatro.tkoonline.ui.theme.GREY_SHADOW
import ru.sollatro.tkoonline.ui.theme.GREY_TRANS_31
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.uiMessage
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneNumberViewModel
import ru.sollatro.tkoonline.viewmodel.ServerUrlsViewModel
import ru.sollatro.tkoonline.viewmodel.isValidPhone
import ru.sollatro.tkoonline.viewmodel.isValidRabbitMQ
import ru.sollatro.tkoonline.viewmodel.isValidUrl
import java.util.concurrent.TimeUnit

/**
 * Интерфейс авторизации в приложении
 */
@Composable
fun LoginScreen(
    navController: NavHostController,
    permissionsViewModel: PermissionsViewModel,
    authViewModel: AuthViewModel,
    phoneNumberViewModel: PhoneNumberViewModel,
    serverUrlsViewModel: ServerUrlsViewModel,
    updateAppDatasource: UpdateAppDatasource,
    globalErrorRepository: GlobalErrorRepository,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel
) {
    // Keyed on Unit, so it runs once when this composable enters composition. It reads the flow's
    // current value directly, not the collected state, so later phone changes do not navigate
    // again. It opens settings with the "phone" argument.
    LaunchedEffect(Unit) {
        if (!phoneNumberViewModel.phoneNumber.value.isValidPhone()) {
            navController.navigate(NavRoutes.Settings.route("phone"))
        }
    }

    // The flows collected without an initial value must be StateFlows, since that collectAsState
    // overload exists only for StateFlow. The others start from "", an empty set, false or null
    // until their first emission.
    val numberValue by phoneNumberViewModel.phoneNumber.collectAsState()
    val serverMainUrlPrefix by serverUrlsViewModel.serverUrl.collectAsState("")
    val telemetryServerPort by serverUrlsViewModel.telemetryServerUrl.collectAsState("")
    val allowedPermissions by permissionsViewModel.allowedPermissions.collectAsState(setOf())

    val inProcess by authViewModel.inProgress.collectAsState(false)

    val authInfo by authViewModel.authorizationInfo.collectAsState(null)
    val authError by authViewModel.error.collectAsState(null)
    val isDownloadingUpdate by updateAppDatasource.isDownloadActiveFlow.collectAsState()
    val downloadingProgress by updateAppDatasource.downloadProgressFlow.collectAsState()

    // The errors flow is a StateFlow. Its list is combined with the auth error below and passed on
    // as the nullable errors parameter.
    val errors by globalErrorRepository.errorsFlow.collectAsState()

    // This is read as a plain property, not collected, so it only changes the fake-login button
    // when this function recomposes for another reason.
    val isFakeLoginEnabled = authViewModel.isProtocolFake
    // The local copy is needed because a delegated property like authError cannot be smart-cast to
    // non-null. Example: errors [A] with auth error B gives [A, B]; with no auth error it stays
    // [A].
    val authErrorValue = authError
    val allErrors = if (authErrorValue == null) errors else errors + authErrorValue

    // Calls the stateless overload, passing method references as callbacks, so the drawing code
    // never touches the view models except for the two it hands to the camera.
    LoginScreen(
        navController = navController,
        permissions = allowedPermissions,
        authInfo = authInfo,
        inProgress = inProcess,
        phoneNumber = numberValue,
        serverMain = serverMainUrlPrefix,
        serverTelemetry = telemetryServerPort,
        updatePrefix = serverUrlsViewModel::updatePrefix,
        loginWith = authViewModel::loginWith,
        showFakeLogin = isFakeLoginEnabled,
        errors = allErrors,
        isDownloadingUpdate = isDownloadingUpdate,
        downloadingProgress = downloadingProgress,
        resetError = globalErrorRepository::reset,
        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel
    )

    // This navigation is issued once each time the flag becomes set. Destinations above
    // "login" are popped before "permissions" opens.
    val showOnlyPermissions = permissionsViewModel.showOnlyPermissionsScreen
    LaunchedEffect(showOnlyPermissions) {
        if(showOnlyPermissions) {
            navController.navigate("permissions") {
                this.popUpTo("login")
            }
        }
    }
}

/**
 * Preview with camera permission, no auth info and no-op callbacks; the fake-login button is
 * hidden.
 */
@DefaultPreview
@Composable
private fun LoginScreenPreview() {
    RecycleDriverAppTheme {
        LoginScreen(
            navController = rememberNavController(),
            permissions = setOf(Manifest.permission.CAMERA),
            authInfo = null,
            inProgress = false,
            phoneNumber = "+79998887766",
            serverMain = "http://server.example:5015/#token={HASH}",
            serverTelemetry = "amqp://server.example:5672",
            updatePrefix = { _, _ -> },
            loginWith = { _, _, _, _ -> },
            showFakeLogin = false,
            errors = null,
            isDownloadingUpdate = false,
            downloadingProgress = null,
            resetError = { },
            barcodeAnalyzerViewModel = viewModel(),
            cameraPreviewViewModel = viewModel()
        )
    }
}

/**
 * Same preview data, but with showFakeLogin true, so the top-end fake-login button is drawn.
 */
@DefaultPreview
@Composable
private fun LoginScreenWithFakeLoginPreview() {
    RecycleDriverAppTheme {
        LoginScreen(
            navController = rememberNavController(),
            permissions = setOf(Manifest.permission.CAMERA),
            authInfo = null,
            inProgress = false,
            phoneNumber = "+79998887766",
            serverMain = "http://server.example:5015/#token={HASH}",
            serverTelemetry = "amqp://server.example:5672",
            updatePrefix = { _, _ -> },
            loginWith = { _, _, _, _ -> },
            showFakeLogin = true,
            errors = null,
            isDownloadingUpdate = false,
            downloadingProgress = null,
            resetError = { },
            barcodeAnalyzerViewModel = viewModel(),
            cameraPreviewViewModel = viewModel()
        )
    }
}

/**
 * Preview of the download state: with isDownloadingUpdate true the QR scanner is left out, and
 * UpdateAppScreen is drawn on top with progress 0.37.
 */
@DefaultPreview
@Composable
private fun LoginScreenWithDownloading() {
    RecycleDriverAppTheme {
        LoginScreen(
            navController = rememberNavController(),
            permissions = setOf(Manifest.permission.CAMERA),
            authInfo = null,
            inProgress = false,
            phoneNumber = "+79998887766",
            serverMain = "http://server.example:5015/#token={HASH}",
            serverTelemetry = "amqp://server.example:5672",
            updatePrefix = { _, _ -> },
            loginWith = { _, _, _, _ -> },
            showFakeLogin = true,
            errors = null,
            isDownloadingUpdate = true,
            downloadingProgress = 0.37F,
            resetError = { },
            barcodeAnalyzerViewModel = viewModel(),
            cameraPreviewViewModel = viewModel()
        )
    }
}

/**
 * Stateless layout. Everything comes from parameters except the snackbar's visibility and the
 * error it shows, which are kept in remembered local state.
 */
@Composable
internal fun LoginScreen(
    navController: NavHostController,
    permissions: Set<String>,
    authInfo: AuthInfoEntity?,
    inProgress: Boolean,
    phoneNumber: String?,
    serverMain: String?,
    serverTelemetry: String?,
    updatePrefix: (prefix: String?, port: String?) -> Unit,
    loginWith: (login: String, password: String, phoneNumber: String, regNumber: String?) -> Unit,
    showFakeLogin: Boolean,
    errors: List<Throwable>?,
    isDownloadingUpdate: Boolean,
    downloadingProgress: Float?,
    resetError: () -> Unit,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel
) {
    //Управление показом сообщений об ошибках
    var isMessageShown by remember { mutableStateOf(false) }

    //Объект, который отображается
    var shownError by remember { mutableStateOf<Throwable?>(null) }

    //Отображается только основная ошибка из списка
    val maintainError = errors?.getMaintainError()
    // This runs during composition. Whenever the error chosen by getMaintainError differs from the
    // one stored (including a change to null), the new error is stored and the snackbar is marked
    // visible. The next recomposition finds them equal, so it does not loop. If the chosen error
    // stays equal to the stored one, a snackbar the user dismissed stays hidden.
    if(maintainError != shownError) {
        shownError = maintainError
        isMessageShown = true
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Full-screen background picture, cropped to fill the screen without distortion.
        Image(
            painter = painterResource(R.drawable.login_bgs),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // An empty Surface painted with GREY_SHADOW over the background image, which darkens it
        // behind the content.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = GREY_SHADOW
        ) {}

        // Three Spacers with weight 1f split the leftover height equally: above the card, between
        // the card and the scanner, and above the bottom row.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(modifier = Modifier.weight(1f))

            CompanyCard()

            Spacer(modifier = Modifier.weight(1f))

            // The scanner is left out while an update downloads or when there is no phone number.
            // The layout then keeps only the card and the bottom row, spread by the weighted
            // spacers.
            if (phoneNumber != null && !isDownloadingUpdate) {
                QRScanner(
                    permissions = permissions,
                    authInfo = authInfo,
                    inProgress = inProgress,
                    phoneNumber = phoneNumber,
                    updatePrefix = updatePrefix,
                    loginWith = loginWith,
                    barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
                    cameraPreviewViewModel = cameraPreviewViewModel
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Opens settings with no argument, unlike the automatic phone redirect, which
                // passes "phone".
                IconButton(
                    onClick = {
                        logUI("Click Settings button")
                        navController.navigate(NavRoutes.Settings.route())
                    },
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 0.dp)
                        .size(width = 48.dp, height = 60.dp)
                ) {
                    Box {
                        Icon(
                            painter = painterResource(R.drawable.meatballs_menu),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier
                                .padding(start = 0.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
                        )

                        // A red dot appears on the menu icon if any one of the four checks fails:
                        // phone format, main server URL, RabbitMQ telemetry URL, or the full
                        // permission set. Example: everything valid except a blank telemetry URL
                        // still shows the badge.
                        if (!phoneNumber.isValidPhone()
                            || !serverMain.isValidUrl
                            || !serverTelemetry.isValidRabbitMQ
                            || !permissions.isAllowAllPermissions()
                        ) {
                            Badge(
                                modifier = Modifier
                                    .size(12.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.weight(1f))

                // Version label drawn as a fixed literal at the bottom right.
                Text(
                    text = "1.423",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 24.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    style = RDTypography.roboto700
                )
            }
        }

        // Placed last but one in the Box, so it sits above the column at the top end. Clicking it
        // calls loginWith with fixed values instead of values from a scanned code.
        if (showFakeLogin) {
            Button(
                onClick = {
                    logUI("Click FakeLogin button")
                    loginWith("504", "password", "+7973666222", "М777СК00")
                          },
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp, vertical = 32.dp
                    )
                    .align(Alignment.TopEnd)
            ) {
            }
        }

        // Both conditions are needed: a marked error whose uiMessage is null shows nothing. The
        // action button clears the global error repository through resetError and hides the
        // snackbar locally. It stays hidden until the chosen error changes.
        if (isMessageShown) {
            val message = shownError?.uiMessage()
            if (message != null) {
                Snackbar(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomCenter),
                    action = {
                        Button(
                            onClick = {
                                resetError()
                                isMessageShown = false
                            }
                        ) {
                        }
                    },
                    actionOnNewLine = false
                ) {
                    Text(text = message)
                }
            }
        }

        // Drawn last in the Box, so the update overlay covers everything else while the download
        // runs.
        if (isDownloadingUpdate) {
            UpdateAppScreen(downloadingProgress)
        }
    }
}

@Composable
private fun CompanyCard() { //Отображает логотип и название компании
    // Centred column with 16 dp top and bottom padding: the white logo, an 18 dp gap, then the two
    // title lines at 40 sp and 32 sp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(R.drawable.logo_white), contentDescription = null)
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = "ТКО",
            color = Color.White,
            fontSize = 40.sp,
            lineHeight = 1.2.em,
            style = RDTypography.roboto900
        )
        Text(
            text = "Онлайн",
            color = Color.White,
            fontSize = 32.sp,
            lineHeight = 1.2.em,
            style = RDTypography.roboto500
        )
    }
}

/**
 * Scanner preview with an empty permission set, a sample phone number and no-op callbacks.
 */
@DefaultPreview
@Composable
private fun QRScannerPreview() {
    val barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel = viewModel()
    val cameraPreviewViewModel: CameraPreviewViewModel = viewModel()

    QRScanner(
        permissions = setOf(),
        authInfo = null,
        inProgress = false,
        phoneNumber = "+7928288828",
        updatePrefix = { _, _ -> },
        loginWith = { _, _, _, _ -> },
        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
        cameraPreviewViewModel = cameraPreviewViewModel
    )
}

/**
 * Отображение сканера для QR-кода
 *
 * Приоритет:
 *
 * 1. Проверяет наличие разрешения на камеру
 *
 * 2.1. Если есть - то показывает окошко PreviewView.
 *
 * 2.2. Если нет следует отображать картинку заглушку
 */
@Composable
private fun QRScanner(
    permissions: Set<String>,
    authInfo: AuthInfoEntity?,
    inProgress: Boolean,
    phoneNumber: String?,
    updatePrefix: (prefix: String?, port: String?) -> Unit,
    loginWith: (login: String, password: String, phone: String, reg: String?) -> Unit,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // Null until the camera view model reports a torch state. While it is null, no torch button is
    // drawn.
    val isLightOn by cameraPreviewViewModel.lightState.collectAsState(null)

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(52.dp))

            // A square, dark-grey box whose side is the row width minus the two 52 dp side
            // spacers.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .background(Color.DarkGray)
            ) {
                // The live camera preview is created only when camera permission is granted and
                // the phone number is not blank. Otherwise only the dark background and the
                // overlay image below show.
                if (permissions.isAllowedCamera() && !phoneNumber.isNullOrBlank()) {
                    ScannerPreview(
                        authInfo = authInfo,
                        inProgress = inProgress,
                        phoneNumber = phoneNumber,
                        updatePrefix = updatePrefix,
                        loginWith = loginWith,
                        barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
                        cameraPreviewViewModel = cameraPreviewViewModel,
                        lifecycleOwner = lifecycleOwner
                    )
                }

                // Drawn after the preview, so this image lies on top of the camera feed (or the
                // grey box), inset by 12 dp.
                Image(
                    painter = painterResource(R.drawable.faceid),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .padding(12.dp)
                )

                // Clicking asks the view model to set the opposite of the current state. The icon
                // shows flash_off while the light is on and flash_on while it is off.
                isLightOn?.let { lightOn ->
                    IconButton(
                        onClick = { cameraPreviewViewModel.enableTorch(!lightOn) },
                        modifier = Modifier.padding(horizontal = 28.dp, vertical = 40.dp)
                    ) {
                        Icon(
                            painter = painterResource(if (lightOn) R.drawable.flash_off else R.drawable.flash_on),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(52.dp))
        }

        Spacer(modifier = Modifier.height(12.dp))

        Image(painter = painterResource(R.drawable.ic_selector_up), contentDescription = null)

        Spacer(modifier = Modifier.height(7.dp))

        Text(
            text = stringResource(R.string.scan_login_qr_code),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = RDTypography.roboto500
        )
    }
}

/**
 * The same modifier is applied to both the outer Box and BarcodeScannerView.
 */
@Composable
private fun ScannerPreview(
    modifier: Modifier = Modifier,
    authInfo: AuthInfoEntity?,
    inProgress: Boolean,
    phoneNumber: String,
    updatePrefix: (prefix: String?, port: String?) -> Unit,
    loginWith: (login: String, password: String, phone: String, reg: String?) -> Unit,
    barcodeAnalyzerViewModel: BarcodeAnalyzerViewModel,
    cameraPreviewViewModel: CameraPreviewViewModel,
    lifecycleOwner: LifecycleOwner
) {
    // A derivedStateOf with no state reads inside is computed once, so one Json instance is kept
    // for the life of this composable. ignoreUnknownKeys lets extra fields in the QR payload pass.
    // isLenient relaxes strict JSON syntax when decoding.
    val json by remember {
        derivedStateOf {
            Json {
                ignoreUnknownKeys = true
                isLenient = true
                encodeDefaults = true
            }
        }
    }

    //Актуальные значения для анализатора, который создаётся один раз
    val currentInProgress by rememberUpdatedState(inProgress)
    // The analyzer below is remembered only once, so its lambdas would otherwise keep the first
    // inProgress and authInfo values forever. Reading through these holders gives it the latest
    // ones.
    val currentAuthInfo by rememberUpdatedState(authInfo)

    // Starts at the current NTP time, so codes seen within the first two seconds after the preview
    // appears are dropped as well.
    val lastScanTime = remember { mutableLongStateOf(TrueTimeProvider.ntpTimeMillis()) }
    // isActive makes the analyzer skip codes while a login is running or the user is already
    // authorized. onQrCodeScanned adds a two-second debounce: with lastScanTime 10000, a code at
    // 11500 is dropped (1500 ms), one at 12100 is accepted and becomes the new mark, and one at
    // 13000 is dropped again. Only accepted codes move the mark.
    val analyzer = remember {
        QrCodeAnalyzer(
            //If application in progress try to login or already login - ignore QR code
            isActive = { !currentInProgress && !currentAuthInfo.isAuthorized },
            onQrCodeScanned = { text ->
                logModel("Detect QR-code")

                val currentTime = TrueTimeProvider.ntpTimeMillis()
                if (currentTime - lastScanTime.longValue < TimeUnit.SECONDS.toMillis(2)) {
                    // Returns from the lambda only, without touching lastScanTime or starting a
                    // login.
                    return@QrCodeAnalyzer //Ignore duplicates
                }
                lastScanTime.longValue = currentTime

                runCatching {
                    // Any failure inside runCatching, such as malformed JSON, missing required
                    // fields or an exception from either callback, is only printed, and no login
                    // follows.
                    val qrJson = json
                        .decodeFromString(QRCodeAuthInfo.serializer(), text)

                    // updatePrefix runs before loginWith, so the server prefix and telemetry port
                    // from the same code are handed over before the login starts. The phone number
                    // comes from the screen, not from the QR code.
                    updatePrefix(qrJson.serverPrefix, qrJson.telemetryPort)
                    loginWith(qrJson.getLogin(), qrJson.password, phoneNumber, qrJson.regNumber)
                }.onFailure { error -> error.printStackTrace() }
            }
        )
    }

    Box(modifier = modifier) {
        BarcodeScannerView(
            modifier = modifier,
            barcodeAnalyzerViewModel = barcodeAnalyzerViewModel,
            cameraPreviewViewModel = cameraPreviewViewModel,
            qrCodeAnalyzer = analyzer,
            lifecycleOwner = lifecycleOwner
        )

        // While a login is in progress, a spinner is centred over the camera view. New codes are
        // already ignored through isActive.
        if (inProgress) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@DefaultPreview
@Composable
private fun RectWithBorderPreview() {
    // Preview of the bordered rectangle on a 256 dp white square.
    Box(
        modifier = Modifier
            .size(256.dp)
            .background(Color.White)
    ) {
        RectWithBorder()
    }
}

@Composable
private fun RectWithBorder() {
    // Fills its parent and draws a 36 dp rectangular border in GREY_TRANS_31 just inside its
    // edges, leaving the centre clear.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                BorderStroke(
                    36.dp,
                    GREY_TRANS_31
                ),
                shape = RectangleShape
            )
    )
}
