/*
 * Uploads a list of files to the photo endpoint, one request per file grouped under fileName, and
 * hands the collected server ids to the finish callback once each file has one. It follows the
 * upload path of UploadBitmap but saves nothing and shows no dialog.
 */
package app.menu.utils;

import android.content.Context;
import android.util.Log;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoUtil {
	private Context context;
	private List<String> fileIds = new ArrayList<String>();
	/**
	 * Starts empty so uploadOk has a list to compare before uploadFile replaces it.
	 */
	private List<File> files = new ArrayList<File>();
	private String fileName;
	private ImgUplodFinishFace finishFace;
	private ExceptionModel model;

	public UploadPhotoUtil(Context context, String fileName,
			ImgUplodFinishFace finishFace) {
		this.context = context;
		this.fileName = fileName;
		this.finishFace = finishFace;
		// A blank ExceptionModel is handed to the callback when the caller supplies none.
		this.model = new ExceptionModel();
	}

	public UploadPhotoUtil(Context context, String fileName,
			ImgUplodFinishFace finishFace, ExceptionModel model) {
		this.context = context;
		this.fileName = fileName;
		this.finishFace = finishFace;
		this.model = model;
	}

	/**
	 * 上传文件
	 */
	public void uploadFile(List<File> files) {
		this.files = files;
		// Clearing first keeps ids from an earlier batch out of this count; all requests are sent
		// without waiting for each other.
		fileIds.clear();
		for (int i = 0; i < files.size(); i++) {
			upload(files.get(i));
		}
	}

	private void uploadOk() {
		// A failed upload adds no id and the callback never fires. Ids are collected in response
		// order, not file order.
		if (files.size() == fileIds.size()) {
			// Comma-joined with no trailing comma: ids a, b, c give "a,b,c".
			String fileId = "";
			for (int i = 0; i < fileIds.size(); i++) {
				if (i == fileIds.size() - 1) {
					fileId += fileIds.get(i);
				} else {
					fileId += fileIds.get(i) + ",";
				}
			}
			finishFace.imgUploadFinish(fileId, fileIds, model);
		}
	}

	private void upload(File file) {
		RequestHandler<LoadResult<UploadPhotoModel>> handler = new RequestHandler<LoadResult<UploadPhotoModel>>() {

			@Override
			public void onRequestFinish(
					LoadResult<UploadPhotoModel> uploadPhotoModelLoadResult) {
				if (uploadPhotoModelLoadResult.isSuccess()) {
					UploadPhotoModel photoModel = uploadPhotoModelLoadResult
							.getData();
					String fileId = photoModel.getFileId();
					// The id is stored before uploadOk checks the count, so the last response to
					// arrive triggers the callback.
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
				// The TypeToken keeps the generic UploadPhotoModel type for Gson.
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
				// Network-level failures add no id, so the batch cannot finish.
				requestExceptionHandler.handlerException(failData);
			}
		};
		SimpleRequest<LoadResult<UploadPhotoModel>> request = new SimpleRequest<LoadResult<UploadPhotoModel>>(
				handler);
		RequestData requestData = request.getRequestData();
		// fileName is appended as it is; fileName abc gives ?group=abc.
		requestData.setRequestUrl(HttpUrls.UPLOAD_PHOTO() + "?group="
				+ fileName);
		requestData.addFile("photo", file);
		request.send();
	}
}
