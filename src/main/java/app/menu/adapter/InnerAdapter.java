/*
 * Supplies views for a stack of BankCard items, each drawn with a bank-specific background and
 * icon from BankUtils. It holds the caller's list itself. remove edits that list and refreshes;
 * cards the caller adds show after the next refresh. getView reuses rows through a ViewHolder
 * stored in the tag and forces the layout into its filled-card state.
 */
package app.menu.adapter;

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
 * 提现界面卡片堆（SwipeFlingAdapterView）的适配器：每张卡片是一张银行卡，
 * 卡面和图标按银行名称取，布局与"我的银行卡"列表共用 bankcard_item。
 * 持有调用者的列表本身，调用者往列表里追加的卡片在下一次刷新时显示。
 */
public class InnerAdapter extends BaseAdapter {

    private List<BankCard> bankCards;

    public InnerAdapter(List<BankCard> bankCards) {
        this.bankCards = bankCards;
    }

    /**
     * 删除一张卡片（越界时忽略）并刷新
     */
    public void remove(int index) {
        // Only indexes from 0 to size minus 1 are removed. With three cards, remove(3) and
        // remove(-1) do nothing and skip the refresh.
        if (index > -1 && index < bankCards.size()) {
            // This removes the card from the caller's list itself, so the caller sees it gone too.
            bankCards.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero cards.
        return bankCards == null ? 0 : bankCards.size();
    }

    @Override
    public BankCard getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the layout is inflated and its views are looked up once into a ViewHolder
        // kept as the tag. Reused rows read the holder back instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bankcard_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCard card = getItem(position);
        // bankcard_item also holds the empty-card prompt and the selection tick. These three lines
        // force the filled-card state on every bind, including rows recycled from another state.
        holder.cardInfo.setVisibility(View.VISIBLE);
        holder.emptyCardText.setVisibility(View.GONE);
        holder.chooseImg.setVisibility(View.GONE);
        // The card background and the icon are both chosen from the bank name string.
        holder.cardBack.setBackgroundResource(BankUtils.getMineCardBack(card.getBank()));
        holder.bankIcon.setImageResource(BankUtils.getBankIcon(card.getBank()));
        holder.bankName.setText(card.getBank());
        // 卡号不足 4 位时 formatCardId 会越界，这时原样显示
        String cardNo = card.getCardNo();
        // A null number shows as empty text. Only numbers of four or more characters reach
        // formatCardId; for example "123" is shown as is.
        holder.cardId.setText(cardNo == null ? "" : cardNo.length() < 4 ? cardNo : BankUtils.formatCardId(cardNo));
        return convertView;
    }

    /**
     * Caches the views of one bankcard_item row so that rebinding does not need findViewById.
     */
    private static class ViewHolder {
        LinearLayout cardInfo;      //卡信息布局
        TextView emptyCardText;     //空卡提示
        LinearLayout cardBack;      //卡片背景
        ImageView bankIcon;         //银行图标
        ImageView chooseImg;        //选择图标
        TextView cardId;            //卡号
        TextView bankName;          //银行名

        ViewHolder(View view) {
            cardInfo = (LinearLayout) view.findViewById(R.id.cardInfoLL_bankcardItem);
            emptyCardText = (TextView) view.findViewById(R.id.emptyCardText_bankcardItem);
            cardBack = (LinearLayout) view.findViewById(R.id.cardBack_bankcardItem);
            bankIcon = (ImageView) view.findViewById(R.id.bankIcon_bankcardItem);
            chooseImg = (ImageView) view.findViewById(R.id.chooseImg_bankcardItem);
            cardId = (TextView) view.findViewById(R.id.cardId_bankcardItem);
            bankName = (TextView) view.findViewById(R.id.bankName_bankcardItem);
        }
    }
}
