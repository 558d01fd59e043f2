/*
 * Handles the Dart side's widget-setting answer for a ReloadTask. A null answer reschedules the
 * same task's type through WidgetUpdater. Any other answer is parsed as a JSON object and passed
 * to applySetting.
 */
package app.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.flutter.plugin.common.BasicMessageChannel;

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
    JSONObject value = JSON.parseObject(reply.toString());
    WidgetUpdater.applySetting(task.context, value);
  }
}
