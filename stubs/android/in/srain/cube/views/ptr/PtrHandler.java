// Stand-in for ultra-ptr, load-more fork (in.srain.cube.views.ptr.PtrHandler): asked whether a pull down
// may refresh, told when a refresh begins.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
