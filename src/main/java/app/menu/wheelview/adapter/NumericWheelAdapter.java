/*
 * Maps index i to minValue + i, so the count is the size of the inclusive range, or 0 when
 * maxValue is below minValue. Example: 1 to 12 with format "%02d" and label "月" gives 12 items,
 * and index 0 shows "01月". setLabel notifies the observers so the rows are redrawn with the new
 * text.
 */
package app.menu.wheelview.adapter;

import android.content.Context;

/**
 * Wheel adapter for the integers from min to max inclusive, each formatted with an optional
 * String.format pattern and followed by an optional label (for example "月").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    /**
     * @param context the wheel context
     * @param minValue first value
     * @param maxValue last value
     * @param format pattern for String.format such as "%02d", or null for plain numbers
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Sets the text appended to every value.
     * @param label the label, or null for none
     */
    public void setLabel(String label) {
        this.label = label;
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // null lets the base class return no row for this index.
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }
}
