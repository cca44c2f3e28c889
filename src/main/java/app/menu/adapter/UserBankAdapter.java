/*
 * Lists a user's bank cards in a RecyclerView, with two constructor flags that shape each row.
 * isHasCard picks between the card layout and an empty placeholder layout. isChooseUserBank picks
 * between single-choice mode, where a tap marks one card and shows a choose icon, and browse mode,
 * where the default card is tagged and a tap opens that card's details screen. Selection lives in
 * each bean's select flag, and the adapter redraws after every change.
 */
package app.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.UserBankDetailsActivity;
import app.menu.event.UserBankBean;
import app.menu.utils.FormatUtils;

import java.util.List;

public class UserBankAdapter extends RecyclerView.Adapter<UserBankAdapter.ViewHolder> {
    private Context context;

    /**
     * When false, every row shows only the placeholder layout and no card details are bound.
     */
    private boolean isHasCard = false;
    private List<UserBankBean> data;
    /**
     * True means the list picks one card; false means it shows cards and opens their details.
     */
    private boolean isChooseUserBank = true;

    public UserBankAdapter(Context context, List<UserBankBean> data,boolean isHasCard,boolean isChooseUserBank) {
        this.context = context;
        this.data = data;
        this.isHasCard = isHasCard;
        this.isChooseUserBank = isChooseUserBank;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listview_user_bank_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder h, final int position) {
        final UserBankBean info = data.get(position);
        if (isHasCard) {
            // In choose mode the default tag is hidden and the choose icon shown; otherwise the
            // reverse, with the tag shown only when getIsDefault() is 1.
            if(isChooseUserBank){
                h.tvDefault.setVisibility(View.GONE);
                h.ivChoose.setVisibility(View.VISIBLE);
            }else{
                if (info.getIsDefault() == 1) {
                    h.tvDefault.setVisibility(View.VISIBLE);
                } else {
                    h.tvDefault.setVisibility(View.GONE);
                }
                h.ivChoose.setVisibility(View.GONE);
            }
            h.layHas.setVisibility(View.VISIBLE);
            h.layNot.setVisibility(View.GONE);
            h.title.setText(FormatUtils.getBankName(info.getBankTypeCode()));//银行卡名称
            h.type.setText(info.getFounder());//银行卡类型
            h.logo.setImageResource(FormatUtils.getBankIocn(info.getBankTypeCode()));//银行logo图标
            String number0 = "";
            // Both halves need at least four characters: for card number "1234567890123456" this
            // gives "1234" here and "3456" below, while a null, empty or three-character number
            // leaves both blank.
            if (!TextUtils.isEmpty(info.getCardNo()) && info.getCardNo().length() >= 4) {
                number0 = info.getCardNo().substring(0, 4);
            }
            h.number0.setText(number0);//银行卡号前4位

            String number1 = "";
            if (!TextUtils.isEmpty(info.getCardNo()) && info.getCardNo().length() >= 4) {
                number1 = info.getCardNo().substring(info.getCardNo().length() - 4, info.getCardNo().length());
            }
            h.number1.setText(number1);//银行后4位
            h.layout.setBackgroundResource(FormatUtils.getBankHalfBg(info.getBankTypeCode()));//银行背景

            // Picks the icon image from the bean's select flag; it is visible only in choose mode.
            if(info.isSelect()){
                h.ivChoose.setImageResource(R.mipmap.bankcard_choosed);
            }else{
                h.ivChoose.setImageResource(R.mipmap.bankcard_choosed_a);
            }
        } else {
            h.layHas.setVisibility(View.GONE);
            h.layNot.setVisibility(View.VISIBLE);
        }

        // The listener is set even on placeholder rows, so a tap there follows the same two modes.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChooseUserBank){
                    // Clears every flag before setting the tapped one, so at most one card stays
                    // selected.
                    int len = data.size();
                    for(int i=0;i<len;i++){
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    notifyDataSetChanged();
                }else{
                    // Passes the bean as the "data" extra; the details screen reads it under that
                    // key.
                    context.startActivity(new Intent(context, UserBankDetailsActivity.class).putExtra("data", info));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * A null argument is ignored and the current list and display stay as they are.
     */
    public void setList(List<UserBankBean> datas) {
        if (datas != null) {
            data = datas;
            notifyDataSetChanged();
        }
    }


    /**
     * Caches every row view once, when the row is created; both layouts are looked up even though
     * only one shows per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layHas;
        LinearLayout layNot;
        ImageView logo;
        TextView title;
        TextView type;
        LinearLayout layout;
        TextView number0;
        TextView number1;
        TextView tvDefault;
        ImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            layHas = (LinearLayout) itemView.findViewById(R.id.lay_has);
            layNot = (LinearLayout) itemView.findViewById(R.id.lay_not);
            logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            number0 = (TextView) itemView.findViewById(R.id.tv_number0);
            number1 = (TextView) itemView.findViewById(R.id.tv_number1);
            tvDefault = (TextView) itemView.findViewById(R.id.tv_default);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
