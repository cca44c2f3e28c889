package app.menu.view.cardtransformer;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * {@link CardPageTransformer} 的参数常量。
 * <ul>
 * <li>动画类型（addAnimationType）：作用于正在滑出的那张卡片，可叠加；</li>
 * <li>卡片堆叠方向（setViewType）：后面的卡片从当前卡片的哪一侧露出来。</li>
 * </ul>
 */
public class PageTransformerConfig {

    /** 滑出的卡片逐渐变透明 */
    public static final int ALPHA = 97;
    /** 滑出的卡片逐渐旋转到 setRotation 给的角度 */
    public static final int ROTATION = 98;

    /** 后面的卡片向右错开露出 */
    public static final int HORIZONTAL = 1;
    /** 后面的卡片向下错开露出 */
    public static final int VERTICAL = 2;

    /**
     * 卡片堆叠方向
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * 动画类型
     */
    @IntDef({ALPHA, ROTATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
    }
}
