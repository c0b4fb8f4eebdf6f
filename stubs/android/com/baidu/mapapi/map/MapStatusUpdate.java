// Stand-in for a Baidu map status change (com.baidu.mapapi.map.MapStatusUpdate). Reads no setting.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
