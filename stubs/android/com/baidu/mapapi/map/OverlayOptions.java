// Stand-in for the Baidu overlay description (com.baidu.mapapi.map.OverlayOptions). Reads no setting.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
