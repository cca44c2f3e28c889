/*
 * Regroups an EditText's content on every edit. afterTextChanged strips all spaces, rebuilds the
 * text with format for the current SpaceType, and moves the cursor so it stays after the same
 * number of non-space characters. setSpaceType and setText go through that same path, and
 * getTextNotSpace reads the value back without spaces.
 */
package app.menu.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框自动加空格：按号码类型把输入分组显示，例如
 * 手机号 138 1234 5678（3-4-4），银行卡号 6222 0200 1234 5678（每 4 位），
 * 身份证号 110101 1990 0101 123X（6-4-4-4）。
 * 构造时即绑定到输入框并限制最大长度（含空格）。
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        /** 不分组 */
        defaultType,
        /** 银行卡号：每 4 位一组 */
        bankCardNumberType,
        /** 手机号：3-4-4 */
        mobilePhoneNumberType,
        /** 身份证号：6-4-4-4 */
        IDCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    /**
     * Set while the watcher rewrites the text itself, because s.replace fires afterTextChanged
     * again and would otherwise recurse.
     */
    private boolean formatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        if (maxLength > 0) {
            // setFilters replaces any filters already on the EditText.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType == null ? SpaceType.defaultType : spaceType;
        // 已有内容按新的类型重新分组
        afterTextChanged(editText.getText());
    }

    public SpaceType getSpaceType() {
        return spaceType;
    }

    /** 设置内容（可带或不带空格），显示时按当前类型分组 */
    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        // setText already runs afterTextChanged, so this line only moves the cursor to the end of
        // the formatted text.
        editText.setSelection(editText.getText().length());
    }

    /** 去掉空格后的内容 */
    public String getTextNotSpace() {
        return editText.getText().toString().replace(" ", "");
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
        String formatted = format(current.replace(" ", ""));
        if (formatted.equals(current)) {
            return;
        }
        // 光标前的非空格字符数保持不变
        int selection = editText.getSelectionEnd();
        // Example: with the phone type, typing "1381" with the cursor at 4 gives charsBefore 4.
        // The rewrite gives "138 1", and the walk below stops at 5, after the new digit.
        int charsBefore = 0;
        for (int i = 0; i < Math.min(selection, current.length()); i++) {
            if (current.charAt(i) != ' ') {
                charsBefore++;
            }
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int pos = 0;
        int seen = 0;
        while (pos < s.length() && seen < charsBefore) {
            if (s.charAt(pos) != ' ') {
                seen++;
            }
            pos++;
        }
        editText.setSelection(Math.min(pos, s.length()));
    }

    private String format(String raw) {
        int[] groups;
        switch (spaceType) {
            case mobilePhoneNumberType:
                groups = new int[]{3, 4, 4};
                break;
            case IDCardNumberType:
                groups = new int[]{6, 4, 4, 4};
                break;
            case bankCardNumberType:
                groups = new int[]{4};
                break;
            default:
                // The default type returns the digits without spaces, so switching to it removes
                // existing spaces.
                return raw;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int group = 0;
        // Example: phone groups 3,4,4 turn 11 digits into "138 1234 5678". A twelfth digit starts
        // a new group sized by the last entry, giving "138 1234 5678 9".
        while (index < raw.length()) {
            // 最后一个分组长度重复使用（银行卡号每 4 位一组）
            int size = groups[Math.min(group, groups.length - 1)];
            int end = Math.min(index + size, raw.length());
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(raw, index, end);
            index = end;
            group++;
        }
        return sb.toString();
    }
}
