/*
 * Renders a single-choice question from a NewChildrenBean, with each item as a tappable text
 * button and three buttons to a row. A tap marks only that item checked in the model, restyles the
 * buttons, and rebuilds ll_childrens from the item's children through NewExceptionViewManager.
 * commit reads the checked flags and reports the group to the face. When the checked item has
 * children, commit also adds their count to LunchExceptionDetailActivity.viewCount and commits the
 * last manager built.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LunchExceptionDetailActivity;
import app.menu.bean.NewChildrenBean;
import app.menu.face.NewCommitExceptionFace;
import app.menu.face.NewDrawImageGroupView;
import app.menu.model.NewExceptionItemModel;
import app.menu.utils.FormatUtils;
import app.menu.utils.NewExceptionViewManager;

import java.util.List;

public class NewMyRadioGroup extends LinearLayout implements OnClickListener {
    /**
     * The current row container; a new one is made at every third item, and the next items are
     * appended to it.
     */
    private LinearLayout groupLayout = null;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout ll_radioButtons, ll_childrens;
    private List<NewExceptionItemModel> items;
    private Context context;
    private NewChildrenBean model;
    private NewCommitExceptionFace face;
    private TextView tv_title;
    /**
     * The manager for the last child drawn by drawChildren; it stays null until a choice that has
     * children is made.
     */
    private NewExceptionViewManager build;
    private NewDrawImageGroupView drawImageGroupView;

    public NewMyRadioGroup(Context context, NewChildrenBean model, NewCommitExceptionFace face, NewDrawImageGroupView drawImageGroupView) {
        super(context);
        this.context = context;
        this.model = model;
        this.face = face;
        this.drawImageGroupView = drawImageGroupView;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        inflater.inflate(R.layout.radio_group, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_radioButtons = (LinearLayout) findViewById(R.id.ll_radioButtons);
        ll_childrens = (LinearLayout) findViewById(R.id.ll_childrens);
        tv_title.setText(FormatUtils.formatNullString(model.getSubject()));
        addButton();
    }

    private void addButton() {
        items = model.getItems();
        // Items at indexes 0, 3 and 6 start a new row, so five items give rows [0,1,2] and [3,4].
        // A row is added to ll_radioButtons right after its first button, and the later buttons
        // still appear in it because it is the same object.
        for (int i = 0; i < items.size(); i++) {
            view = inflater.inflate(R.layout.radio_button, null);
            TextView item_view = (TextView) view.findViewById(R.id.radioButton);
            item_view.setOnClickListener(this);
            if (i % 3 == 0) {
                groupLayout = new LinearLayout(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = 10;
                groupLayout.setLayoutParams(params);
                groupLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            item_view.setText(items.get(i).getName());
            // The tag holds the item index; onClick unboxes it, and changeBg finds the buttons
            // with findViewWithTag.
            item_view.setTag(i);
            groupLayout.addView(view);
            if (i % 3 == 0) {
                ll_radioButtons.addView(groupLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radioButton:
                int index = (int) v.getTag();
                for (int i = 0; i < model.getItems().size(); i++) {
                    NewExceptionItemModel item1 = model.getItems().get(i);
                    if (index == i) {
                        item1.setChecked(true);
                    } else {
                        item1.setChecked(false);
                    }
                }
                changeBg(index);
                drawChildren(index);
                break;
        }
    }

    /**
     * Clears the children of any earlier choice first, so switching choices never stacks two sets
     * of views; an item without children leaves the area empty.
     */
    private void drawChildren(int index) {
        if (ll_childrens.getChildCount() != 0) {
            ll_childrens.removeAllViews();
        }
        List<NewChildrenBean> childrens = items.get(index).getChildren();
        if (childrens == null || childrens.size() == 0)
            return;
        for (int i = 0; i < childrens.size(); i++) {
            NewChildrenBean model = childrens.get(i);
            if (model == null) continue;
            build = new NewExceptionViewManager.Builder().context(context).exceptionModel(model)
                    .commitExceptionFace(face).parentView(ll_childrens).drawImageGroupViewFace(drawImageGroupView).build();
            build.addView();
        }
    }

    /**
     * Resets every button to black text on the outlined background, then gives the chosen one
     * white text on the orange fill.
     */
    private void changeBg(int tag) {
        for (int i = 0; i < items.size(); i++) {
            TextView radioButton = (TextView) ll_radioButtons.findViewWithTag(i);
            radioButton.setTextColor(getResources().getColor(R.color.black_color));
            radioButton.setBackgroundResource(R.drawable.stroke_split_butten);
        }
        TextView radioButton = (TextView) ll_radioButtons.findViewWithTag(tag);
        radioButton.setTextColor(getResources().getColor(R.color.whiteColor));
        radioButton.setBackgroundResource(R.drawable.solid_orange_butten);
    }

    /**
     * Each checked item calls radioGroupFace once. If no item is checked, the last pass reaches
     * the else branch with count 0 and still reports once; for example, three unchecked items give
     * one call at index 2.
     */
    public void commit() {
        int count = 0;
        for (int i = 0; i < model.getItems().size(); i++) {
            NewExceptionItemModel item = model.getItems().get(i);
            boolean checked = item.isChecked();
            if (checked) {
                count++;
                List<NewChildrenBean> children1 = item.getChildren();
                if (children1 == null || children1.size() == 0) {
                    face.radioGroupFace(model);
                } else {
                    // The counter is raised before the face call, and a null build returns from
                    // the whole method, so no later items are looked at.
                    LunchExceptionDetailActivity.viewCount = LunchExceptionDetailActivity.viewCount + children1.size();
                    face.radioGroupFace(model);
                    if (build == null)
                        return;
                    build.commit(true);
                }
            } else if (i == model.getItems().size() - 1 && count == 0) {
                face.radioGroupFace(model);
            }
        }
    }
}
