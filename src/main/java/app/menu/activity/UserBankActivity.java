/*
 * Shows the user's bank cards fetched from the server, either for browsing or, when started with
 * isChooseUserBank, for picking one card to return to the caller. initView reads the mode and
 * builds the adapter over mDatas. Every onResume calls initData, which runs queryBankList. Its
 * callback swaps in the new list, restores the selection in choose mode and switches between the
 * list and the empty view. The confirm button returns whichever bean has its select flag set. The
 * adapter and progressDialog are built in initView, so the list query relies on initView having
 * run before the first onResume.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.UserBankAdapter;
import app.menu.app.BaseActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.event.UserBankBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ClickUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡列表（WALLET_BANK_LIST）。
 * <ul>
 * <li>extra isChooseUserBank=false：查看模式，点一张卡进入 UserBankDetailsActivity；</li>
 * <li>isChooseUserBank=true：选择模式，点卡片选中（默认卡预先选中），"确定"把选中的
 * UserBankBean 以 extra "data" 返回（RESULT_OK）。</li>
 * </ul>
 * "添加银行卡"进入 UserBankAddActivity。每次回到本界面都重新拉取列表，
 * 这样添加、删除、设为默认后列表是最新的。
 */
public class UserBankActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Set once in initView from the intent extra. It decides the title, whether the confirm button
     * shows, and whether a reload restores the selection.
     */
    private boolean isChooseUserBank = false;
    /**
     * Each successful reload replaces this list instead of editing it, so the new list has to be
     * passed to the adapter through setList.
     */
    private List<UserBankBean> mDatas = new ArrayList<>();
    private UserBankAdapter adapter;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only at creation, means that coming back from the add or
        // details screens picks up added, deleted or re-defaulted cards.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bank;
    }

    @Override
    protected void initView() {
        isChooseUserBank = getIntent().getBooleanExtra("isChooseUserBank", false);
        tvTitle.setText(isChooseUserBank ? "选择银行卡" : "我的银行卡");
        tvOk.setVisibility(isChooseUserBank ? View.VISIBLE : View.GONE);
        progressDialog = new CustomProgressDialog(this, "加载中", R.anim.frame);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the still-empty list; the first query result replaces it through
        // setList.
        adapter = new UserBankAdapter(mContext, mDatas, true, isChooseUserBank);
        mRecyclerView.setAdapter(adapter);
        // This runs before any data arrives, so the empty view shows until the first successful
        // load.
        showList();
    }

    @Override
    protected void initData() {
        queryBankList();
    }

    /**
     * 有卡时显示列表，没有时显示"暂无银行卡"
     */
    private void showList() {
        boolean hasCard = !mDatas.isEmpty();
        mRecyclerView.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        layEmpty.setVisibility(hasCard ? View.GONE : View.VISIBLE);
    }

    /**
     * 选择模式下：保留之前选中的卡，没有则选中默认卡
     */
    private void markSelected(List<UserBankBean> list, String selectedId) {
        boolean found = false;
        for (UserBankBean bean : list) {
            // Every bean's flag is written, so any select value that came from the server is
            // cleared, and a null id selects nothing in this pass. Example: previous id "b" and
            // new cards a, b, c leaves only b selected.
            boolean select = selectedId != null && selectedId.equals(bean.getId());
            bean.setSelect(select);
            found |= select;
        }
        // This fallback applies when nothing matched, for example when the previous card was
        // deleted or on the first load. The first card with isDefault 1 is selected; if no card is
        // the default, none is selected and confirm will ask the user to choose.
        if (!found) {
            for (UserBankBean bean : list) {
                if (bean.getIsDefault() == 1) {
                    bean.setSelect(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first selected bean in the current list, or null when none is selected or the
     * list is empty.
     */
    private UserBankBean getSelected() {
        for (UserBankBean bean : mDatas) {
            if (bean.isSelect()) return bean;
        }
        return null;
    }

    //银行卡列表
    private void queryBankList() {
        RequestHandler<LoadResult<List<UserBankBean>>> requestHandler = new RequestHandler<LoadResult<List<UserBankBean>>>() {
            @Override
            public LoadResult<List<UserBankBean>> processOriginData(JsonData jsonData) {
                XLog.d("TEST", "我的银行卡列表" + jsonData.toString());
                // The TypeToken keeps the full generic type, LoadResult of List of UserBankBean,
                // which a plain class literal would lose. This lets Gson build UserBankBean items.
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<UserBankBean>>>() {
                }.getType());
            }

            @Override
            public void onRequestFinish(LoadResult<List<UserBankBean>> datas) {
                // Both callbacks dismiss the dialog first, so it closes whether or not the result
                // is usable.
                progressDialog.dismiss();
                // A null result ends the callback with no message and leaves the current list on
                // screen.
                if (datas == null) return;
                if (datas.isSuccess()) {
                    // This read happens before mDatas is replaced, because the old list is the
                    // only place the user's current choice is stored.
                    UserBankBean selected = getSelected();
                    // A missing data field is treated as no cards, which shows the empty view.
                    List<UserBankBean> list = datas.getData() != null ? datas.getData() : new ArrayList<UserBankBean>();
                    if (isChooseUserBank) markSelected(list, selected != null ? selected.getId() : null);
                    mDatas = list;
                    adapter.setList(mDatas);
                    showList();
                } else {
                    // On a failed result the server's message is shown and the old list stays.
                    ToastUtils.toast(mContext, datas.getError_message());
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }
        };
        // Shown before sending; each callback path dismisses it.
        progressDialog.show();
        SimpleRequest<LoadResult<List<UserBankBean>>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.WALLET_BANK_LIST());
        request.send();
    }

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.lay_empty, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add://添加银行卡
            // Tapping the empty placeholder opens the add screen, the same as the add button.
            case R.id.lay_empty:
                // Ignores a quick double tap so the add screen is not started twice.
                if (ClickUtils.isFastDoubleClick()) return;
                startActivity(new Intent(mContext, UserBankAddActivity.class));
                break;
            case R.id.tv_ok://确定（选择模式）
                UserBankBean selected = getSelected();
                if (selected == null) {
                    ToastUtils.toast(mContext, "请选择银行卡");
                    return;
                }
                // The chosen bean goes back under the key "data" with RESULT_OK. The back button
                // finishes without setting a result.
                setResult(RESULT_OK, new Intent().putExtra("data", selected));
                finish();
                break;
        }
    }
}
