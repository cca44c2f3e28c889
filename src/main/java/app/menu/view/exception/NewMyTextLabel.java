/*
 * Shows one NewChildrenBean as a label: its subject followed by a colon, its default value, and
 * nested child views that NewExceptionViewManager builds into ll_content. When the subject equals
 * one fixed marker string and a default value exists, that value is parsed as a JSON list of
 * AbnormalGoodsBean and shown in a ListView, and lay_all is hidden. commit raises
 * LunchExceptionDetailActivity.viewCount by the child count, commits the retained manager and
 * calls textLabel.
 */
package app.menu.view.exception;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.LunchExceptionDetailActivity;
import app.menu.adapter.AbnormalGoodAdapter;
import app.menu.bean.NewChildrenBean;
import app.menu.event.AbnormalGoodsBean;
import app.menu.face.NewCommitExceptionFace;
import app.menu.face.NewDrawImageGroupView;
import app.menu.utils.NewExceptionViewManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewMyTextLabel extends LinearLayout {

    private Context context;
    private TextView tv_subject, tv_defaultValue, tv_center;
    private String subject, defaultValue;
    private LinearLayout ll_content;
    private NewChildrenBean data;
    /**
     * After initView this holds the manager of the last child built, and commit calls commit(true)
     * on it.
     */
    private NewExceptionViewManager build;
    private NewCommitExceptionFace face;
    private NewDrawImageGroupView drawImageGroupViewFace;
    private ListView listView;
    private LinearLayout layAll;

    public NewMyTextLabel(Context context, NewChildrenBean data, NewCommitExceptionFace face, NewDrawImageGroupView drawImageGroupViewFace) {
        super(context);
        this.context = context;
        subject = data.getSubject();
        defaultValue = data.getDefaultValue();
        this.data = data;
        this.face = face;
        this.drawImageGroupViewFace = drawImageGroupViewFace;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.text_label, this);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_defaultValue = (TextView) findViewById(R.id.tv_defaultValue);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_center = (TextView) findViewById(R.id.tv_center);
        listView = (ListView) findViewById(R.id.list_view);
        layAll = (LinearLayout) findViewById(R.id.lay_all);
        // The list starts with a fixed header entry and then every parsed entry in JSON order, so
        // a value holding two goods gives three rows. Any exception in this block is caught and
        // printed, which leaves the list unset and lay_all as inflated; the subject and value text
        // below are set in both cases.
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(defaultValue) && subject.equals("维修物品")) {
            try {
                Type listType = new TypeToken<ArrayList<AbnormalGoodsBean>>() {
                }.getType();
                ArrayList<AbnormalGoodsBean> datas = new ArrayList<>();
                AbnormalGoodsBean be = new AbnormalGoodsBean();
                be.setGoodNum("数量");
                be.setGoodName("维修物品");
                datas.add(be);
                ArrayList<AbnormalGoodsBean> goodsList = new Gson().fromJson(defaultValue, listType);
                for (AbnormalGoodsBean bean : goodsList) {
                    datas.add(bean);
                }
                listView.setAdapter(new AbnormalGoodAdapter(context, datas));
                listView.setVisibility(VISIBLE);
                layAll.setVisibility(GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(subject))
            tv_subject.setText(subject + ":");
        // tv_center is hidden in both branches; only the visibility of tv_defaultValue depends on
        // the value.
        if (TextUtils.isEmpty(defaultValue)) {
            tv_center.setVisibility(GONE);
            tv_defaultValue.setVisibility(GONE);
        } else {
            tv_defaultValue.setText(defaultValue);
            tv_center.setVisibility(GONE);
        }
        if (data.getChildren() != null && data.getChildren().size() != 0) {  //子容器不能为空
            for (int i = 0; i < data.getChildren().size(); i++) {
                build = new NewExceptionViewManager.Builder().context(context).parentView(ll_content).commitExceptionFace(face).exceptionModel(data.getChildren().get(i))
                        .drawImageGroupViewFace(drawImageGroupViewFace).build();
                build.addView();
            }
        }
    }

    /**
     * Skipped entirely when face is null. With children present, the counter grows by their count,
     * so two children add 2, before commit(true) runs on the manager in build.
     */
    public void commit() {
        if (face != null) {
            if (data.getChildren() != null && data.getChildren().size() != 0) {  //子容器不能为空
                LunchExceptionDetailActivity.viewCount = LunchExceptionDetailActivity.viewCount + data.getChildren().size();
                build.commit(true);
            }
            face.textLabel();
        }
    }
}
