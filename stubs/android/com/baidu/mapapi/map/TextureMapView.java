// Stand-in for the Baidu map view (com.baidu.mapapi.map.TextureMapView), a renderer that is not rebuilt:
// a plain View that draws no map; its BaiduMap keeps the map status and the overlays added. Reads no setting.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // no zoom controls are drawn
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
