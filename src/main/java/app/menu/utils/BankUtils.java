/*
 * Turns bank names into Android drawable and mipmap resource ids and masks card numbers for
 * display. The static lookups scan bankStrs for an exact name match, read the same index from a
 * parallel id array, and fall back to a fixed generic resource when nothing matches. The instance
 * getBankIcon instead matches full bank names one by one and chooses among unpressed (white),
 * pressed and placeholder icons by state and density. The constructor only stores the context,
 * progress dialog and BankListFace it is given.
 */
package app.menu.utils;

import android.content.Context;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.BankListFace;
import app.menu.model.BankCard;

import java.util.List;

public class BankUtils {
    private Context context;
    private CustomProgressDialog progressDialog;
    private BankListFace bankListFace;
    private static RequestJsonDataEvent<List<BankCard>> eventGetBankList;


    /**
     * Index i here names the bank whose resources sit at index i of cardBackIds, bankIconIds and
     * defaultBankIconIds, so all four arrays must keep the same order and length; a new bank has
     * to be added at the same position in each.
     */
    public static String[] bankStrs = new String[]{"中国银行", "交通银行", "工商银行", "农业银行", "建设银行"};
    public static int[] cardBackIds = new int[]{
            R.mipmap.banke_red,
            R.mipmap.banke_blue,
            R.mipmap.banke_orenge,
            R.mipmap.banke_green,
            R.mipmap.banke_darkblue};
    public static int[] bankIconIds = new int[]{
            R.mipmap.withdrawal_zhongguologo,//中国
            R.mipmap.withdrawal_jiaotonglogo,//交通
            R.mipmap.withdrawal_gongshanglogo,//工商
            R.mipmap.withdrawal_nongyelogo,//农业
            R.mipmap.withdrawal_jianselogo};//建设
    public static int[] defaultBankIconIds = new int[]{
            R.mipmap.zhongguo,//中国
            R.mipmap.jiaotong,//交通
            R.mipmap.gongshang,//工商
            R.mipmap.nongye,//农业
            R.mipmap.jianshe};//建设

    /**
     * Linear scan with equals, so only an exact short name matches: "工商银行" returns
     * R.mipmap.withdrawal_gongshanglogo, while "中国工商银行" or a null name matches nothing and returns
     * R.mipmap.withdrawal.
     */
    public static int getBankIcon(String str) {
        for (int i = 0; i < bankStrs.length; i++) {
            if (bankStrs[i].equals(str)) {
                int id = bankIconIds[i];
                return id;
            }
        }
        return R.mipmap.withdrawal;
    }

    public static int getMineCardBack(String str) {
        for (int i = 0; i < bankStrs.length; i++) {
            if (bankStrs[i].equals(str)) {
            }
        }
        return R.drawable.stroke_d3d3d3_top;
    }

    /**
     * Same index lookup as getBankIcon(String) but into cardBackIds, e.g. "交通银行" at index 1 gives
     * R.mipmap.banke_blue; any other name gets R.mipmap.withdrawal_beijng.
     */
    public static int getCardBack(String str) {
        for (int i = 0; i < bankStrs.length; i++) {
            if (bankStrs[i].equals(str)) {
                int id = cardBackIds[i];
                return id;
            }
        }
        return R.mipmap.withdrawal_beijng;
    }

    public BankUtils() {
    }

