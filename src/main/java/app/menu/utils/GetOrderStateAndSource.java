/*
 * Turns order-state codes into display text using a list cached in a static field, and fetches
 * that list and the order-source list from the server. qureState requests the state list and saves
 * its JSON through Config. getOderState parses the saved JSON into the static cache the first time
 * it finds the cache null, then reuses it across all instances, so a list saved after that parse
 * is not reread. Request failures go to RequestExceptionHandler with the stored context.
 */
package app.menu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.menu.model.OrderStateAndSourceModel;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.List;

public class GetOrderStateAndSource {
	private  Context context;
	/**
	 * Shared by all instances; stays null until stored JSON parses to a non-null list, so parsing
	 * is retried on each call until then.
	 */
	private static List<OrderStateAndSourceModel> orderStates = null;
	private	List<OrderStateAndSourceModel> orderSource;
		public GetOrderStateAndSource(Context context){
			this.context=context;
		}
	/**
	 * 获取订单状态
	 */

		public String getOderState(String orderState){
			if (orderStates == null) {
				orderStates = new Gson().fromJson(
						Config.getOrderstates(context),
						new TypeToken<List<OrderStateAndSourceModel>>() {
						}.getType());
			}
				String text = "";
				// Scans the whole list and keeps the last entry whose value equals orderState; a
				// null or empty code, or no match, gives "".
				if (orderStates != null && orderStates.size() != 0) {  
					for (int i = 0; i <orderStates.size(); i++) {
						 OrderStateAndSourceModel orderStateModel = orderStates.get(i);
						if(!TextUtils.isEmpty(orderState)&&orderState.equals(orderStateModel.getValue())){
						    text = orderStateModel.getText();
						}
					}
				}

		return text;

	}


		/**
		 * 请求订单状态数据并存入本地
		 */
		public void  qureState(){
			RequestHandler<List<OrderStateAndSourceModel>> requestHandler = new RequestHandler<List<OrderStateAndSourceModel>>() {
				@Override
				public List<OrderStateAndSourceModel> processOriginData(JsonData jsonData) {
					Log.d("查询订单状态中...",jsonData.toString());
					List<OrderStateAndSourceModel> orderStateMod = new Gson().fromJson(jsonData.toString(), new TypeToken<List<OrderStateAndSourceModel>>() {}.getType());
					return orderStateMod;
				}

				@Override
				public void onRequestFinish(List<OrderStateAndSourceModel> orderStateMod) {
					// A null result leaves the stored list untouched.
					if(orderStateMod!=null){

						Config.setOrderStates(context,new Gson().toJson(orderStateMod));
					}
				}

				@Override
				public void onRequestFail(FailData failData) {
					RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(context);
					requestExceptionHandler.handlerException(failData);
				}
			};
			SimpleRequest<List<OrderStateAndSourceModel>> request = new SimpleRequest<List<OrderStateAndSourceModel>>(requestHandler);
			RequestData requestData = request.getRequestData();
			requestData.setRequestUrl(HttpUrls.QURE_ORDERSTATE());	
			request.send();
		
		}
		
		
		
		/**
		 * 获取订单来源，注意，订单来源也需要网络请求
		 */
		private List<OrderStateAndSourceModel> qureSource(){
			RequestHandler<List<OrderStateAndSourceModel>> requestHandler = new RequestHandler<List<OrderStateAndSourceModel>>() {
				@Override
				public List<OrderStateAndSourceModel> processOriginData(JsonData jsonData) {
					Log.d("查询订单来源中...",jsonData.toString());
					List<OrderStateAndSourceModel> orderStateMod = new Gson().fromJson(jsonData.toString(), new TypeToken<List<OrderStateAndSourceModel>>() {}.getType());
					return orderStateMod;
				}

				@Override
				public void onRequestFinish(List<OrderStateAndSourceModel> orderStateMod) {
					if(orderStateMod!=null){
						orderSource=orderStateMod;
					}
				}

				@Override
				public void onRequestFail(FailData failData) {
					RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(context);
					requestExceptionHandler.handlerException(failData);
				}
			};
			SimpleRequest<List<OrderStateAndSourceModel>> request = new SimpleRequest<List<OrderStateAndSourceModel>>(requestHandler);
			RequestData requestData = request.getRequestData();
			requestData.setRequestUrl(HttpUrls.QURE_ORDERSOURCE());	
			request.send();
			// Returns the field's current value; onRequestFinish sets it only when a response
			// arrives, so it can be null or hold an earlier response.
			return orderSource;
		}
		
		
		

}
