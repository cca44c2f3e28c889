/*
 * Supplies WheelView rows as TextViews: getItem checks the index against getItemsCount, reuses a
 * convert TextView or builds one, and fills it from getItemText with the current size and colour.
 * Out-of-range rows come back null, and getEmptyItem gives a blank View in their place. Observers
 * sit in a lazily created list and hear of changes through notifyDataChangedEvent, which
 * setTextSize calls so a wheel re-measures.
 */
package app.menu.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for wheel adapters whose rows are single lines of text: subclasses give the item count and
 * the text of each index, this class turns the text into centred TextViews.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** Default text size, in sp. */
    private static final int DEFAULT_TEXT_SIZE = 18;
    /** Default text colour. */
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /** Vertical padding of each row, in dp. */
    private static final int ROW_PADDING_DP = 8;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * null until the first registration.
     */
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text shown for an item.
     * @param index the item index
     * @return the text, or null when the index is out of range
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Sets the text size of the rows, in sp (the same unit as TextView.setTextSize(float)).
     * @param textSize the size
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChangedEvent();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // A null row lets the wheel fall back to an empty row.
            return null;
        }
        // A convert view that isn't a TextView is ignored and a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        // Size and colour are set on every call because a recycled view may carry old values.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // dp converted to pixels: 8 dp at density 2.0 is 16 + 0.5 = 16.5, cut to 16.
        int pad = (int) (ROW_PADDING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Duplicates are kept, so an observer registered twice is told twice.
        if (observers == null) {
            observers = new ArrayList<DataSetObserver>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /** Tells the registered observers that the items changed. */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            // A copy lets an observer unregister from inside its callback.
            for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
                observer.onChanged();
            }
        }
    }
}
