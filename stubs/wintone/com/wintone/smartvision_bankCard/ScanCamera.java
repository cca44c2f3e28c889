// Stand-in for the Wintone bank-card recognition camera (com.wintone.smartvision_bankCard.ScanCamera): a camera/OCR device SDK not served by any registry; the number the camera would read is typed in and handed back as the recogniser hands it.
package com.wintone.smartvision_bankCard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.bean.AddBankCardMsgBean;

import de.greenrobot.event.EventBus;

/**
 * 银行卡扫描（替身）：输入框代替相机读到的卡号，“确定”后像识别成功一样发出 AddBankCardMsgBean
 * 并关闭；返回键为取消。
 */
public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        final EditText number = new EditText(this);
        number.setHint("识别到的卡号");
        TextView ok = new TextView(this);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.parseColor("#ff8a00"));
        ok.setPadding(24, 24, 24, 24);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddBankCardMsgBean(number.getText().toString()));
                finish();
            }
        });
        root.addView(number);
        root.addView(ok);
        setContentView(root);
    }
}
