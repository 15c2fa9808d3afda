// Stand-in for Yandex MapKit, which is not served here: the user location layer keeps its flags
// and draws nothing.
package com.yandex.mapkit.user_location

import com.yandex.mapkit.map.MapWindow

class UserLocationLayer(val mapWindow: MapWindow) {
    var isVisible = false
    var isHeadingModeActive = false
}
