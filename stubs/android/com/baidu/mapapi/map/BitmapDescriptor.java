// Stand-in for a Baidu marker image (com.baidu.mapapi.map.BitmapDescriptor): the drawable resource id. Reads no setting.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
