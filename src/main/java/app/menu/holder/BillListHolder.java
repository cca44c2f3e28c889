/*
 * Supplies the bill list row by inflating bill_list_item with no parent and no child lookups.
 * Neither binding method writes anything from the BillListInfo item, so the row shows the layout
 * as inflated.
 */
package app.menu.holder;

import android.view.LayoutInflater;
import android.view.View;

import app.menu.R;
import app.menu.model.BillListInfo;

import in.srain.cube.views.list.ViewHolderBase;

public class BillListHolder extends ViewHolderBase<BillListInfo>{


    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.bill_list_item,null);

        return view;
    }

    @Override
    public void setItemData(int position, View view) {
        super.setItemData(position, view);


    }

    @Override
    public void showData(int position, BillListInfo itemData) {

    }
}
