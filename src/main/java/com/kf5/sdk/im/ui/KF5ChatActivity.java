/*
 * Runs a chat screen whose messages exist only on the device. An optional card from the intent
 * becomes the first message, and each send appends the user's text; on the first send only, a
 * system notice follows it. The messages list is shared with the adapter, so every addition goes
 * through addMessage, which refreshes the list and scrolls to the newest row.
 */
package com.kf5.sdk.im.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.im.adapter.MessageAdapter;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.system.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服聊天页面。
 * <p>
 * 入参 extra "card_message_content"：订单卡片 JSON（键见 CardConstant），作为第一条消息显示。
 * 客服 IM 服务在这里连不上：自己发出的消息只显示在本地，并提示客服暂不可用。
 */
public class KF5ChatActivity extends FragmentActivity implements View.OnClickListener {

    public static final String CARD_MESSAGE_CONTENT = "card_message_content";

    private final List<IMMessage> messages = new ArrayList<IMMessage>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText etInput;
    private boolean noticeShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kf5_activity_chat);

        findViewById(R.id.kf5_return_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.kf5_title)).setText("在线客服");
        listView = (ListView) findViewById(R.id.kf5_listview);
        etInput = (EditText) findViewById(R.id.kf5_input);
        findViewById(R.id.kf5_send).setOnClickListener(this);

        // The adapter must exist before the card is added below, since addMessage notifies it.
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);

        String card = getIntent().getStringExtra(CARD_MESSAGE_CONTENT);
        if (!TextUtils.isEmpty(card)) {
            addMessage(new IMMessage(IMMessage.TYPE_CARD, card, now()));
        }
    }

    /**
     * 发送卡片上的链接文字（卡片“发送订单”按钮调用）。
     */
    public void sendCardMessage(String content) {
        sendText(content);
    }

    /**
     * 当前聊天中的消息（只读副本）。
     */
    public List<IMMessage> getMessages() {
        // Copies the list but not the message objects, so callers cannot add rows, yet they share
        // each IMMessage.
        return new ArrayList<IMMessage>(messages);
    }

    private void sendText(String content) {
        // Empty input only shows a toast: nothing is added, and the one-time notice stays unused.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "内容不能为空");
            return;
        }
        addMessage(new IMMessage(IMMessage.TYPE_TEXT_SEND, content, now()));
        // 连不上客服，第一次发送时提示一次
        if (!noticeShown) {
            // The flag is set before the notice is added, so the notice appears once per activity
            // instance.
            noticeShown = true;
            addMessage(new IMMessage(IMMessage.TYPE_SYSTEM, "客服暂时无法连接，请稍后再试", now()));
        }
    }

    private void addMessage(IMMessage message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Selecting the last index scrolls the list to the newest message.
        listView.setSelection(messages.size() - 1);
    }

    private static long now() {
        // Seconds by integer division, matching IMMessage.created: 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000L;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_send) {
            // Trimming turns whitespace-only input into an empty string, so it is rejected. The
            // field is cleared only when text was sent.
            String text = etInput.getText().toString().trim();
            sendText(text);
            if (!TextUtils.isEmpty(text)) {
                etInput.setText("");
            }
        }
    }
}
