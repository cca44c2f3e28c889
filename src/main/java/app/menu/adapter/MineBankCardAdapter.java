/*
 * Shows the user's bank cards in an AdapterView, one row per card. Each row has a background and
 * an icon chosen by BankUtils from the bank name, plus the formatted card number and the bank
 * name. With no cards the adapter still returns one row, which hides the card layout and shows the
 * empty-card text instead.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.BankCard;
import app.menu.utils.BankUtils;

import java.util.List;

/**
 * 我的银行卡 Adapter
 */

public class MineBankCardAdapter extends BaseAdapter {
    private List<BankCard> bankCards;
    private Context context;

    public MineBankCardAdapter(List<BankCard> bankCards, Context context) {
        this.bankCards = bankCards;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list reports one row so the empty-card message has a view to appear in; three
        // cards give 3.
        return bankCards.size()<=0?1:bankCards.size();
    }

    @Override
    public BankCard getItem(int i) {
        return bankCards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        MyViewholder holder ;
        if (convertView==null){
            // Inflated without a parent, so layout parameters on the root of bankcard_item are not
            // applied.
            convertView  = LayoutInflater.from(context).inflate(R.layout.bankcard_item,null);
            holder = new MyViewholder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MyViewholder) convertView.getTag();
        }
        // These two views are looked up on every call rather than kept in the holder.
        LinearLayout cardInfoLL = (LinearLayout) convertView.findViewById(R.id.cardInfoLL_bankcardItem);//卡信息布局
        TextView emptyCardText = (TextView) convertView.findViewById(R.id.emptyCardText_bankcardItem);//空卡界面
        // 如果list里没有银行卡就显示空界面
        if (bankCards.size()<=0){
            cardInfoLL.setVisibility(View.GONE);
            emptyCardText.setVisibility(View.VISIBLE);
        }else {
            // Both visibilities are reset in each branch because a recycled row may come from the
            // other state.
            cardInfoLL.setVisibility(View.VISIBLE);
            emptyCardText.setVisibility(View.GONE);
            // The same bank string picks the background and the icon and is also shown as the
            // name, so all three stay consistent.
            holder.cardBack.setBackgroundResource(BankUtils.getMineCardBack(bankCards.get(position).getBank()));
            holder.bankIcon.setImageResource(BankUtils.getBankIcon(bankCards.get(position).getBank()));
            holder.cardId.setText(BankUtils.formatCardId(bankCards.get(position).getCardNo()));
            holder.bankName.setText(bankCards.get(position).getBank());
        }


        return convertView;
    }

    private class MyViewholder {
        LinearLayout cardBack;//卡片背景
        ImageView bankIcon;//银行图标
        ImageView chooseImg;//选择图标
        TextView cardId;//卡号
        TextView bankName;//银行名
        public MyViewholder(View convertView){
            cardBack = (LinearLayout) convertView.findViewById(R.id.cardBack_bankcardItem);
            bankIcon = (ImageView) convertView.findViewById(R.id.bankIcon_bankcardItem);
            chooseImg = (ImageView) convertView.findViewById(R.id.chooseImg_bankcardItem);
            cardId = (TextView) convertView.findViewById(R.id.cardId_bankcardItem);
            bankName = (TextView) convertView.findViewById(R.id.bankName_bankcardItem);

        }
    }
}
