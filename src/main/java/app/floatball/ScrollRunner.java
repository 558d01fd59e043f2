/*
 * Runs a linear Scroller animation frame by frame by reposting itself on the target view. It
 * reports each step as old and new offsets to onScrollChanged and calls onScrollFinished once the
 * Scroller is done.
 */
package app.floatball;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ScrollRunner implements Runnable {

    public ScrollTarget target;
    public Scroller scroller;

    public int lastX, lastY;

    public ScrollRunner(ScrollTarget target) {
        this.target = target;
        scroller = new Scroller(target.getContext(), new LinearInterpolator());
    }

    public void smoothScrollBy(int dx, int dy, int duration) {
        startScroll(0, 0, dx, dy, duration);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
        // Removing any queued run first keeps one frame loop per runner, so a new scroll replaces
        // one that has not finished.
        target.removeCallbacks(this);
        target.post(this);
        lastX = startX;
        lastY = startY;
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            target.onScrollChanged(lastX, lastY, newX, newY);
            target.post(this);
            lastX = newX;
            lastY = newY;
        } else {
            //finished
            target.removeCallbacks(this);
            target.onScrollFinished();
        }
    }
}
