/*
 * Draws one bank card face for a pager of cards, with the card number masked. newInstance stores
 * an index in the argument Bundle, and onCreate reads it back, using 0 when there are no
 * arguments. onViewCreated then turns the index into a bank type code that FormatUtils maps to a
 * background, a logo and a name.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.utils.FormatUtils;

/**
 * 提现界面卡片堆里的一张银行卡（WithdrawalsActivity 的 ViewPager 页）。
 * 用 {@link #newInstance(int)} 按序号创建，序号依次对应五种银行类型
 * TWOBKTE01 ~ TWOBKTE05，卡面、图标和名称都按类型取。
 */
public class CardGuideFragment extends Fragment {

    /**
     * The same key is written by newInstance and read by onCreate, so both must use this constant
     * for the index to come back.
     */
    private static final String KEY_INDEX = "index";
    /**
     * The count of type codes the index cycles through. The computed suffix is always 1 to this
     * value, so any value above 9 would break the single-digit "TWOBKTE0" prefix.
     */
    private static final int BANK_TYPE_COUNT = 5;

    /**
     * Set only in onCreate, so it is valid from then on and is read in onViewCreated.
     */
    private int index;

    /**
     * The index goes into the arguments rather than a constructor or field, because a Fragment's
     * arguments survive the system recreating it.
     */
    public static CardGuideFragment newInstance(int index) {
        CardGuideFragment fragment = new CardGuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to index 0, which gives TWOBKTE01.
        index = getArguments() != null ? getArguments().getInt(KEY_INDEX) : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_guide_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        TextView tvBankNo = (TextView) view.findViewById(R.id.tv_bank_no);

        // 序号 0~4 对应 TWOBKTE01~TWOBKTE05，超出时循环
        String bankTypeCode = "TWOBKTE0" + (Math.abs(index) % BANK_TYPE_COUNT + 1);
        // bankTypeCode example: index 7 gives 7 % 5 = 2, plus 1 = 3, so TWOBKTE03. Index -1 gives
        // abs 1, so TWOBKTE02. The same code drives the background, logo and name, so they always
        // match.
        layout.setBackgroundResource(FormatUtils.getBankBg(bankTypeCode));
        ivLogo.setImageResource(FormatUtils.getBankIocn(bankTypeCode));
        tvBankName.setText(FormatUtils.getBankName(bankTypeCode));
        // Every card shows the same masked text, whatever its index.
        tvBankNo.setText("****      ****      ****      ****");
    }
}