    /**
     * Keeps the caller's objects as given; the static members of this class never read them.
     */
    public BankUtils(Context context, CustomProgressDialog progressDialog, BankListFace bankListFace) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.bankListFace = bankListFace;
    }

    /**
     * Replaces every character except the last four with '*', putting a two-space gap after each
     * group of four stars and after a final shorter group. For "6222021234567890" the masked
     * length is 12, stars 4, 8 and 12 get the gap, giving "****  ****  ****  7890"; for "123456"
     * the masked length is 2 and the result is "**  3456". Input must be non-null and at least
     * four long, else the substring call throws; exactly four characters come back unchanged.
     */
    public static String formatCardId(String cardId) {
        String lastStr = cardId.substring(cardId.length() - 4, cardId.length());
        String hideStr = "";
        // The i == length test closes a last group shorter than four with the same gap, so
        // whenever any star is written the visible digits stay separated from them.
        for (int i = 1, length = cardId.length() - 4; i <= length; i++) {
            if (i % 4 == 0 || i == length) {
                hideStr += "*  ";
            } else {
                hideStr += "*";
            }
        }
        return hideStr + lastStr;
    }
    /**
     * @data isClick  是否按下，设置图标
     */
    public  int getBankIcon(int isClick,int bankType,String bankName) {
        // Kept when bankType is outside 1 to 3, so getBankIcon(1, 5, "交通银行") matches the name,
        // finds no density case, and returns R.drawable.bank_none2x.
        int iconId = R.drawable.bank_none2x;
        switch (isClick){
            case 0://没按下
                if(bankName.equals("中国建设银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_white_ccb;
                        case 2://2倍图
                            return R.drawable.bank_white_ccb2x;
                        case 3://3倍图
                            return R.drawable.bank_white_ccb3x;
                    }
                }
                if(bankName.equals("中国农业银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_white_abc;
                        case 2://2倍图
                            return R.drawable.bank_white_abc2x;
                        case 3://3倍图
                            return R.drawable.bank_white_abc3x;
                    }
                }

                if(bankName.equals("中国工商银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_white_icbc;
                        case 2://2倍图
                            return R.drawable.bank_white_icbc2x;
                        case 3://3倍图
                            return R.drawable.bank_white_icbc3x;
                    }
                }
                if(bankName.equals("中国银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_white_boc;
                        case 2://2倍图
                            return R.drawable.bank_white_boc2x;
                        case 3://3倍图
                            return R.drawable.bank_white_boc3x;
                    }
                }
                if(bankName.equals("交通银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_white_bcm;
                        case 2://2倍图
                            return R.drawable.bank_white_bcm2x;
                        case 3://3倍图
                            return R.drawable.bank_white_bcm3x;
                    }
                }

                // Reached only when nothing above returned: the name is not one of the five, or
                // bankType had no case.
                break;
            case 1://按下
                if(bankName.equals("中国建设银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_ccb;
                        case 2://2倍图
                            return R.drawable.bank_ccb2x;
                        case 3://3倍图
                            return R.drawable.bank_ccb3x;
                    }
                }
                if(bankName.equals("中国农业银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_abc;
                        case 2://2倍图
                            return R.drawable.bank_abc2x;
                        case 3://3倍图
                            return R.drawable.bank_abc3x;
                    }
                }

                if(bankName.equals("中国工商银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_icbc;
                        case 2://2倍图
                            return R.drawable.bank_icbc2x;
                        case 3://3倍图
                            return R.drawable.bank_icbc3x;
                    }
                }
                if(bankName.equals("中国银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_boc;
                        case 2://2倍图
                            return R.drawable.bank_boc2x;
                        case 3://3倍图
                            return R.drawable.bank_boc3x;
                    }
                }
                if(bankName.equals("交通银行")){
                    switch (bankType){
                        case 1://1倍图
                            return R.drawable.bank_bcm;
                        case 2://2倍图
                            return R.drawable.bank_bcm2x;
                        case 3://3倍图
                            return R.drawable.bank_bcm3x;
                    }
                }

                break;
        }
        // Placeholder chosen by density alone, shared by both press states and by unknown isClick
        // values.
        switch (bankType){
            case 1://1倍图
                iconId = R.drawable.bank_none;
                break;
            case 2://2倍图
                iconId = R.drawable.bank_none2x;
                break;
            case 3://3倍图
                iconId = R.drawable.bank_none3x;
                break;
        }
        return iconId;

    }
}
