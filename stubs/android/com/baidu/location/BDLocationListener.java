// Stand-in for the Baidu location listener (com.baidu.location.BDLocationListener). Reads no setting.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
