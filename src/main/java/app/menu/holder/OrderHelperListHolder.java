/*
 * Inflates the order helper row layout and shows it unchanged. The base class's setItemData runs
 * on each bind, and showData ignores the model, so every row looks the same.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;

import app.menu.R;
import app.menu.model.OrderModel;

import in.srain.cube.views.list.ViewHolderBase;

public class OrderHelperListHolder extends ViewHolderBase<OrderModel> {
    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.order_helper_item,null);
    }

    @Override
    public void setItemData(int position, View convertView) {
        super.setItemData(position, convertView);
    }

    @Override
    public void showData(int position, OrderModel data) {

    }

}
