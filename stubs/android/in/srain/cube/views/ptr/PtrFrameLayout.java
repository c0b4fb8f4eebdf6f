// Stand-in for ultra-ptr, load-more fork (in.srain.cube.views.ptr.PtrFrameLayout): holds one content
// view; a vertical pull down on it at its top starts a refresh, a pull up at its end loads more (for a
// PtrDefaultHandler2); refreshComplete ends either. The tuning setters only keep their values.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private PtrHandler ptrHandler;
    private boolean busy;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int dragDirection;

    private float resistance;
    private float ratioOfHeaderHeightToRefresh;
    private int durationToClose;
    private int durationToCloseHeader;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void autoRefresh() {
        if (!busy && ptrHandler != null) {
            busy = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Only clears busy: ultra-ptr also scrolls its header closed, over durationToCloseHeader.
     */
    public void refreshComplete() {
        busy = false;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        this.keepHeaderWhenRefresh = keepOrNot;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /** Follows one gesture; true once it has become a pull this frame handles. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && !busy && ptrHandler != null
                        && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    View content = getChildCount() > 0 ? getChildAt(0) : null;
                    if (dy > 0 && ptrHandler.checkCanDoRefresh(this, content, null)) {
                        dragDirection = PULL_DOWN;
                    } else if (dy < 0 && ptrHandler instanceof PtrDefaultHandler2
                            && ((PtrDefaultHandler2) ptrHandler).checkCanDoLoadMore(this, content, null)) {
                        dragDirection = PULL_UP;
                    }
                }
                return dragDirection != 0;
            // A pull just past the touch slop is enough: ultra-ptr instead needs the header
            // dragged to ratioOfHeaderHeightToRefresh of its height, and with pullToRefresh set it
            // starts while the finger is still down. Nothing here moves the content or shows a
            // header.
            case MotionEvent.ACTION_UP:
                int direction = dragDirection;
                dragDirection = 0;
                if (direction != 0 && !busy && ptrHandler != null) {
                    busy = true;
                    if (direction == PULL_DOWN) {
                        ptrHandler.onRefreshBegin(this);
                    } else {
                        ((PtrDefaultHandler2) ptrHandler).onLoadMoreBegin(this);
                    }
                }
                return direction != 0;
            default:
                dragDirection = 0;
                return false;
        }
    }
}
