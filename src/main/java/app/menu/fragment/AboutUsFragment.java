/*
 * Shows a fixed about-us screen: createView inflates its layout, and onViewCreated sets the header
 * title and gives the root layout an empty click listener.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.R;

import in.srain.cube.mints.base.TitleBaseFragment;

/**
 * 关于我们
 *
 * */

public class AboutUsFragment extends TitleBaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return inflater.inflate(R.layout.about_us_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("关于我们");
        // Setting a listener makes the view clickable, so taps on it are consumed here.
        findView(view, R.id.lay_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有内容，无事件
            }
        });


    }
}
