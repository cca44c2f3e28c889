package app.menu.view.exception;

import android.view.View;

/**
 * 本包里的异常控件（FixSelector、NewMyRadioGroup）直接写 implements OnClickListener，
 * 指的就是 View.OnClickListener；这个同包接口让它们不必另加 import。
 */
public interface OnClickListener extends View.OnClickListener {
}
