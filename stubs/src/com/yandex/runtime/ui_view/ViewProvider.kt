// Stand-in for Yandex MapKit, which is not served here: an Android view used as a placemark icon.
package com.yandex.runtime.ui_view

import android.view.View

class ViewProvider(val view: View, val cacheable: Boolean)
