/*
 * Shows one group of orders as a card: a type label picked from the model's title code, a grid
 * listing each order id, and a check button that starts a signing flow through MsfSdk. The data
 * list and title are read from the model at construction, and the grid adapter reads that same
 * list. Built with the activity-taking constructor, a tap joins the order ids into one
 * comma-separated string and passes it, with the model's order number and the numeric title, to
 * MsfSdk.sign with the activity as host. Built without an activity, the button is hidden.
 */
package app.menu.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.SignActivity;
import app.menu.model.CheckViewModel;

import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.alibaba.sdk.android.msf.plugin.impl.MsfServiceImpl;

import java.util.List;

public class CheckView extends LinearLayout implements View.OnClickListener {

    private TextView tv_orderType;
    private TextView tv_check;
    private GridView gv_checkOrder;
    private Context context;
    private List<String> data;
    private String title;
    private SignActivity activity;
    private CheckViewModel viewModel;
    private String outerid;

    /**
     * Signing variant: it keeps the activity and the model so that onClick can hand the model back
     * to the activity and launch the sign call.
     */
    public CheckView(SignActivity activity,Context context, CheckViewModel viewModel) {
        super(context);
        this.context = context;
        data = viewModel.getOrders();
        title = viewModel.getTitle();
        this.activity = activity;
        this.viewModel=viewModel;
        initView();
    }

    /**
     * Display-only variant: activity and viewModel stay null, and initView uses the null activity
     * to hide the check button.
     */
    public CheckView(Context context, CheckViewModel viewModel) {
        super(context);
        this.context = context;
        data = viewModel.getOrders();
        title = viewModel.getTitle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.check_view, this);
        tv_orderType = (TextView) findViewById(R.id.tv_orderType);
        tv_check = (TextView) findViewById(R.id.tv_check);
        gv_checkOrder = (GridView) findViewById(R.id.gv_checkOrder);
        gv_checkOrder.setAdapter(getAdapter());
        tv_check.setOnClickListener(this);
        // With no host activity the sign call has nothing to run against, so the button is removed
        // from the layout.
        if(activity==null){
            tv_check.setVisibility(View.GONE);
        }
        // Fallback label for any title code outside the six handled cases. Title must be non-null,
        // because a switch on a null String throws NullPointerException.
        String orderType = "异常订单";
        switch (title) {
            case "0":
                orderType = "天猫家具配装";
                break;
            case "1":
                orderType = "天猫家具安装";
                break;
            case "2":
                orderType = "天猫建材配送";
                break;
            case "3":
                orderType = "天猫建材安装";
                break;
            case "11":
                orderType = "极有家配装";
                break;
            case "12":
                orderType = "极有家安装";
                break;
        }
        tv_orderType.setText(orderType);
    }

    @Override
    public void onClick(View v) {
        // The activity receives this card's model before the sign call is made.
        activity.setCheckViewModel(viewModel);
        new MsfServiceImpl(null);
        // Ids are joined with commas and no trailing comma. Orders ["A1","B2","C3"] give
        // "A1,B2,C3", and an empty list gives "".
        String orderId="";
        for(int i=0;i<data.size();i++){
            if(i==data.size()-1){
                orderId+=data.get(i);
            }else {
                orderId+=data.get(i)+",";
            }
        }

        // outerid stays null only if viewModel is null. Otherwise a null or empty order number
        // becomes the empty string.
        if(viewModel != null){
            outerid = viewModel.getOrderNumber();
            if(TextUtils.isEmpty(outerid)){
                outerid = "";
            }
        }
        // Integer.parseInt throws NumberFormatException if the title is not numeric. Title "12"
        // passes 12.
        MsfSdk.sign("1023847759",outerid,orderId,Integer.parseInt(title),activity,22);
    }

    public void startMsf(Activity activity,String outerId,String orderIds,String tpid,int serviceType,int requestCode) throws IllegalArgumentException{

    }


    /**
     * Each grid cell shows one order id from the shared data list. getView reuses convertView when
     * one is given and inflates a new cell only otherwise.
     */
    private BaseAdapter getAdapter() {
        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public String getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so ids cannot tell items apart.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.text_view, parent, false);
                }
                TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                tv_text.setText(data.get(position));
                return convertView;
            }
        };
        return adapter;
    }
}
