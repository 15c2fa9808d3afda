// Stand-in for Yandex MapKit, which is not served here: a placemark keeps its point and its icon
// (an image or a view); nothing is drawn.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

public class PlacemarkMapObject extends MapObject {
    private Point geometry = new Point(0.0, 0.0);
    private ImageProvider icon;
    private IconStyle iconStyle;
    private ViewProvider view;

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public void setIcon(ImageProvider icon, IconStyle style) {
        this.icon = icon;
        this.iconStyle = style;
    }

    public void setView(ViewProvider view) {
        this.view = view;
    }
}
