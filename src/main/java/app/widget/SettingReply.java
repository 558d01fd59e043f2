package app.widget;

import g.a.a.a;
import g.a.a.e_2;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Handles the reply to "getAndroidWidgetSetting". The payload is read from its toString() form.
 */
public class SettingReply implements BasicMessageChannel.Reply<Object> {
  private final ReloadTask task;

  public SettingReply(ReloadTask task) {
    this.task = task;
  }

  @Override
  public void reply(Object reply) {
    if (reply == null) {
      // No setting yet: ask again after a short delay
      WidgetUpdater.scheduleUpdate(task.context, task.type);
      return;
    }
    e_2 value = a.o(reply.toString());
    WidgetUpdater.applySetting(task.context, value);
  }
}
