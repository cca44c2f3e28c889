package app.menu.constant;

/**
 * 竞价卡片堆（SwipeCardLayoutManager）的参数：最多叠几张，每往后一张缩小、下移和降低多少。
 */
public class BiddingConfig {

    /** 最多同时显示的卡片数 */
    public static final int MAX_SHOW_COUNT = 4;

    /** 每往后一张卡片缩小的比例 */
    public static final float SCALE_GAP = 0.05f;

    /** 每往后一张卡片下移的距离（像素） */
    public static final int TRANS_Y_GAP = 30;

    /** 每往后一张卡片降低的 Z 高度（像素） */
    public static final int TRANS_Z_GAP = 10;
}
