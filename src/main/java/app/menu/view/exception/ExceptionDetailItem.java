/*
 * Read-only row for one detail record: it inflates exception_detail_item and fills in the time,
 * the handler name, and an icon chosen by user type. The handler name gets the department in
 * parentheses when one is present. Each non-null child entry gets its own NewExceptionViewManager,
 * with ll_content as parent and this view as the image-group callback. That callback's
 * drawImageGroupView turns a comma-separated id string into a display ImageGroup. The index only
 * changes the ring drawable and mask of the first row.
 */
package app.menu.view.exception;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.LunchExceptionDetailBean;
import app.menu.bean.NewChildrenBean;
import app.menu.face.NewDrawImageGroupView;
import app.menu.utils.NewExceptionViewManager;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailItem extends LinearLayout implements NewDrawImageGroupView {
    private Context context;

    private LinearLayout ll_content;
    private ImageView iv_ring;
    private View mask;

    private TextView tv_time;
    private ImageView ivHead;
    private TextView tv_name;
    /**
     * Holds only the manager built for the latest child; each drawView call replaces it.
     */
    private NewExceptionViewManager build;
    

    private LunchExceptionDetailBean data;
    private int index;

    public ExceptionDetailItem(Context context, LunchExceptionDetailBean data, int index) {
        super(context);
        this.context = context;
        this.data = data;
        this.index = index;
        // Fields are assigned before initView because it reads data and index straight away.
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.exception_detail_item, this);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_ring = (ImageView) findViewById(R.id.iv_ring);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        mask = (View) findViewById(R.id.mask);

        // Only the row at index 0 gets the ring_read drawable and a visible mask; other rows keep
        // the layout's defaults.
        if (index == 0) {
            iv_ring.setImageResource(R.drawable.ring_read);
            mask.setVisibility(VISIBLE);
        }
        tv_time.setText(data.getDealTime());
        // A null or empty department shows the name alone; name "A" with department "B" shows
        // "A(B)".
        if(TextUtils.isEmpty(data.getDealUserDept())){
            tv_name.setText(data.getDealUserName());
        }else{
            tv_name.setText(data.getDealUserName() + "(" + data.getDealUserDept() + ")");
        }

        List<NewChildrenBean> children = data.getChildren();
        for (int i = 0; i < children.size(); i++) {
            NewChildrenBean exceptionModel = children.get(i);
            // Null child entries are skipped, so they add no view.
            if (exceptionModel != null) {
                drawView(exceptionModel);

            }
        }
        // 接单人的图标 1：客服 2：师傅
        if (TextUtils.equals(data.getUserType(), "1")) {
            ivHead.setImageResource(R.mipmap.service_icon);
        } else if (TextUtils.equals(data.getUserType(), "2")) {
            ivHead.setImageResource(R.mipmap.master_icon);
        } else {
            ivHead.setImageResource(R.mipmap.sidebar_touxiang);
        }
    }

    private void drawView(NewChildrenBean data) {
        build = new NewExceptionViewManager.Builder()
                .context(context)
                .parentView(ll_content)
                .commitExceptionFace(null)
                .exceptionModel(data)
                .drawImageGroupViewFace(this)
                .build();
        build.addView();
    }

    @Override
    public void drawImageGroupView(NewChildrenBean exceptionModel, ViewGroup parentView) {
        // 获取图片Id
        String defaultValue = exceptionModel.getDefaultValue();
        // Nothing is added when the value is null or empty; "a,b" gives ids [a, b], and
        // ImageGroup(context, ids) shows one thumbnail per id.
        if (!TextUtils.isEmpty(defaultValue)) {
            String[] imgIds = defaultValue.split(",");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < imgIds.length; i++) {
                ids.add(imgIds[i]);
            }
            ImageGroup imageGroup = new ImageGroup(context, ids);
            imageGroup.setTag("ImageGroup");
            parentView.addView(imageGroup);
        }
    }

    @Override
    public boolean imageGroupCommit(NewChildrenBean exceptionModel) {
        // Nothing in this row collects input, so it returns true without looking at the model.
        return true;
    }
}
