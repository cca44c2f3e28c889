/*
 * Lazily creates the dialog's web view once, makes it the content view each time, and sizes it
 * from mWidth and the height percentage. In both orientations height divided by width equals the
 * percentage over 100, so the shape is the same after rotation.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.geetest.gt3unbindsdk.GT3GtWebView;

class WebViewLayoutUpdater implements Runnable {
    final GT3GtDialogBind.WebCallback owner;

    WebViewLayoutUpdater(GT3GtDialogBind.WebCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // The web view is reused on later runs, so its layout params carry over from the previous
        // sizing.
        if (this.owner.outer.webView == null) {
            this.owner.outer.webView = new GT3GtWebView(this.owner.outer.mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.owner.outer.webView.setLayoutParams(layoutParams);
        }
        this.owner.outer.setContentView(this.owner.outer.webView);
        // Portrait: width fixed, height scaled by the height percentage.
        if (this.owner.outer.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams2 = this.owner.outer.webView.getLayoutParams();
            layoutParams2.width = this.owner.outer.mWidth;
            if (this.owner.outer.height != 0) {
                // For example, mWidth 300 and height 50 give a height of 150. A height of 0 falls
                // back to wrap content.
                layoutParams2.height = (int) (((this.owner.outer.height / 100.0f) * this.owner.outer.mWidth));
            } else {
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            this.owner.outer.webView.setLayoutParams(layoutParams2);
            return;
        }
        ViewGroup.LayoutParams layoutParams3 = this.owner.outer.webView.getLayoutParams();
        layoutParams3.height = this.owner.outer.mWidth;
        // Landscape sets height to mWidth and divides by the percentage, e.g. 300 and 50 gives
        // width 600; height 0 leaves the width as wrap content.
        layoutParams3.width = this.owner.outer.height != 0 ? (int) (this.owner.outer.mWidth / (this.owner.outer.height / 100.0f)) : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.owner.outer.webView.setLayoutParams(layoutParams3);
    }
}
