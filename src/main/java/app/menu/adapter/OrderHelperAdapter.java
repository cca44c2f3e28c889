/*
 * Shows order-helper messages in a RecyclerView. Each row has a formatted time, a title, content
 * that collapses to three lines until expanded, an icon picked by subtype and an unread dot.
 * Tapping an unread row, or its expand toggle, moves the message's local state off 0 and sends a
 * read request. A long press opens a confirmation dialog; its callback removes the row from the
 * list and then sends a delete request. Both requests follow the same pattern: Gson parses the
 * JSON reply into a LoadResult, a server-side error message is shown as a toast, and transport
 * failures go to RequestExceptionHandler.
 */
package app.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.DelDialog;
import app.menu.event.OrderHelperBean;
import app.menu.face.DelFace;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.List;

public class OrderHelperAdapter extends RecyclerView.Adapter<OrderHelperAdapter.ViewHolder> {

    /**
     * Backing list, held by reference: the flag changes and removals made here also change the
     * caller's list. It may be null, which getItemCount treats as an empty list.
     */
    private List<OrderHelperBean> datas;
    private Context context;
    /**
     * Pattern that turns the raw found time into a string before formatDisplayTime reworks it for
     * display.
     */
    private final String FORMAT_STR_SHOW = "yyyy-MM-dd HH:mm:ss";
    /**
     * Optional. When it is null, a row tap still marks the message read but nothing else happens.
     */
    private OnRecycleViewClickListener listener;

    public OrderHelperAdapter(Context con, List<OrderHelperBean> list) {
        datas = list;
        context = con;
    }

    public void setOnRecycleViewClickListener(OnRecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_helper_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderHelperBean info = datas.get(position);
        // The found time is first formatted with FORMAT_STR_SHOW. That string is then passed to
        // formatDisplayTime, with null as its second argument.
        holder.tvTime.setText(DateUtils.getInstance().formatDisplayTime(DateUtils.getInstance().format(Long.valueOf(info.getFoundtime()), FORMAT_STR_SHOW),null));
        holder.tvTitle.setText(info.getTitle());
        holder.tvManage.setText(info.getContent());
        // The icon is a background resource, chosen by FormatUtils from the message subtype.
        holder.tvIcon.setBackgroundResource(FormatUtils.setOrderMessageImg(info.getSubType()));
        // Both branches set the line limit, ellipsis, label and colour because holders are
        // recycled. Without that, a row bound as expanded would keep unlimited lines when it is
        // reused for a collapsed message.
        if (info.isOpen()) {
            holder.tvManage.setMaxLines(Integer.MAX_VALUE);
            holder.tvManage.setEllipsize(null);
            holder.tvOpen.setText("点击收起");
            holder.tvOpen.setTextColor(ContextCompat.getColor(context, R.color.text_999));
        } else {
            holder.tvManage.setMaxLines(3);
            holder.tvManage.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvOpen.setText("点击展开");
            holder.tvOpen.setTextColor(ContextCompat.getColor(context, R.color.orange));

        }
        //未读消息（state为0）显示未读标记
        if (info.getState() == 0) {
            // INVISIBLE keeps the dot's space, so the row's layout does not shift between read and
            // unread messages.
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.INVISIBLE);
        }
        // When isShowOpen is false the toggle row is GONE, so it takes no space at all.
        if (info.isShowOpen()) {
            holder.layOpen.setVisibility(View.VISIBLE);
        } else {
            holder.layOpen.setVisibility(View.GONE);
        }

        holder.tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the expanded flag for this message. For example, open=false becomes true,
                // and the rebind after notifyDataSetChanged shows every line and the collapse
                // label.
                datas.get(position).setOpen(!info.isOpen());
                // Expanding or collapsing an unread message counts as reading it. Setting state 2
                // before the request means later taps on this row skip the read call.
                if (info.getState() == 0) {
                    datas.get(position).setState(2);
                    read(info.getId());
                }
                // A full rebind refreshes the toggle label and the unread dot together.
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row is removed only when the dialog calls del(); closing the dialog any
                // other way leaves the list unchanged.
                DelDialog dialog = new DelDialog(context, new DelFace() {
                    @Override
                    public void del() {
                        // The row is removed locally and the list redrawn before the server delete
                        // is sent. A failed delete only produces a toast, and the row stays
                        // removed.
                        datas.remove(position);
                        notifyDataSetChanged();
                        delete(info.getId());
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the row's click handler does not
                // also run after the dialog is shown.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the same unread-to-read change as the expand toggle. The state is
                // updated and the list refreshed before the listener is told about the click.
                if (info.getState() == 0) {
                    datas.get(position).setState(2);
                    notifyDataSetChanged();
                    read(info.getId());
                }
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * A null argument keeps the current list, but the adapter still refreshes.
     */
    public void setDatas(List<OrderHelperBean> list) {
        if (list != null) {
            datas = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Sends msgId as the messageId query parameter to the delete endpoint. processOriginData turns
     * the raw JSON into a LoadResult, and onRequestFinish then receives that result.
     */
    public void delete(String msgId) {
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {

            @Override
            public void onRequestFinish(LoadResult<Object> s) {
                // Success shows a confirmation toast and a debug log. Otherwise the server's error
                // message is shown.
                if (s.isSuccess()) {
                    ToastUtils.toast(context, "操作成功");
                    XLog.d("TEST", "删除消息成功");
                } else {
                    ToastUtils.toast(context, s.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("TEST", "订单助手消息删除..." + jsonData.toString());
                // The anonymous TypeToken keeps the generic LoadResult<Object> type at runtime,
                // which Gson needs to build the right object.
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Handles failures where no parsed result is available; each call creates a new
                // handler bound to the adapter's context.
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<LoadResult<Object>>(
                requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_HELPER_MESSAGE_DELETE());
        requestData.addQueryData("messageId", msgId);

        request.send();
    }

    /**
     * Same request flow as delete, sent to the read endpoint. Success is only logged, so marking a
     * message read shows no toast.
     */
    public void read(String msgId) {
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {

            @Override
            public void onRequestFinish(LoadResult<Object> s) {
                if (s.isSuccess()) {
                    XLog.d("TEST", "已读消息成功标记");
                } else {
                    ToastUtils.toast(context, s.getError_message());
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("TEST", "订单助手消息已读标记" + jsonData.toString());
                LoadResult<Object> r = new Gson().fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {
                        }.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<LoadResult<Object>>(
                requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_HELPER_MESSAGE_READ());
        requestData.addQueryData("messageId", msgId);

        request.send();
    }


    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvOpen;
        private TextView tvManage;
        private TextView tvIcon;
        private LinearLayout layOpen;
        /**
         * The unread marker. It is held as a plain View because only its visibility is changed.
         */
        private View state;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvOpen = (TextView) itemView.findViewById(R.id.tv_open);
            tvManage = (TextView) itemView.findViewById(R.id.tv_manage);
            tvIcon = (TextView) itemView.findViewById(R.id.tv_icon);
            layOpen = (LinearLayout) itemView.findViewById(R.id.lay_open);
            state = itemView.findViewById(R.id.state);
        }
    }
}
