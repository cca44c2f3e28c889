/*
 * Lays out RecyclerView items as a stack of cards. At most BiddingConfig.MAX_SHOW_COUNT cards are
 * shown, each centred horizontally with its top 200 pixels down. Cards further back are drawn
 * smaller, lower and at a lower Z, so they peek out below the front card. Each layout pass scraps
 * all views and rebuilds the stack from the adapter positions.
 */
package app.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.menu.constant.BiddingConfig;

public class SwipeCardLayoutManager extends RecyclerView.LayoutManager {

    private static final String TAG = "SwipeCardLayoutManager";

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //1. detach所有已依附的itemView
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        // All views were scrapped above, so with no items the list is left empty.
        if (itemCount < 1) {
            return;
        }

        int lastPosition = 0;
        // This takes the smaller of the item count and the cap. For example, 2 items give
        // lastPosition 1, and many items give MAX_SHOW_COUNT - 1.
        if (itemCount < BiddingConfig.MAX_SHOW_COUNT) {
            lastPosition = itemCount - 1;
        } else {
            lastPosition = BiddingConfig.MAX_SHOW_COUNT - 1;
        }

        // Views are added from the back card to the front, so position 0 is added last and drawn
        // on top.
        for (int position = lastPosition; position >= 0; position--) {
            //2. 获取Recycler中的View
            View view = recycler.getViewForPosition(position);
            //3. 将View添加到RecyclerView中
            addView(view);

            //4. 测量View，考虑到ItemDecoration
            measureChildWithMargins(view, 0, 0);

            //5. 获取测量的宽高
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

            // Half the spare width is used as the left edge, which centres the card.
            int left = widthSpace / 2;
            int right = widthSpace / 2;

            //6. 将View布局到RecyclerView中
            layoutDecoratedWithMargins(view, left, 200,
                    left + getDecoratedMeasuredWidth(view),
                    getDecoratedMeasuredHeight(view) + 200);

            if(position>0){
                // The width shrinks by SCALE_GAP for each step back. For example, position 2 gets
                // a scale of 1 - 2 * SCALE_GAP.
                view.setScaleX(1- BiddingConfig.SCALE_GAP * position);
                // Cards in front of the last visible slot scale, drop and lower in Z by their own
                // position.
                if (position < BiddingConfig.MAX_SHOW_COUNT - 1) {
                    view.setScaleY(1 - BiddingConfig.SCALE_GAP * position);
                    view.setTranslationY(BiddingConfig.TRANS_Y_GAP * position);
                    view.setTranslationZ(BiddingConfig.TRANS_Z_GAP * (BiddingConfig.MAX_SHOW_COUNT - 1 - position));
                } else {
                    // The last visible card copies the height, Y offset and Z of the card in front
                    // of it, so it sits directly behind that card. Only its narrower width sets it
                    // apart.
                    view.setScaleY(1 - BiddingConfig.SCALE_GAP *(position - 1));
                    view.setTranslationY(BiddingConfig.TRANS_Y_GAP * (position - 1));
                    view.setTranslationZ(BiddingConfig.TRANS_Z_GAP * (BiddingConfig.MAX_SHOW_COUNT - 1 - (position - 1)));
                }
            }else{
                // The front card keeps full scale and gets the highest Z, TRANS_Z_GAP *
                // (MAX_SHOW_COUNT - 1).
                view.setTranslationZ(BiddingConfig.TRANS_Z_GAP * (BiddingConfig.MAX_SHOW_COUNT - 1));
            }
        }
    }
}
