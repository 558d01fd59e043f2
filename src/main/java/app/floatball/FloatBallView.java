/*
 * Draggable floating ball shown in its own window above other content, kept as one shared
 * instance. Touches are split into taps, which go to the click listener, and drags, which move the
 * window by rewriting layoutParams x and y and calling updateViewLayout. When a drag ends, the
 * ball slides through ScrollRunner to the nearer screen edge, partly off-screen, and ScrollRunner
 * feeds per-frame offsets back into moveBy through onScrollChanged. The final position is stored
 * in preferences and read back when the view is built, and the ball dims to half opacity two
 * seconds after release.
 */
package app.floatball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvedor.flicker.mobile.R;

public class FloatBallView extends FrameLayout implements ScrollTarget {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View ballView;
    public int screenWidth;
    public int screenHeight;
    /**
     * True from a successful addView in show until dismiss removes the window; it stops a second
     * addView and stops updates to a window that is not present.
     */
    public boolean attached;
    public Handler handler;
    public View.OnClickListener clickListener;
    /**
     * Distance in pixels a finger may move from the down point before the gesture stops counting
     * as a tap.
     */
    public int touchSlop;
    public boolean isTap;
    /**
     * Raw screen coordinates of the down event; the slop test measures from here.
     */
    public int downX, downY;
    /**
     * Raw coordinates of the previous event; each drag step is measured from here.
     */
    public int lastX, lastY;
    public SharedPreferences prefs;

    public ScrollRunner scroller;
    public TextView numberText;

    public FloatBallView(Context context) {
        super(context);
        init(context);
    }

    public static FloatBallView instance;
    /**
     * The first call creates the view with that caller's context; later calls return the same
     * object and ignore their context.
     */
    public static FloatBallView getInstance(Context context) {
        if(instance == null)
            instance = new FloatBallView(context);
        return instance;
    }

    @Override
    public void onScrollChanged(int oldX, int oldY, int newX, int newY) {
        int deltaX = newX - oldX;
        int deltaY = newY - oldY;
        moveBy(deltaX, deltaY);
    }

    @Override
    public void onScrollFinished() {
    }


    public void show() {
        // attached keeps addView from running twice for the same view.
        if (attached) return;
        windowManager.addView(this, layoutParams);
        attached = true;
        // Undoes an earlier hide, which leaves the window attached but sets the ball to GONE.
        revealIfHidden();
        ballView.setAlpha(0.5f);
        snapToEdge(true); //move to edge just after addView
    }

    public void hide() {
        // The window stays attached, so revealIfHidden can bring the ball back without another
        // addView.
        if (!attached || windowManager == null || ballView == null )return;
        if (ballView.isShown()) {
            ballView.setVisibility(GONE);
        }
    }

    @SuppressLint("InflateParams")
    public final void init(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        ballView = inflate.inflate(R.layout.float_view, null);
        numberText = ballView.findViewById(R.id.tv_float_ball);
        // Gravity is top-left, so layoutParams x and y are pixel offsets from the screen's
        // top-left corner.
        layoutParams = FloatWindowParams.createDefaultLayoutParams(context);
        Point point = new Point();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new ScrollRunner(this);
        prefs = context.getSharedPreferences("floatBallXY", Context.MODE_PRIVATE);

        addView(ballView);
        // The position is read before the first show, so addView places the window where it was
        // last saved.
        restorePosition(layoutParams, context);
    }
    
    /**
     * Chooses an edge by comparing the window's left x with the middle of its travel range, then
     * parks the window a third of its width off-screen. Example: screenWidth 1080 and width 90
     * give offset 30 and middle 495, so x 200 goes to -30 and x 600 goes to 1020. Returns without
     * moving while the view has no measured width.
     */
    public final void snapToEdge(boolean anim) {
        int width = getWidth();
        if (width <= 0) return;
        int offset = width / 3;
        int middle = (screenWidth - width) / 2;
        if (layoutParams.x < middle) {
            //on the left
            moveToX(anim, -offset);
        } else {
            //on the right
            moveToX(anim, screenWidth - width + offset);
        }
    }


