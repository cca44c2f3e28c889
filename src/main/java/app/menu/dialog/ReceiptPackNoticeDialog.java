/*
 * Shows a notice dialog from one layout that touching outside never closes. The constructor binds
 * its views, pushes the framed area away from the top and bottom edges, and makes the choose icon
 * close the dialog. Callers fill the two text rows with setText and may swap in their own click
 * handlers for the choose icon and the go label.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.utils.FormatUtils;

/**
 * 收货包提示对话框
 */

public class ReceiptPackNoticeDialog extends Dialog {
	private TextView tvGo;
	private ImageView ivChoose;
	private Context mContext;
	private FrameLayout layFrame;
	private TextView tvBusinessAndService;
	private TextView tvNumber;
	private ImageView ivBg;
	public ReceiptPackNoticeDialog(@NonNull Context context) {
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_receipt_pack_notice);
		mContext=context;
		setCanceledOnTouchOutside(false);
		tvGo=(TextView) findViewById(R.id.tv_go);
		ivChoose=(ImageView) findViewById(R.id.iv_choose);
		ivBg=(ImageView) findViewById(R.id.iv_bg);
		tvBusinessAndService=(TextView) findViewById(R.id.tv_businessAndService);
		tvNumber=(TextView) findViewById(R.id.tv_number);
		layFrame=(FrameLayout) findViewById(R.id.lay_frame);
		// The cast holds only while lay_frame sits inside a LinearLayout. Its top and bottom
		// margins each become one fifth of what FormatUtils.getScreenWidth returns.
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) layFrame.getLayoutParams();
		linearParams.setMargins(0, FormatUtils.getScreenWidth(mContext)/5, 0, FormatUtils.getScreenWidth(mContext)/5);
		layFrame.setLayoutParams(linearParams);
		ivChoose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	public void setText(String title,String number){
		if(tvBusinessAndService!=null){
			tvBusinessAndService.setText(title);
		}
		if(tvNumber!=null){
			tvNumber.setText(number);
		}
	}
	/**
	 * This replaces the default dismiss handler, so a listener given here must dismiss the dialog
	 * itself if the dialog should close.
	 */
	public void setChoosClickListener(View.OnClickListener listener){
		if(ivChoose!=null){
			ivChoose.setOnClickListener(listener);
		}
	}
	public void setGoListener(View.OnClickListener listener){
		if(tvGo!=null){
			tvGo.setOnClickListener(listener);
		}
	}

}
