// Stand-in for the ZXing QR-code scanner screen: there is no camera here, so the code the camera would read is typed in, and the screen hands it back as the scanner does.
package app.menu.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.app.Commons;

/**
 * 扫一扫（替身）：输入框代替相机读到的内容，“确定”后以 Commons.SCAN_RESULT_CODE 返回，
 * extra "result" 为扫描内容；返回键为取消。
 */
public class MipcaActivityCapture extends Activity {

    /**
     * Builds a text field and a confirm button in code; the padding values are pixels, not dp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        // final so the click listener can read it.
        final EditText code = new EditText(this);
        code.setHint("扫描内容");
        TextView ok = new TextView(this);
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.parseColor("#ff8a00"));
        ok.setPadding(24, 24, 24, 24);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is Commons.SCAN_RESULT_CODE rather than RESULT_OK, so callers
                // must compare against that constant; an empty field returns an empty string.
                setResult(Commons.SCAN_RESULT_CODE, new Intent().putExtra("result", code.getText().toString()));
                finish();
            }
        });
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
