/*
 * Renders one entry of a money movement list. Income rows get a plus sign, a credited or
 * processing status and a remote image. Withdrawal rows get a minus sign, a four-way status and a
 * local bank drawable. The row's views are looked up once in createView and kept in fields, so
 * showData writes straight into them.
 */
package app.menu.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.IncomeAndExpensesListInfo;
import app.menu.utils.BankUtils;
import app.menu.utils.DateUtils;
import app.menu.view.CircleImageView;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

public class IncomeAndExpensesListHolder extends ViewHolderBase<IncomeAndExpensesListInfo> {
    private TextView type,cash,date,status;
    private CircleImageView icon;
    private ImageLoader loader;
    private DateUtils dateUtils;
    private Context context;
    /**
     * Used only to pick the withdrawal icon from the account name.
     */
    private BankUtils bankUtils = new BankUtils();
    public IncomeAndExpensesListHolder(ImageLoader loader) {
        this.loader = loader;
        dateUtils = DateUtils.getInstance();
    }
    @Override
    public View createView(LayoutInflater layoutInflater) {
        context=layoutInflater.getContext();
        View view = layoutInflater.inflate(R.layout.income_expenses_item,null);
        type = (TextView) view.findViewById(R.id.type_incomeAndExpenses_item);
        cash = (TextView) view.findViewById(R.id.cash_incomeAndExpenses_item);
        date = (TextView) view.findViewById(R.id.date_incomeAndExpenses_item);
        status = (TextView) view.findViewById(R.id.status_incomeAndExpenses_item);
        icon = (CircleImageView) view.findViewById(R.id.icon_incomeAndExpenses_item);
        return view;
    }
    @Override
    public void showData(int position, IncomeAndExpensesListInfo itemData) {
        // Replaces a null account name and status on the model itself with empty strings, so the
        // equals checks and text below never see null. The model stays changed after this row.
        if (itemData.getAccountObj() == null) {
            itemData.setAccountObj("");
        }
        if (itemData.getStatus() == null) {
            itemData.setStatus("");
        }
        icon.setLoading(true);
        // getEnterType must be non-null. Any value other than "1" or "2" leaves every text view as
        // a reused row left it, with only the loading flag set.
        if(itemData.getEnterType().equals("1")){
            type.setText(itemData.getAccountObj());
            cash.setText("+"+itemData.getOutMoney());
            // getFoundTime is parsed as a Long, so non-numeric text throws NumberFormatException;
            // the value is shown as year.month.day.
            date.setText(dateUtils.format(Long.valueOf(itemData.getFoundTime()),"yyyy.MM.dd"));
            // Only "success" counts as credited; an empty or any other status shows processing.
            if(itemData.getStatus().equals("success")){
                status.setText("已入账");
            }else {
                status.setText("处理中");
            }
            icon.loadImage(loader, itemData.getAccountPhoto());
        }else if(itemData.getEnterType().equals("2")){
            type.setText("提现-"+itemData.getAccountObj());
            cash.setText("-"+itemData.getOutMoney());
            date.setText(dateUtils.format(Long.valueOf(itemData.getFoundTime()), "yyyy.MM.dd"));
            // "success" shows the request as accepted, "over" as arrived and "error" as failed; an
            // empty or unknown status shows processing.
            switch (itemData.getStatus()){
                case "success":
                    status.setText("申请成功");
                    break;
                case "error":
                    status.setText("提现失败");
                    break;
                case "over":
                    status.setText("已到账");
                    break;
                default:
                    status.setText("处理中");
                    break;
            }
            // Turns off the loading flag set at the start of showData before a local drawable is
            // set, so the flag stays on only for income rows, which load their image remotely.
            icon.setLoading(false);
            icon.setImageResource(bankUtils.getBankIcon(1,3,itemData.getAccountObj()));
        }
    }
}
