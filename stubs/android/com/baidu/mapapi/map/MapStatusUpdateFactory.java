// Stand-in for the Baidu map status change factory (com.baidu.mapapi.map.MapStatusUpdateFactory). Reads no setting.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
