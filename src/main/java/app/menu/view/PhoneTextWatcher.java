package app.menu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框的格式化：按 3-4-4 加空格显示，例如 138 1234 5678（最多 13 个字符）。
 * 分组由 AddSpaceTextWatcher（mobilePhoneNumberType）来做，它在构造时就把自己加到输入框上；
 * 调用者再 addTextChangedListener 的这一个不再改动内容。发送前用 FormatUtils.getStrCutSpace 去掉空格。
 */
public class PhoneTextWatcher implements TextWatcher {

    public PhoneTextWatcher(EditText editText) {
        new AddSpaceTextWatcher(editText, 13).setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
