package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.utils.BankUtils;

/**
 * 旧版钱包"选择银行"宫格（ChooseBankFragment）的适配器：每格一家银行（BankUtils.bankStrs），
 * 显示图标和名称；getItem 返回银行名称字符串。
 * （新版的 ChooseBankAdapter 是 RecyclerView 适配器，列的是服务器给的 ChooseBankBean。）
 */
public class BankNameGridAdapter extends BaseAdapter {

    private Context context;

    public BankNameGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return BankUtils.bankStrs.length;
    }

    @Override
    public String getItem(int position) {
        return BankUtils.bankStrs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_name_grid_item, parent, false);
            holder = new ViewHolder();
            holder.bankIcon = (ImageView) convertView.findViewById(R.id.iv_bankIcon);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bankName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String bankName = getItem(position);
        holder.bankIcon.setImageResource(BankUtils.getBankIcon(bankName));
        holder.bankName.setText(bankName);
        return convertView;
    }

    private static class ViewHolder {
        ImageView bankIcon; //银行图标
        TextView bankName;  //银行名称
    }
}