    /**
     * Duration grows linearly at 250 ms per 800 pixels and has no upper cap; a 400 pixel slide
     * takes 125 ms.
     */
    public final int durationFor(int distance) {
        final int maxSpeed = 800;   //dx/s
        final int maxDuration = 250;    //ms
        return (int) ((distance * 1.0f / maxSpeed) * maxDuration);
    }

    /**
     * Also pulls y back inside the screen. With screenHeight 1920, height 90 and y 1900, deltaY is
     * 1830 - 1900 = -70. The target x and the corrected y are saved at once, before any animation
     * finishes.
     */
    public final void moveToX(boolean anim, int x) {
        int height = getHeight();
        int deltaY = 0;
        if (layoutParams.y < 0) {
            deltaY = -layoutParams.y;
        } else if (layoutParams.y > (screenHeight - height)) {
            deltaY = screenHeight - height - layoutParams.y;
        }
        if (anim) {
            int moveByX = x - layoutParams.x;
            int duration = durationFor(Math.abs(moveByX));
            // The scroller counts from 0,0 toward (moveByX, deltaY), and onScrollChanged turns
            // each frame into a moveBy step.
            scroller.smoothScrollBy(moveByX, deltaY, duration);
        } else {
            moveBy(x - layoutParams.x, deltaY);
        }
        savePosition(x, layoutParams.y + deltaY);
    }


    public final void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }


    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * The params change even while the view is detached, so the next show adds the window at the
     * new spot; updateViewLayout runs only while the window is present.
     */
    public final void moveBy(int deltaX, int deltaY) {
        layoutParams.x += deltaX;
        layoutParams.y += deltaY;
        if (windowManager != null && attached) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }


    public void dismiss() {
        // Clearing attached lets a later show add the window again.
        if (windowManager != null && ballView != null && attached) {
            windowManager.removeViewImmediate(this);
            attached = false;
        }
    }

    public final void savePosition(int x, int y) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("x", x);
        edit.putInt("y", y);
        edit.apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending dim and restores full opacity.
                cancelFade();
                onTouchDown(rawX, rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(rawX, rawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
            default:
                break;
        }

        // The layout is not clickable, so the down event is claimed here for move and up to follow.
        return true;
    }

    public final void restorePosition(WindowManager.LayoutParams params, Context context) {

        // When nothing is saved, the window starts 80 pixels left of the right edge and two thirds
        // of the way down. The division happens first, so a height of 1920 gives 1280.
        params.x = prefs.getInt("x", screenWidth - 80);
        params.y = prefs.getInt("y", screenHeight / 3 * 2);

    }

    public void revealIfHidden() {
        if (!attached || windowManager == null || ballView == null) return;
        if (!ballView.isShown()) {
            ballView.setVisibility(VISIBLE);
            scheduleFade();
        }
    }

    /**
     * Earlier pending dims are cleared first, so only the latest call starts the two-second timer.
     */
    public final void scheduleFade() {
        cancelFade();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ballView.setAlpha(0.5f);
            }
        }, 2000);
    }

    public final void cancelFade() {
        // The Handler is created on first use on the calling thread's looper; later calls drop
        // every pending callback on it.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        ballView.setAlpha(1);
    }

    public void setNumber(int num){
        if(this.numberText!=null){
            this.numberText.setText(String.valueOf(num));
        }
    }


    public final void onTouchDown(int rawX, int rawY) {
        downX = rawX;
        downY = rawY;
        lastX = rawX;
        lastY = rawY;
        isTap = true;
    }

    /**
     * Once the total distance from the down point exceeds touchSlop on either axis, the gesture
     * stays a drag; from then on the window follows the step since the previous event.
     */
    public final void onTouchMove(int rawX, int rawY) {
        int deltaX = rawX - downX;
        int deltaY = rawY - downY;
        int dx = rawX - lastX;
        int dy = rawY - lastY;
        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
            isTap = false;
        }
        // lastX and lastY also update during the tap phase, so the first drag step starts from the
        // latest position and not from the down point.
        lastX = rawX;
        lastY = rawY;
        if (!isTap) {
            moveBy(dx, dy);
        }
    }

    /**
     * A tap fires the listener and leaves the window in place; a drag ends with the slide to an
     * edge and a delayed dim.
     */
    public final void onTouchUp() {
        if (isTap) {
            notifyClick();
        } else {
            snapToEdge(true);
            scheduleFade();
        }
    }


}
