/*
 * Builds the WindowManager.LayoutParams for a floating window that wraps its content, is placed
 * from the top-left corner, uses an alpha-capable pixel format and lets touches outside it pass to
 * the windows behind. The window type depends on the context. An Activity gets an application
 * window tied to it. Any other context gets a system overlay type, chosen by API level and, on API
 * 19 to 24, by manufacturer.
 */
package app.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowParams {

    public static WindowManager.LayoutParams createDefaultLayoutParams(Context context) {
        return createLayoutParams(context, false);
    }

    /**
     * With focusable false the window never takes key focus; true clears FLAG_NOT_FOCUSABLE so the
     * window can receive key input.
     */
    public static WindowManager.LayoutParams createLayoutParams(Context context, boolean focusable) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //设置FLAG 需要获取焦点时不设置FLAG_NOT_FOCUSABLE
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (focusable) {
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        if (context != null && context instanceof Activity) {// Activity 创建的使用 TYPE_APPLICATION
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// API < 19
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) { // API [19,25)
                if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) { // 小米使用 TYPE_PHONE
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    // 其他手机使用 TYPE_TOAST
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {// API 25
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else { // API 26+
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }

        //默认为PixelFormat.OPAQUE 不透明
        // translucent 半透明，transparent 透明
        params.format = PixelFormat.RGBA_8888;

        //悬浮窗显示在左上角，如需显示在别的位置需配置
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // WRAP_CONTENT sizes the window to the ball, and FloatBallView reads that size through
        // getWidth and getHeight.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
