/*
 * Inflates the wait_takein_list_holder layout for each OrderModel row but binds no data:
 * setItemData only defers to the base class and showData leaves the inflated views untouched.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;

import app.menu.R;
import app.menu.model.OrderModel;

import in.srain.cube.views.list.ViewHolderBase;

public class WaitTakeinListHolder extends ViewHolderBase<OrderModel> {

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.wait_takein_list_holder, null);
    }


    @Override
    public void setItemData(int position, View itemView) {
        super.setItemData(position, itemView);
    }

    @Override
    public void showData(int position, OrderModel data) {

    }
}
