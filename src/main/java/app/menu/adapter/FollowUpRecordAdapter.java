/*
 * Binds a list of FollowUpRecordBean to rows showing who wrote each entry, when, what it says and,
 * when set, the next follow-up time. setDatas swaps the whole list and refreshes. getView formats
 * both timestamps with TIME_FORMAT through DateUtils and hides the next-time line when no time is
 * given.
 */
package app.menu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.event.FollowUpRecordBean;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;

import java.util.List;

/**
 * 异常跟进记录（FOLLOW_UP_LIST）：跟进人、时间、内容，有下次跟进时间时一并显示。
 */
public class FollowUpRecordAdapter extends BaseAdapter {

    /**
     * Both times in a row are shown to the minute.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private List<FollowUpRecordBean> datas;

    public FollowUpRecordAdapter(Context context, List<FollowUpRecordBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 换成新的记录并刷新
     */
    public void setDatas(List<FollowUpRecordBean> datas) {
        // The given list itself is stored, so later changes to it appear on the next refresh.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public FollowUpRecordBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.follow_up_record_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_nextTime = (TextView) convertView.findViewById(R.id.tv_nextTime);

        FollowUpRecordBean bean = datas.get(position);
        // The name falls back to founder when founderName is null or empty, and formatNullString
        // is applied to whichever value is used.
        tv_name.setText(FormatUtils.formatNullString(TextUtils.isEmpty(bean.getFounderName()) ? bean.getFounder() : bean.getFounderName()));
        // A time of zero or less counts as unset and leaves the field empty.
        tv_time.setText(bean.getFoundtime() > 0 ? DateUtils.getInstance().format(bean.getFoundtime(), TIME_FORMAT) : "");
        tv_content.setText(FormatUtils.formatNullString(bean.getFollowContent()));
        // Visibility is set in both branches because rows are reused, and an earlier record may
        // have left the line visible.
        if (bean.getNextTime() > 0) {
            tv_nextTime.setVisibility(View.VISIBLE);
            tv_nextTime.setText("下次跟进：" + DateUtils.getInstance().format(bean.getNextTime(), TIME_FORMAT));
        } else {
            tv_nextTime.setVisibility(View.GONE);
        }
        return convertView;
    }
}
