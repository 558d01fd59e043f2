/*
 * Callbacks a ScrollRunner needs; getContext, post and removeCallbacks match View's own methods.
 */
package app.floatball;

import android.content.Context;

public interface ScrollTarget {

    Context getContext();

    boolean post(Runnable r);

    boolean removeCallbacks(Runnable r);

    void onScrollChanged(int oldX, int oldY, int newX, int newY);

    void onScrollFinished();

}
