/*
 * Shared base for the home-screen widget providers. It builds the RemoteViews frame, themed either
 * from a WidgetConfig or a BasicTheme, and wires the header taps to broadcasts sent back to the
 * given provider class. Each tap sends an explicit intent with a custom CLICK action and a Type
 * extra. onReceive ignores any other action, handles setting, add and done itself, then passes
 * every action, those three included, to the subclass's onWidgetAction. Setting and add open deep
 * links in a new task, while done is forwarded to the Dart side through InteropPlugin.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.zenvedor.flicker.mobile.R;
import com.zenvedor.flicker.mobile.bean.basic.BasicTheme;

import app.interop.InteropPlugin;
import app.widget.data.WidgetConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class WidgetProviderBase extends AppWidgetProvider {

  /**
   * Click intent tagged with the Type extra that onReceive switches on.
   */
  public static Intent createTypedIntent(Context context, String type, Class<?> cls) {
    Intent intent = createClickIntent(context, cls);
    intent.putExtra("Type", type);
    return intent;
  }

  /**
   * Frame for the WidgetConfig form: background alpha and colour tint, title colour and size in
   * sp, and the same icon colour on the refresh, setting and add icons.
   */
  public static RemoteViews buildRemoteViews(
      Context context, int layoutId, WidgetConfig config, Class<?> cls) {
    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
    views.setInt(R.id.widget_bg, "setAlpha", config.getOpacity());
    views.setInt(R.id.widget_bg, "setColorFilter", config.getThemeColors().getBackgroundColor());
    views.setTextColor(R.id.widget_title, config.getThemeColors().getTitleColor());
    views.setTextViewTextSize(R.id.widget_title, TypedValue.COMPLEX_UNIT_SP, config.getFontSize());
    views.setInt(R.id.widget_refresh, "setColorFilter", config.getThemeColors().getIconColor());
    views.setInt(R.id.widget_setting, "setColorFilter", config.getThemeColors().getIconColor());
    views.setInt(R.id.widget_add, "setColorFilter", config.getThemeColors().getIconColor());
    bindHeaderActions(context, views, cls);
    return views;
  }

  /**
   * The frame of the widgets themed by the Dart side: widget_bg in the theme's background colour
   * and alpha, with the same taps as the WidgetConfig form.
   */
  public static RemoteViews buildRemoteViews(
      Context context, int layoutId, BasicTheme theme, Class<?> cls, String type) {
    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
    views.setInt(R.id.widget_bg, "setColorFilter", theme.getBgColor());
    views.setInt(R.id.widget_bg, "setAlpha", theme.getBgAlpha());
    bindHeaderActions(context, views, cls);
    return views;
  }

  /**
   * Binds the four header taps. The body tap sends the literal string "null" as its Type, which
   * matches none of the onReceive cases, so it only reaches onWidgetAction.
   */
  public static void bindHeaderActions(Context context, RemoteViews views, Class<?> cls) {
    bindClickAction(context, views, R.id.widget_rl, "null", cls);
    bindClickAction(context, views, R.id.widget_refresh, "refresh", cls);
    bindClickAction(context, views, R.id.widget_add, "add", cls);
    bindClickAction(context, views, R.id.widget_setting, "setting", cls);
  }

  /**
   * Explicit broadcast to cls, limited to the app package. FLAG_INCLUDE_STOPPED_PACKAGES lets it
   * reach the receiver even while the app is in the stopped state.
   */
  public static Intent createClickIntent(Context context, Class<?> cls) {
    Intent intent = new Intent();
    intent.setClass(context, cls);
    intent.setAction("com.example.flicker.mobile.CLICK");
    intent.setPackage("com.example.flicker.mobile");
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    return intent;
  }

  public static void bindClickAction(
      Context context, RemoteViews views, int id, String action, Class<?> cls) {
    Intent intent = createTypedIntent(context, action, cls);
    bindClickIntent(context, views, id, intent);
  }

  public static void bindClickIntent(
      Context context, RemoteViews views, int id, Intent intent) {
    // The view id doubles as the request code. PendingIntent matching ignores extras, so with one
    // shared code FLAG_UPDATE_CURRENT would fold all header taps into a single PendingIntent
    // carrying the last Type.
    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(id, pendingIntent);
  }

  @Override
  public void onEnabled(Context context) {
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
  }

  /**
   * Called after the built-in handling for every CLICK broadcast, so subclasses also see setting,
   * add and done.
   */
  public abstract void onWidgetAction(
      Context context, String action, Intent intent);

  public final void openAddTodo(Context context) {
    Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://list?isAddTodo=true&source=widget"));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Sends the tapped item's id to the Dart side as a done call.
   */
  public final void markDone(Context context, String id) {
    Map<String, Object> data = new HashMap<>();
    data.put("id", id);
    InteropPlugin.sendMethod("done", data);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Standard widget broadcasts still go through the superclass dispatch before the CLICK filter.
    super.onReceive(context, intent);
    if (!"com.example.flicker.mobile.CLICK".equals(intent.getAction())) {
      return;
    }
    String action = intent.getStringExtra("Type");
    switch (action) {
      case "setting":
        Intent setting = new Intent(Intent.ACTION_VIEW, Uri.parse("flicker://desktopSetting"));
        setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(setting);
        break;
      case "add":
        openAddTodo(context);
        break;
      case "done":
        markDone(context, intent.getStringExtra("id"));
        break;
    }
    onWidgetAction(context, action, intent);
  }
}
