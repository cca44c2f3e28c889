package app.menu.view.cardtransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆叠式翻页效果：当前卡片在最上面，后面的卡片叠在它下面，每往后一张按
 * translationOffset 错开一点、按 scaleOffset 缩小一点；左滑时当前卡片按所选的动画类型
 * （旋转、变透明）滑出，后面的卡片依次顶上来。
 * <p>
 * 用 {@link #getBuild()} 配置后 {@link Build#create()}，再交给
 * {@code ViewPager.setPageTransformer(true, ...)}（true：位置靠前的卡片画在上面）。
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    /** 后面最多露出几张卡片，更后面的隐藏 */
    private static final int MAX_VISIBLE = 3;

    private final List<Integer> animationTypes;
    private final float rotation;
    private final int viewType;
    private final int translationOffset;
    private final int scaleOffset;
    private final OnPageTransformerListener listener;

    private CardPageTransformer(Build build) {
        this.animationTypes = new ArrayList<>(build.animationTypes);
        this.rotation = build.rotation;
        this.viewType = build.viewType;
        this.translationOffset = build.translationOffset;
        this.scaleOffset = build.scaleOffset;
        this.listener = build.listener;
    }

    public static Build getBuild() {
        return new Build();
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        if (position <= 0f) {
            // 当前卡片或正在滑出的卡片：跟随手指移动，按动画类型变化
            float progress = Math.min(1f, -position);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setRotation(animationTypes.contains(PageTransformerConfig.ROTATION) ? rotation * progress : 0f);
            page.setAlpha(animationTypes.contains(PageTransformerConfig.ALPHA) ? 1f - progress : 1f);
        } else {
            // 后面的卡片：抵消 ViewPager 的横向位移叠在当前卡片下面，再错开、缩小
            float offset = translationOffset * position;
            float scale = width > 0 ? Math.max(0f, (width - scaleOffset * position) / width) : 1f;
            page.setRotation(0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (viewType == PageTransformerConfig.HORIZONTAL) {
                page.setTranslationX(-width * position + offset);
                page.setTranslationY(0f);
            } else {
                page.setTranslationX(-width * position);
                page.setTranslationY(offset);
            }
            page.setAlpha(position > MAX_VISIBLE ? 0f : 1f);
        }
        if (listener != null) {
            listener.onPageTransformerListener(page, position);
        }
    }

    /**
     * CardPageTransformer 的配置
     */
    public static class Build {
        private final List<Integer> animationTypes = new ArrayList<>();
        private float rotation;
        private int viewType = PageTransformerConfig.VERTICAL;
        private int translationOffset;
        private int scaleOffset;
        private OnPageTransformerListener listener;

        /**
         * 添加一种滑出动画，见 {@link PageTransformerConfig#ALPHA}、{@link PageTransformerConfig#ROTATION}
         */
        public Build addAnimationType(@PageTransformerConfig.AnimationType int type) {
            if (!animationTypes.contains(type)) {
                animationTypes.add(type);
            }
            return this;
        }

        /**
         * 滑出时旋转到的角度（度），负数为逆时针
         */
        public Build setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * 卡片堆叠方向
         */
        public Build setViewType(@PageTransformerConfig.ViewType int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Build setOnPageTransformerListener(OnPageTransformerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 每往后一张卡片错开的距离（像素）
         */
        public Build setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        /**
         * 每往后一张卡片缩小的宽度（像素）
         */
        public Build setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public CardPageTransformer create() {
            return new CardPageTransformer(this);
        }
    }
}
