/*
 * A single-choice list of IKEACauseModel reasons, with the choice kept in each model's choosed
 * flag. A tap on a row rewrites every flag and refreshes, so the tick icons are redrawn from the
 * models.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.IKEACauseModel;

import java.util.List;

/**
 * 宜家安装失败/未完成原因的单选列表：点一行选中它并取消其他行，选中状态记在 IKEACauseModel.choosed。
 */
public class IKEACauseAdapter extends BaseAdapter {

    private List<IKEACauseModel> data;
    private Context context;

    public IKEACauseAdapter(List<IKEACauseModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public IKEACauseModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ikea_cause_item, parent, false);
        }
        TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        ImageView iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
        IKEACauseModel model = data.get(position);
        tv_text.setText(model.getText());
        // The icon follows choosed on every bind, so after a refresh the image always matches the
        // model.
        iv_choose.setImageResource(model.isChoosed() ? R.mipmap.transform_gouxuans : R.mipmap.transform_gouxuan);
        // A new listener is set on every bind so that it captures the position of this bind; a
        // reused row keeps only the latest listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is rewritten, so exactly one row ends up chosen. With three rows,
                // tapping index 1 gives false, true, false. Tapping the chosen row again keeps it
                // chosen; this adapter offers no way to clear the choice.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoosed(i == position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
