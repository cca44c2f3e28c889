/*
 * Lets the user take a photo, pick one from the gallery, or take a photo and then crop it, and
 * shows the resulting bitmap in an image view. Each button click records in isZoom whether
 * cropping was asked for, then starts a PhotoManagement request with code 1 (camera) or 2
 * (gallery). onActivityResult sends each code back to the matching PhotoManagement result method.
 * For codes 1 and 2 with isZoom set, it starts a crop request with code 3, and that result is the
 * one finally displayed.
 */
package com.example.photomanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.menu.R;

public class MainActivity extends Activity implements View.OnClickListener{
	private PhotoManagement photoManagement = new PhotoManagement(this);//管理类定义
	private MyImageView img;//图像定义
	private Button takePhoto,cellPhoto,zoomPhoto;//分别是拍照  相册 裁剪按钮的定义
	private Bitmap bitmap;//图片定义
	/**
	 * Set by onClick before each request. onActivityResult reads it to decide whether a returned
	 * picture goes on to cropping or is shown directly.
	 */
	private boolean isZoom;//定义是否裁剪
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.bg_lettering1);
		img = (MyImageView)findViewById(R.string.kf5_copy_text_hint);//得到图像
		takePhoto = (Button)findViewById(R.string.kf5_create_ticket_successfully);//得到拍照
		cellPhoto = (Button)findViewById(R.string.kf5_delete);//得到相册
		zoomPhoto =(Button)findViewById(R.string.kf5_delete_file_hint);//得到剪裁
		takePhoto.setOnClickListener(this);//设置拍照的监听事件
		cellPhoto.setOnClickListener(this);//设置相册的监听事件
		zoomPhoto.setOnClickListener(this);//设置裁剪的监听事件
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.kf5_create_ticket_successfully://拍照按钮
			
			isZoom = false;
			//拍照请求码为1
			photoManagement.startTakePhoto(1);
			break;
		case R.string.kf5_delete://相册按钮
			
			isZoom = false;
			//相册请求码为2
			photoManagement.startCellPhoto(2);
			break;
		case R.string.kf5_delete_file_hint://裁剪按钮
			
			isZoom = true;
			//裁剪先拍照
			photoManagement.startTakePhoto(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("获取位图", requestCode+"***********");
		switch (requestCode) {
		case 1:
			
			// The previous bitmap is passed in and the returned one replaces it. A null bitmap or
			// a result code other than RESULT_OK leaves the image view unchanged.
			bitmap = photoManagement.resultTakePhoto(resultCode, bitmap, data);
			if(bitmap!=null&&resultCode==RESULT_OK){
				
				if(isZoom){
					/*如果点击了裁剪按钮 拍照 之后 还要将获取到的图片进行裁剪
					 * 参数一：拍照获取图片的bitmap
					 * 参数二：裁剪的请求码*/
					photoManagement.startPhotoZoom(bitmap, 3);
				}else{
					img.setImageBitmap(bitmap);
				}
			}
			break;
		case 2:
			
			bitmap = photoManagement.resultCellPhoto(data, resultCode, bitmap);
			if(bitmap!=null&&resultCode==RESULT_OK){
				
				if(isZoom){
					//剪裁相册里的图片时也需要剪裁 原理与上面一样
					photoManagement.startPhotoZoom(bitmap, 3);
				}else{
					img.setImageBitmap(bitmap);
				}
			}
			break;
		case 3:
			
			// The crop result is the end of the chain: it is only displayed, never sent on to
			// another request.
			bitmap = photoManagement.resultPhotoZoom(data, resultCode, bitmap);
			if(bitmap!=null&&resultCode==RESULT_OK){
				//剪裁最后得到要用的图片 赋给img
				img.setImageBitmap(bitmap);
			}
			break;

		default:
			break;
		}
	}

}
