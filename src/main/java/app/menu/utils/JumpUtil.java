/*
 * Opens the order-detail screen: jumpOrderInfo parses a JSON string into an OrderModel with Gson,
 * then starts OrderInfoActivity with that model under "OrderModel" and the fragment string under
 * "fragment" as extras.
 */
package app.menu.utils;

import android.content.Context;
import android.content.Intent;

import app.menu.activity.OrderInfoActivity;
import app.menu.model.OrderModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JumpUtil {
    public static void  jumpOrderInfo(Context context,String jsonString,String fragment){
        OrderModel orderModel = new Gson().fromJson(
              jsonString,
                new TypeToken<OrderModel>() {
                }.getType());
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("fragment", fragment);
        intent.putExtra("OrderModel", orderModel);
        context.startActivity(intent);
    }
}
