/*
 * Displays agreement text handed over through onEnter in a TextView, and hides the title header
 * when the caller tags the entry as Register.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.Map;

/**
 * 用户协议
 */
public class UserAgreementFragment extends TitleBaseFragment {
    private TextView userAgreement;
    /**
     * Starts empty, but onEnter overwrites it with the map's explain value, which is null if that
     * key is absent.
     */
    private String content = "";
    //从那一个注册登录跳转过来的
    private String sTag;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_agreement, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("用户协议");
        // sTag is set in onEnter, which must run before the view is created; a null tag keeps
        // the header shown.
        if ("Register".equals(sTag)){
            getTitleHeaderBar().setVisibility(View.GONE);
        }
        init(view);
    }
    private void init(View view){
        userAgreement = (TextView) findView(view, R.id.tv_content);
        // Shows whatever onEnter stored beforehand; content changed after the view exists is not
        // shown.
        userAgreement.setText(content);
    }

    @Override
    public void onEnter(Object obj) {
        super.onEnter(obj);
        //通过传递过来的键值对获取相应的值
        Map<String,Object> map = (Map<String,Object>) obj;
        content = (String) map.get("explain");
        sTag = (String) map.get("sTag");
        Log.d("传递过来的数据",map+"");
    }
}
