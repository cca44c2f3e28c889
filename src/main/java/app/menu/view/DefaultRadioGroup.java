/*
 * A single-choice selector built from a list of CheckExcptionItem. Each item becomes a text button
 * inside a GroupLayout, tagged with its list index. A tap marks that item chosen and every other
 * item unchosen, stores it as the current item, and restyles the buttons so only the chosen one
 * shows the orange fill.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.CheckExcptionItem;

import java.util.List;

public class DefaultRadioGroup extends LinearLayout implements View.OnClickListener {

    private GroupLayout parentLayout;
    private List<CheckExcptionItem> items;
    /**
     * Null until the first tap. The choosed flags of the items passed in are not read when
     * building, so no button starts highlighted.
     */
    private CheckExcptionItem currItem;
    private LinearLayout layout;

    public DefaultRadioGroup(Context context, List<CheckExcptionItem> items) {
        super(context);
        this.items = items;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.activity_permissions, this);
        layout = (LinearLayout) findViewById(R.id.activity_permissions);
        parentLayout = new GroupLayout(getContext());
        layout.addView(parentLayout);

        for (int i = 0; i < items.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.text_button, null);
            TextView itemView = (TextView) view.findViewById(R.id.text_button);
            itemView.setOnClickListener(this);
            itemView.setText(items.get(i).getName());
            // The index tag links a button to its item. onClick and changeBg look buttons up by
            // this tag, so it must equal the item's position in items.
            itemView.setTag(i);
            parentLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_button:
                // The tag was stored as a boxed Integer, so this unboxing cast gets back the
                // item's index.
                int tag = (int) v.getTag();
                for (int i = 0; i < items.size(); i++) {
                    CheckExcptionItem item = items.get(i);
                    if (tag == i) {
                        item.setChoosed(true);
                        currItem = item;
                    } else {
                        item.setChoosed(false);
                    }
                }
                changeBg(tag);
                break;
            default:
                break;
        }
    }

    public CheckExcptionItem getCurrItem() {
        return currItem;
    }

    private void changeBg(int tag) {
        for (int i = 0; i < items.size(); i++) {
            // findViewWithTag compares tags with equals, so the autoboxed i matches the Integer
            // set in initView.
            TextView tv = (TextView) parentLayout.findViewWithTag(i);
            tv.setTextColor(getResources().getColor(R.color.black_color));
            tv.setBackgroundResource(R.drawable.stroke_split_butten);
        }
        TextView tempV = (TextView) parentLayout.findViewWithTag(tag);
        tempV.setTextColor(getResources().getColor(R.color.whiteColor));
        tempV.setBackgroundResource(R.drawable.solid_orange_butten);
    }
}
