/*
 * Writes bitmaps as PNG files into a folder on external storage and uploads files to the photo
 * endpoint, calling the finish callback once every file has a server id. saveFile turns bitmaps
 * into files, and uploadFile sends one request per file tagged with orderId. Each response appends
 * to the shared fileIds list, and uploadOk compares its size with the files list that uploadFile
 * stored, so uploadFile must run before any response is handled.
 */
package app.menu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.face.ImgUplodFinishFace;
import app.menu.model.ExceptionModel;
import app.menu.model.LoadResult;
import app.menu.model.UploadPhotoModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadBitmap {
	/**
	 * Server ids, appended in the order responses arrive and cleared at the start of each
	 * uploadFile call.
	 */
	private List<String> fileIds = new ArrayList<String>();
	private List<File> files;
	String path = Environment.getExternalStorageDirectory() + "/peldaren/";
	private CustomProgressDialog progressDialog;
	private Context context;
	private ImgUplodFinishFace finishFace;
	/**
	 * Sent as the group query value of every upload; it is taken from the model id or from the
	 * file name passed in.
	 */
	private String orderId;
	private ExceptionModel model;

	public UploadBitmap(Context context, ExceptionModel model,
			ImgUplodFinishFace finishFace) {
		this.context = context;
		this.orderId = model.getId();
		this.finishFace = finishFace;
		this.model = model;
		progressDialog = new CustomProgressDialog(context, "加载中...",
				R.anim.frame);
	}

	/**
	 * No finish callback is set here, so finishFace stays null.
	 */
	public UploadBitmap(Context context, String fileName) {
		this.context = context;
		this.orderId = fileName;
		this.model = new ExceptionModel();
		progressDialog = new CustomProgressDialog(context, "加载中...",
				R.anim.frame);
	}

	public UploadBitmap(Context context, String fileName,
			ImgUplodFinishFace finishFace) {
		this.context = context;
		this.orderId = fileName;
		this.finishFace = finishFace;
		this.model = new ExceptionModel();
		progressDialog = new CustomProgressDialog(context, "加载中...",
				R.anim.frame);
	}

	/**
	 * 保存图片，多张
	 * 
	 * @param bitmap
	 */
	public List<File> saveFile(List<Bitmap> bitmap) {
		progressDialog.show();
		List<File> files = new ArrayList<File>();
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			// Only the last path level is created; if that fails, opening the stream below throws
			// FileNotFoundException and that bitmap is skipped.
			dirFile.mkdir();
		}
		for (int i = 0; i < bitmap.size(); i++) {
			File myCaptureFile = new File(path + this.getCurrentTime() + ".png");
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile));
				// The quality value is ignored for PNG, which is lossless.
				bitmap.get(i).compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
				// A file is added only after it is written and closed, so a failed bitmap leaves
				// no entry and the returned list can be shorter than the input.
				files.add(myCaptureFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("------", e.toString());
			}
		}
		// Exceptions are caught inside the loop, so the dialog is always dismissed here.
		progressDialog.dismiss();
		return files;
	}

	/**
	 * 保存图片，单张
	 * 
	 * @param bitmap
	 */
	public File saveFile(Bitmap bitmap) {
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(path + this.getCurrentTime() + ".png");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			// dirFile doubles as the result and switches to the written file only on success, so
			// after an exception the folder itself is returned.
			dirFile = myCaptureFile;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("------", e.toString());
		}
		return dirFile;
	}

	private String getCurrentTime() {
		return "" + System.currentTimeMillis();
	}

	/**
	 * 上传文件
	 */
	public void uploadFile(List<File> files) {
		this.files = files;
		// Starts a fresh batch, then sends every request at once without waiting for earlier ones.
		fileIds.clear();
		for (int i = 0; i < files.size(); i++) {
			upload(files.get(i), new CustomProgressDialog(context, "加载中...",
					R.anim.frame));
		}
	}

	private void uploadOk() {
		// Runs after each successful response and fires only when there is one id per file; a
		// failed upload leaves the batch short, so the callback never fires.
		if (files.size() == fileIds.size()) {
			String fileId = "";
			for (int i = 0; i < fileIds.size(); i++) {
				// Joins ids with commas and no trailing comma: ids a, b, c give "a,b,c".
				if (i == fileIds.size() - 1) {
					fileId += fileIds.get(i);
				} else {
					fileId += fileIds.get(i) + ",";
				}
			}
			finishFace.imgUploadFinish(fileId, fileIds, model);
		}
	}

	private void upload(File file, final CustomProgressDialog progressDialog) {
		RequestHandler<LoadResult<UploadPhotoModel>> handler = new RequestHandler<LoadResult<UploadPhotoModel>>() {

			@Override
			public void onRequestFinish(
					LoadResult<UploadPhotoModel> uploadPhotoModelLoadResult) {
				if (uploadPhotoModelLoadResult.isSuccess()) {
					UploadPhotoModel photoModel = uploadPhotoModelLoadResult
							.getData();
					String fileId = photoModel.getFileId();
					fileIds.add(fileId);
					uploadOk();
				} else {
					ToastUtils.toast(context, "图片上传失败，请重试！");
				}
			}

			@Override
			public LoadResult<UploadPhotoModel> processOriginData(
					JsonData originData) {
				Log.d("上传图片...", originData.toString());
				Gson gson = new Gson();
				// The TypeToken keeps the generic UploadPhotoModel type, which a plain class
				// literal would lose.
				LoadResult<UploadPhotoModel> stringLoadResult = gson.fromJson(
						originData.toString(),
						new TypeToken<LoadResult<UploadPhotoModel>>() {
						}.getType());
				return stringLoadResult;
			}

			@Override
			public void onRequestFail(FailData failData) {
				RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(
						context);
				// Network-level failures go to the shared handler and, like a false isSuccess, add
				// no id.
				requestExceptionHandler.handlerException(failData);
			}
		};
		SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<LoadResult<UploadPhotoModel>>(
				handler);
		RequestData requestData = request.getRequestData();
		// For orderId 42 the URL ends in ?group=42; the value is appended as it is.
		requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group="
				+ orderId);
		requestData.addFile("photo", file);
		request.send();
	}
}
