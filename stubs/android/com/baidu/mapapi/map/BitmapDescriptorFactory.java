// Stand-in for the Baidu marker image factory (com.baidu.mapapi.map.BitmapDescriptorFactory). Reads no setting.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
