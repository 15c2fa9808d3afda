package ru.sollatro.tkoonline.service.kiosk

import android.app.admin.DeviceAdminReceiver

/**
 * The app's device admin (R.xml.device_admin_receiver); as device owner it may pin its task and
 * install updates.
 */
class AppAdminReceiver : DeviceAdminReceiver()
