/*
 * Shows three ImageViews for identity authentication; tapping any of them opens a dialog with a
 * bundled image chosen by which view was tapped.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.menu.R;
import app.menu.dialog.ShowImageDialog;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;

public class RealAuthenticationFragment extends CubeFragment implements View.OnClickListener{
    TitleBaseActivity activity;
    private ImageView openly;
    private ImageView opposite; //反面
    private ImageView hander;  //手持


    /**
     * The layout comes from the onCreateView override below instead.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a TitleBaseActivity; it is stored before super so onViewCreated can set
        // the header title on it.
        this.activity = (TitleBaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authentication_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setHeaderTitle(getString(R.string.authentication_title));
        openly = (ImageView) findView(view,R.id.iv_openly);
        opposite = (ImageView) findView(view,R.id.iv_opposite);
        hander = (ImageView) findView(view,R.id.iv_hander);
        openly.setOnClickListener(this);
        opposite.setOnClickListener(this);
        hander.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh ImageView is given to the dialog each time and filled by the switch before show;
        // a tap on any other view would show it empty.
        ImageView iv= new ImageView(getContext());
        ShowImageDialog dialog =new ShowImageDialog(getContext(),iv);
        switch(v.getId()){
            case R.id.iv_openly:
                iv.setImageResource(R.mipmap.banke_blue);
                break;
            case R.id.iv_opposite:
                iv.setImageResource(R.mipmap.banke_green);
                break;
            case R.id.iv_hander:
                iv.setImageResource(R.mipmap.banke_orenge);
                break;
        }
        dialog.show();
    }
}
