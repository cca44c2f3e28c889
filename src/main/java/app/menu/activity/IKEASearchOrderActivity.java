/*
 * An order search screen: the user enters a phone number, order number or recipient and submits it
 * with the Enter key or the search button. The first non-empty query builds the paged list lazily
 * in initList. Later queries give the same list data object the new text and start a
 * pull-to-refresh run. Pull-to-refresh asks for the first page and scrolling to the end asks for
 * the next. Results and errors arrive as events on a handler registered with EventCenter, which
 * ends the refresh animation, updates the load-more footer, redraws the list and hides the
 * progress dialog.
 */
package app.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.R;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.ErrorMessageDataEvent;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.event.SimpleEventHandler;
import app.menu.holder.IKEASearchOrderListHolder;
import app.menu.model.BillListInfo;
import app.menu.model.IKEAOrderModel;
import app.menu.model.IKEASearchOrderListData;
import app.menu.utils.ClickUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class IKEASearchOrderActivity extends MintsBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    private ImageView iv_inputDel;
    private TextView tv_search;
    private EditText et_orderNo;
    private PtrFrameLayout refresh;
    private LoadMoreListViewContainer loadMore;
    private ListView pendingList;
    /**
     * Stays null until the first non-empty query; onKey, onClick and onResume test it to decide
     * whether initList has run, since refresh, loadMore, pendingList, mAdapter and handler are
     * only assigned there.
     */
    private IKEASearchOrderListData listData;
    private PagedListViewDataAdapter<IKEAOrderModel> mAdapter;
    private SimpleEventHandler handler;
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // The dialog cannot be closed by touch or back, so only the event handler methods dismiss
        // it after a query answers.
        mDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        tv_search = findView(R.id.tv_search);
        et_orderNo = findView(R.id.et_orderNo);
        iv_inputDel = findView(R.id.iv_inputDel);
        et_orderNo.setHint("输入电话号码或订单号或收件人查询");
        et_orderNo.addTextChangedListener(this);
        tv_search.setOnClickListener(this);
        iv_inputDel.setOnClickListener(this);
        et_orderNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is consumed by returning true; every other key, and the
                // Enter key-up, is left to the EditText.
                boolean bool = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    bool = true;
                    String orderNo = et_orderNo.getText().toString();
                    if (TextUtils.isEmpty(orderNo)) {
                        ToastUtils.toast(IKEASearchOrderActivity.this, "请输入单号");
                    } else {
                        mDialog.show();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_orderNo.getWindowToken(), 0);
                        // A first search builds the list, which starts its own delayed auto
                        // refresh; a later search ends any refresh still showing, sets the new
                        // query and starts a new refresh run whose onRefreshBegin queries the
                        // first page.
                        if (null == listData) {
                            initList(orderNo);
                        } else {
                            refresh.refreshComplete();
                            listData.refreshData(orderNo);
                            refresh.autoRefresh(true);
                        }
                    }
                }
                return bool;
            }
        });

    }

    /**
     * Called only while listData is null, so the widgets, adapter, handlers and event registration
     * are set up once per activity instance.
     */
    private void initList(String orderNo) {
        pendingList = findView(R.id.list);
        refresh = findView(R.id.refresh);
        loadMore = findView(R.id.loadMore);
        pendingList.setOnItemClickListener(this);
        listData = new IKEASearchOrderListData(this, orderNo);
        mAdapter = new PagedListViewDataAdapter<IKEAOrderModel>();
        mAdapter.setViewHolderClass(this, IKEASearchOrderListHolder.class, IKEASearchOrderActivity.class.getSimpleName());
        // The adapter reads the same page info that listData fills, so results show up once
        // notifyDataSetChanged is called.
        mAdapter.setListPageInfo(listData.getListPageInfo());
        // 下拉刷新
        refresh.setLoadingMinTime(100);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pendingList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listData.queryFirstPage();
            }

        });
        // A 5 dp blank header adds spacing above the rows and shifts every adapter position by
        // one, which onItemClick corrects with position-1.
        View header = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(5));
        header.setLayoutParams(layoutParams);
        pendingList.addHeaderView(header);
        // 上拉加载
        loadMore.useDefaultFooter();
        pendingList.setAdapter(mAdapter);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                listData.queryNextPage();
            }
        });

        // The handler method is chosen by event type: one for a JSON result, whether or not it
        // succeeded, and one for an error message.
        handler = new SimpleEventHandler() {
            public void onEvent(RequestJsonDataEvent<List<BillListInfo>> event) {
                try {
                    if (event.success) {
                        refresh.refreshComplete();
                        // The empty and hasMore flags let the footer show either that nothing was
                        // found, that more pages follow, or that the list has ended; the
                        // unsuccessful branch below leaves the footer as it was.
                        loadMore.loadMoreFinish(listData.getListPageInfo().isEmpty(), listData.getListPageInfo().hasMore());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refresh.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                    mDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onEvent(ErrorMessageDataEvent event) {
                refresh.refreshComplete();
                // The error text is shown in the load-more footer, and the refresh and the dialog
                // are closed so the screen does not stay blocked.
                loadMore.loadMoreError(0, event.message);
                mDialog.dismiss();
            }
        };
        EventCenter.bindContainerAndHandler(this, handler).tryToRegisterIfNot();
        // The first query of a new list runs through this auto refresh 150 ms later, via
        // onRefreshBegin and queryFirstPage.
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh(true);
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                FormatUtils.changeKeybroad(this, IKEASearchOrderActivity.this);
                tv_search.getText().toString();
                // Same flow as the Enter key, except the keyboard is handled by
                // FormatUtils.changeKeybroad before the query is read.
                String orderNo = et_orderNo.getText().toString();
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtils.toast(IKEASearchOrderActivity.this, "请输入单号");
                } else {
                    mDialog.show();
                    if (null == listData) {
                        initList(orderNo);
                    } else {
                        refresh.refreshComplete();
                        listData.refreshData(orderNo);
                        refresh.autoRefresh(true);
                    }
                }
                break;
            case R.id.iv_inputDel:
                // Clearing the text fires onTextChanged, which hides this delete icon again.
                et_orderNo.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Taps that come too fast after the previous one are ignored, so one tap does not open
            // two detail screens.
            if (!ClickUtils.isFastDoubleClick()) {
                // position 0 is the header margin view
                IKEAOrderModel model = mAdapter.getItem(position-1);
                // Only orders whose state maps to a non-empty tag open the detail activity, which
                // receives the tag and the order model; other rows do nothing.
                String tag = FormatOrderInfo.getIkeaTag(model.getOrderState());
                if (!TextUtils.isEmpty(tag)) {
                    Intent intent = new Intent(IKEASearchOrderActivity.this, IKEAOrderInfoActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("model", model);
                    startActivityForResult(intent, 128);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete icon is visible only while the field holds text, e.g. typing one character
        // shows it and clearing the field hides it.
        if (TextUtils.isEmpty(et_orderNo.getText().toString())) {
            iv_inputDel.setVisibility(View.GONE);
        } else {
            iv_inputDel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when listData is still null and nothing is
        // loaded; after that, each return to this screen, such as from the detail activity,
        // reloads the current query with the dialog shown.
        if (null != refresh) {
            refresh.refreshComplete();
        }
        if (null != listData) {
            mDialog.show();
            listData.refresh();
            if (null != refresh) {
                refresh.autoRefresh(true);
            }
        }
    }
}
