package ru.sollatro.tkoonline.service.kiosk

import dagger.hilt.android.AndroidEntryPoint

/**
 * The app's device admin (R.xml.device_admin_receiver); as device owner it may pin its task and
 * install updates.
 */
@AndroidEntryPoint
class AppAdminReceiver : Hilt_AppAdminReceiver()
