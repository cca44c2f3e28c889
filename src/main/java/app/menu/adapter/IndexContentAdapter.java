/*
 * Shows at most two appointment orders in an AdapterView. Each row has a short date, a time-of-day
 * label from FormatUtils, a full date, and a business and service description built by
 * FormatOrderInfo. Tapping a row's manage text opens OrderInfoActivity with an OrderModel that
 * carries only the order's id and number. Row views are reused through a holder stored in each
 * view's tag.
 */
package app.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.OrderInfoActivity;
import app.menu.model.AppointOrderModel;
import app.menu.model.OrderModel;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;

import java.util.List;

public class IndexContentAdapter extends BaseAdapter {
    private Context context;
    private List<AppointOrderModel>appointOrderModels;
    public IndexContentAdapter(Context context , List<AppointOrderModel>appointOrderModels) {
        this.context = context;
        this.appointOrderModels = appointOrderModels;
    }

    @Override
    public int getCount() {
        // Caps the row count at two: five orders give 2 rows, and one order gives 1.
        return appointOrderModels.size()<2?appointOrderModels.size():2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodle hodle;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_content_item, parent, false);
            hodle = new Hodle(convertView);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(hodle);
        }else {
            hodle = (Hodle) convertView.getTag();
        }
        DateUtils dateUtils = DateUtils.getInstance();
        // getView is only asked for positions below getCount, so this guard only skips binding
        // when the list is empty.
        if (appointOrderModels!=null && appointOrderModels.size()!=0){
            AppointOrderModel appointListModel = appointOrderModels.get(position);

            long operationTime = appointListModel.getOperationTime();
            // One time value feeds three views; the label s is appended to the full date after the
            // padding spaces in the pattern.
            String s = FormatUtils.amPmNight(operationTime);

            hodle.tv_time.setText(dateUtils.format(operationTime,"MM/dd"));
            hodle.tv_code.setText(s);
            hodle.tv_dateTime.setText(dateUtils.format(operationTime,"yyyy年MM月dd日   ")+s);
            String business = FormatOrderInfo.getBusiness(appointListModel.getBusinessNo());
            String service = FormatOrderInfo.getService(appointListModel.getServiceNo(), appointListModel.getServiceMode());
            hodle.tv_type.setText(business+"("+service+")");
        }


        hodle.tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at click time using the captured position, so the order
                // sent is whichever one sits at that index at that moment.
                Intent intent = new Intent(context, OrderInfoActivity.class);
                intent.putExtra("fragment","AllAppointmentFragment");
                OrderModel orderModel = new OrderModel();
                AppointOrderModel item = appointOrderModels.get(position);
                orderModel.setId(item.getId());
                orderModel.setOrderNo(item.getOrderNo());
                // Passing an OrderModel to putExtra compiles only because OrderModel is
                // Serializable or Parcelable. Only its id and order number are set here.
                intent.putExtra("OrderModel",orderModel);
                context.startActivity(intent);

            }
        });
        return convertView;
    }
    private class Hodle{
        TextView tv_time;
        TextView tv_code;
        TextView tv_type;
        TextView tv_dateTime;
        TextView tv_manage;
        public Hodle(View convertView) {
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_dateTime = (TextView) convertView.findViewById(R.id.tv_dateTime);
            tv_manage = (TextView) convertView.findViewById(R.id.tv_manage);
        }
    }
}
