package app.menu.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框的格式化：只保留数字，最多 11 位，按 3-4-4 加空格显示，例如 138 1234 5678
 * （13 个字符）。光标前的数字个数保持不变。调用者自己 addTextChangedListener；发送前用
 * FormatUtils.getStrCutSpace 去掉空格。
 * 与 AddSpaceTextWatcher（mobilePhoneNumberType）分组相同，但它在构造时就把自己加到输入框上。
 */
public class PhoneTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 11;

    private final EditText editText;
    private boolean formatting;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || s == null) {
            return;
        }
        String current = s.toString();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < current.length() && digits.length() < MAX_DIGITS; i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String formatted = format(digits.toString());
        if (formatted.equals(current)) {
            return;
        }
        int selection = editText.getSelectionEnd();
        if (selection < 0) {
            selection = current.length();
        }
        int digitsBefore = 0;
        for (int i = 0; i < Math.min(selection, current.length()); i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digitsBefore++;
            }
        }
        formatting = true;
        try {
            s.replace(0, s.length(), formatted);
        } finally {
            formatting = false;
        }
        int pos = 0;
        int seen = 0;
        while (pos < s.length() && seen < digitsBefore) {
            if (s.charAt(pos) != ' ') {
                seen++;
            }
            pos++;
        }
        editText.setSelection(Math.min(pos, s.length()));
    }

    /** 3-4-4 分组 */
    static String format(String digits) {
        StringBuilder sb = new StringBuilder(digits.length() + 2);
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
