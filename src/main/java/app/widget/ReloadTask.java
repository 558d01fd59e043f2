/*
 * Runnable that, for a non-null widget type, asks the Dart side for the widget settings over the
 * interop channel and hands the answer to a SettingReply for that same task.
 */
package app.widget;

import android.content.Context;

import app.interop.InteropPlugin;

public final class ReloadTask implements Runnable {
  public final String type;
  public final Context context;

  public ReloadTask(String type, Context context) {
    this.type = type;
    this.context = context;
  }

  @Override
  public void run() {
    if (type == null) return;
    InteropPlugin.callMethod("getAndroidWidgetSetting", new SettingReply(this));
  }
}
