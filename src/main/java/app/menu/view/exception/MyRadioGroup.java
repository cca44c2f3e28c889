/*
 * Single-choice button group built from an ExceptionModel: a title plus one button per item, three
 * per row. Clicking a button marks only that item checked, restyles every button, and replaces the
 * area below with the clicked item's child fields, each added by its own ExceptionViewManager.
 * commit reports the model to CommitExceptionFace. For a checked item with children, commit also
 * raises LunchExceptionDetailActivity.viewCount and commits the last built manager.
 */
package app.menu.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LunchExceptionDetailActivity;
import app.menu.face.CommitExceptionFace;
import app.menu.face.DrawImageGroupView;
import app.menu.model.ExceptionItemModel;
import app.menu.model.ExceptionModel;
import app.menu.utils.ExceptionViewManager;
import app.menu.utils.FormatUtils;

import java.util.List;

public class MyRadioGroup extends LinearLayout implements android.view.View.OnClickListener {
    private Context context;
    private TextView tv_title;
    private List<ExceptionItemModel> items;
    private LayoutInflater inflater;
    private LinearLayout groupLayout = null;
    private LinearLayout ll_radioButtons;
    private LinearLayout ll_childrens;
    private ExceptionModel model;
    private CommitExceptionFace face;
    /**
     * Only the manager for the last child drawn is kept; commit calls commit(true) on it alone.
     */
    private ExceptionViewManager build;
    private DrawImageGroupView drawImageGroupView;

    public MyRadioGroup(Context context, ExceptionModel model, CommitExceptionFace face,DrawImageGroupView drawImageGroupViewFace) {
        super(context);
        this.context = context;
        this.model = model;
        this.face = face;
        drawImageGroupView = drawImageGroupViewFace;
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
        for (int i = 0; i < items.size(); i++) {
            // 循环将radioButton添加在RadioLayout中
            View view = inflater.inflate(R.layout.radio_button, null);
            TextView item_view = (TextView) view.findViewById(R.id.radioButton);
            item_view.setOnClickListener(this);

            // 每隔3个就添加一个groupLayout
            if (i % 3 == 0) {
                groupLayout = new LinearLayout(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                params.topMargin = 10;
                groupLayout.setLayoutParams(params);
                groupLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            item_view.setText(items.get(i).getName());
            // All buttons share the radioButton id, so this position tag is how onClick and
            // changeBg tell them apart.
            item_view.setTag(i);
            groupLayout.addView(view);

            // 同一个groupLayout中添加3个radioButton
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
                // Checks the clicked item and clears every other one, so a click leaves exactly
                // one item checked.
                for (int i = 0; i < model.getItems().size(); i++) {
                    ExceptionItemModel exceptionItemModel = model.getItems().get(i);
                    if (index == i) {
                        exceptionItemModel.setChecked(true);
                    } else {
                        exceptionItemModel.setChecked(false);
                    }
                }
                // Model state is updated first, then button styles, then the child fields are
                // redrawn for the new choice.
                changeBg(index);
                drawChildren(index);
                break;

            default:
                break;
        }
    }

    /**
     * 根据当前点击的那个button，进行布局的渲染
     *
     * @param index 当前被点击的button的index
     */
    private void drawChildren(int index) {
        // Old child views are removed first so switching choice replaces them instead of stacking.
        if (ll_childrens.getChildCount() != 0) {
            ll_childrens.removeAllViews();
        }

        List<ExceptionModel> childrens = items.get(index).getChildren();
        // An item without children leaves the child area empty.
        if (childrens == null || childrens.size() == 0) {
            return;
        }
        for (int i = 0; i < childrens.size(); i++) {
            ExceptionModel children = childrens.get(i);

            if (children != null) {

                // Each non-null child gets a new manager that adds its view to ll_childrens; build
                // is overwritten every time.
                build = new ExceptionViewManager.Builder()
                        .context(context)
                        .exceptionModel(children)
                        .commitExceptionFace(face)
                        .parentView(ll_childrens)
                        .drawImageGroupViewFace(drawImageGroupView)
                        .build();
                build.addView();
            }
        }
    }

    /**
     * 点击button之后改变button的背景色，以及文字的颜色
     *
     * @param tag 被点击的button的tag
     */
    private void changeBg(int tag) {
        // Every button is reset to black text on the stroke background before the chosen one turns
        // white on orange; the reverse order would undo the highlight.
        for (int i = 0; i < items.size(); i++) {
            TextView viewWithTag = (TextView) ll_radioButtons.findViewWithTag(i);
            viewWithTag.setTextColor(getResources().getColor(R.color.black_color));
            viewWithTag.setBackgroundResource(R.drawable.stroke_split_butten);
        }
        TextView textView = (TextView) ll_radioButtons.findViewWithTag(tag);
        textView.setTextColor(getResources().getColor(R.color.whiteColor));
        textView.setBackgroundResource(R.drawable.solid_orange_butten);

    }

    public void commit() {
        // Counts checked items found so far in the loop.
        int count = 0;
        for (int i = 0; i < model.getItems().size(); i++) {
            ExceptionItemModel exceptionItemModel = model.getItems().get(i);
            boolean isChecked = exceptionItemModel.isChecked();
            if (isChecked) {
                count++;

                List<ExceptionModel> children = exceptionItemModel.getChildren();
                // A checked item with no children reports the model once.
                if (children == null || children.size() == 0) {
                    face.radioGroupFace(model);
                } else {
                    // With children, viewCount grows by their number (2 children add 2) before the
                    // model is reported; if no manager was built the method returns without
                    // visiting later items.
                    LunchExceptionDetailActivity.viewCount += children.size();
                    face.radioGroupFace(model);

                    if (build == null) {
                        return;
                    }

                    // Only the last built manager is committed.
                    build.commit(true);
                }
            } else {
                // If the loop reaches the last item with nothing checked, the model is still
                // reported once; any checked item earlier skips this.
                if (i == model.getItems().size() - 1 && count == 0) {
                    face.radioGroupFace(model);
                }

            }
        }
    }
}
