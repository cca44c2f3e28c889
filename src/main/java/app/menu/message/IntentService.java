/*
 * Receives callbacks from the Getui push SDK (GTIntentService) and turns each pushed payload into
 * either an in-app notice screen or a system notification. onReceiveMessageData acknowledges the
 * message to the SDK and Base64-decodes the payload. Depending on FormatUtils.isForeground, it
 * then passes the text to showNoticeView, or it bumps the shared notifyId and calls
 * sendNotification. onReceiveClientId uploads the push client id through updateClientId only while
 * Config reports that none has been saved, and a successful reply clears that flag. Command
 * results and the remaining callbacks are only logged.
 */
package app.menu.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.menu.R;
import app.menu.activity.PushNoticeActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.bean.PushMassageBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ActivityTaskManager;
import app.menu.utils.Config;
import app.menu.utils.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class IntentService extends GTIntentService {
    /**
     * Log tag used by every log call in this service.
     */
    private static final String TAG = "GetuiSdk";
    /**
     * Static, so the counter is shared by all instances in the process and starts again at 100
     * when the process does; it is incremented before each background notification, so the first
     * one gets id 101.
     */
    private static int notifyId = 100;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        //第三方回执调用接口
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // The feedback is sent before the payload is checked, so even a message with a null or
        // empty payload is acknowledged; the result of the call only goes to the log.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        // A null payload is logged and skipped, and the separator line at the end is still logged.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            try {//个推消息接受到是字符串 用Base64编码过 要转换
                // Decoding replaces the raw bytes, and new String then uses the platform default
                // charset; malformed Base64 throws IllegalArgumentException, which the catch below
                // swallows, so nothing is shown.
                payload = Base64.decode(payload, Base64.DEFAULT);
                String data = new String(payload);
                Log.d(TAG, "receiver payload = " + data);
                // An empty decoded text ends the call here, which also skips the separator log at
                // the end.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The app's visibility picks the channel: in the foreground the raw text goes
                // straight to PushNoticeActivity, otherwise it is parsed as JSON for a
                // notification; either way the same text reaches the activity through the "info"
                // extra.
                if (FormatUtils.isForeground(getApplicationContext())) {  //如果应用在前台
                    Log.d(TAG, "APP在前台");
                    showNoticeView(data);
                } else {
                    Log.d(TAG, "APP在后台");
                    notifyId++;  //不加1 如果接到两个相同的时候覆盖
                    sendNotification(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * Opens PushNoticeActivity with the payload text in the "info" extra, then plays the default
     * notification sound once and vibrates. Any PushNoticeActivity that ActivityTaskManager tracks
     * under that name is removed from it first. All steps share one try block, so if the sound
     * fails to play the activity has already been started but the vibration is skipped; nothing is
     * rethrown.
     */
    public void showNoticeView(String data) {
        try {
            if (ActivityTaskManager.getInstance().containsName("PushNoticeActivity")) {
                ActivityTaskManager.getInstance().removeActivity("PushNoticeActivity");
            }
            Intent intent = new Intent(this, PushNoticeActivity.class);
            intent.putExtra("info", data);
            // A Service is not an Activity context, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            /**播放声音或震动*/
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.prepare();
            mp.start();
            mp.setLooping(false);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // With repeat index -1 the pattern runs once: wait 200 ms, then vibrate for 200 ms.
            vibrator.vibrate(new long[]{200L, 200L}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts a system notification from the payload, which must be JSON for
     * PushMassageBean; the title and content come from that bean. Tapping the notification opens
     * PushNoticeActivity with the same "info" text and isNotificationOpen set to true. Parse or
     * build failures are caught and printed, so a non-JSON payload produces no notification.
     */
    public void sendNotification(String data) {
        try {
            PushMassageBean pushMassage = new Gson().fromJson(data, PushMassageBean.class);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(pushMassage.getTitle());
            builder.setContentText(pushMassage.getContent());
            // DEFAULT_ALL asks for the default sound, vibration and lights, and auto-cancel
            // removes the notification once it is tapped.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            Intent intent = new Intent(this, PushNoticeActivity.class);
            intent.putExtra("info", data);
            intent.putExtra("isNotificationOpen", true); //通过通知来启动的
            // notifyId is also used as the PendingIntent request code. PendingIntent matching
            // ignores extras, so with a fixed code FLAG_UPDATE_CURRENT would overwrite the "info"
            // of an earlier notification that is still shown; distinct codes keep each tap tied to
            // its own payload.
            PendingIntent pi = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
            Notification n = builder.build();
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(notifyId, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        Config conf = new Config(this);
        // The upload happens only while Config reports no saved client id and the application has
        // a non-null client; otherwise the id is just logged. The flag is cleared only on a
        // successful reply, so a failed upload is tried again on the next client id callback.
        if (conf.isNotClientid() && LoadPlatFormApplication.instance.getClient() != null) {//如果没有保存
            updateClientId(clientid);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        // The action code picks which subclass (SetTag, BindAlias, UnBindAlias or Feedback) the
        // message is cast to; any other action is only logged above.
        int action = cmdMessage.getAction();
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Logs the serial number and result code of a set-tag command; bind and unbind results below
     * are handled the same way.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code);
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();
        Log.d(TAG, "bindAlias result sn = " + sn + ", code = " + code);
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();
        Log.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code);
    }

    /**
     * Logs every field of a feedback-command result in one entry.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * @param clientid 更新Clientid
     */
    private void updateClientId(String clientid) {
        Log.d(TAG, "更新Clientid");
        // processOriginData parses the JSON reply into LoadResult<Object>, and onRequestFinish
        // clears Config's no-client-id flag only when isSuccess is true. Transport failures go to
        // RequestExceptionHandler, with this service as the context.
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> data) {
                if (data.isSuccess()) {
                    Log.d(TAG, "更新Clientid成功");
                    // Once the flag is cleared, later onReceiveClientId calls skip the upload.
                    Config conf = new Config(IntentService.this);
                    conf.setIsNotClientid(false);
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d(TAG, jsonData.toString());
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(IntentService.this);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.UPDATE_USER_PUSH_CLIENTID());
        // The client id and FormatUtils.getDeviceId travel together as one map under the
        // "byteData" post key.
        Map<String, String> map = new HashMap<>();
        map.put("pushClientId", clientid);
        map.put("equipmentId", FormatUtils.getDeviceId(this));
        requestData.addPostData("byteData", map);
        request.send();
    }


}
