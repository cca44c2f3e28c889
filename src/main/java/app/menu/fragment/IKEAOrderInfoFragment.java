/*
 * Shows the detail of one order and drives its next step. The list model and a string tag arrive
 * through onEnter, and the tag decides whether the order is an install order. queryData then
 * fetches the full detail from either the install URL or the delivery URL. When that reply
 * succeeds, showView fills in the header, goods lines, payment, memo, abnormal photos, sign block
 * and address block, and viewControl uses the tag to set the order type label and to show, hide or
 * relabel the two action buttons. Clicks either open the sign activity, push the exception
 * fragment or post an action request, and a successful action closes the host activity with result
 * 2.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import app.menu.activity.IKEAOrderInfoActivity;
import app.menu.activity.IKEASignActivity;
import app.menu.adapter.PictureShowAdapter;
import app.menu.bean.IKEAInstallOutDecideBean;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.HintConfirmDialog;
import app.menu.model.IKEAOrderInfoModel;
import app.menu.model.IKEAOrderModel;
import app.menu.model.IkeaOrderLineList;
import app.menu.model.IkeaServiceOrderInstruction;
import app.menu.model.IkeaServiceOrderSign;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.FormatOrderInfo;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.view.CustomGridLayoutManager;
import app.menu.view.IKEADeliveryInfoView;
import app.menu.view.IKEAInstallExplainView;
import app.menu.view.ProductView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.mints.base.TitleBaseFragment;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for both action buttons, tv_commitText and tv_lunchException, and
 * onClick tells them apart by view id.
 */
public class IKEAOrderInfoFragment extends TitleBaseFragment implements View.OnClickListener{
    /**
     * The host activity, cast in onAttach. Attaching this fragment to any other activity type
     * throws a ClassCastException there, and the exception button needs this reference to push
     * IKEAInstallExceptionFragment.
     */
    private IKEAOrderInfoActivity activity;
    /**
     * The order row passed in through onEnter. Only its id fields are used: the detail query and
     * every action request take the order id from here, not from the fetched detail.
     */
    private IKEAOrderModel orderModel;
    /**
     * The screen-state key from onEnter. viewControl, setCommitClick, onClick and installOperate
     * all switch on it, so it must be set before the view is created.
     */
    private String tag;
    private TextView tv_orderType;  //订单类型
    private TextView tv_orderNo;      //订单号
    private TextView tv_installNo;   //安装单号
    private TextView tv_orderState;
    private TextView tv_timeLabel;
    private TextView tv_appointmentTime;   //预约时间
    private LinearLayout ll_goToAddressInfo;

    //商品详情
    private LinearLayout ll_goodsDetailInfo;
    private LinearLayout ll_goodsDetail;
    private TextView tv_totalVolume;  //总体积
    private TextView tv_totalWeight;  //总重量
    private TextView tv_totalBalse;   //总件数
    private LinearLayout ll_content;
    private TextView tv_commitText;
    //支付金额
    private LinearLayout ll_pay;
    private TextView tv_money;
    //转异常
    private TextView tv_lunchException;
    private LinearLayout ll_installMemo; //安装信息
    private LinearLayout ll_installExplain;

    private TextView tv_memo;   //备注
    private LinearLayout ll_exceptionCause;  //异常原因
    private TextView tv_exceptionCauseInstall;
    private TextView tv_exceptionCauseDistribution;

    private TextView tv_vatAmount; //增值税总金额

    private LinearLayout ll_signPhotos;  //签收照片信息
    private LinearLayout ll_photos;     //门牌照
    private LinearLayout layServiceNames;//服务类型
    private TextView tvServiceNames;//服务类型

    private CustomProgressDialog progressDialog;
    /**
     * The detail fetched by queryData. It stays null until a successful reply arrives, and every
     * method that renders it runs only after that point.
     */
    private IKEAOrderInfoModel orderInfoModel;
    /**
     * Derived from tag in onViewCreated. It picks the detail URL, the order-line list, and whether
     * the service names or the volume, weight and package totals are shown.
     */
    private boolean isInstall = true;



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ikea_order_info_fragment, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound first because queryData shows progressDialog, which initView creates.
        // isInstall must also be computed before queryData, which uses it to pick the URL.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        this.setHeaderTitle("订单详情");
        isInstall = FormatOrderInfo.isInstall(tag);
        queryData();

    }
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The fragment keeps its own typed reference because onClick calls pushFragmentToBackStack
        // on the host.
        this.activity = (IKEAOrderInfoActivity) activity;
    }

    @Override
    public void onEnter(Object data)
    {
        super.onEnter(data);
        // The enter data must be a map holding an IKEAOrderModel under "model" and a String under
        // "tag". A missing key leaves the field null, and a different type fails on the cast.
        Map<String,Object> dataMap = (Map<String, Object>) data;
        orderModel = (IKEAOrderModel) dataMap.get("model");
        tag = (String) dataMap.get("tag");
    }



    private void initView(final View view ){
        // Created here rather than per request, so queryData and installOperate show and dismiss
        // the same dialog.
        progressDialog = new CustomProgressDialog(getContext(), "加载中...", R.anim.frame);
        tv_orderType = (TextView) findView(view,R.id.tv_orderType);
        tv_orderNo = (TextView) findView(view,R.id.tv_orderNo);
        tv_installNo  = (TextView) findView(view,R.id.tv_installNo);
        tv_orderState = (TextView) findView(view,R.id.tv_orderState);
        tv_timeLabel = (TextView) findView(view,R.id.tv_timeLabel);
        tv_appointmentTime = (TextView) findView(view,R.id.tv_appointmentTime);
        ll_goToAddressInfo = (LinearLayout) findView(view,R.id.ll_goToAddressInfo);

        ll_goodsDetailInfo = (LinearLayout) findView(view,R.id.ll_goodsDetailInfo);
        ll_goodsDetail = (LinearLayout) findView(view,R.id.ll_goodsDetail);
        tv_totalVolume = (TextView) findView(view,R.id.tv_totalVolume);
        tv_totalWeight = (TextView) findView(view,R.id.tv_totalWeight);
        tv_totalBalse = (TextView) findView(view,R.id.tv_totalBalse);
        ll_content = (LinearLayout) findView(view,R.id.ll_content);

        tv_commitText = (TextView) findView(view,R.id.tv_commitText);
        //支付金额
        ll_pay = (LinearLayout) findView(view,R.id.ll_pay);
        tv_money = (TextView) findView(view,R.id.tv_money);
        tv_lunchException = (TextView) findView(view,R.id.tv_lunchException);
        //安装
        ll_installMemo = (LinearLayout) findView(view,R.id.ll_installMemo);
        ll_installExplain = (LinearLayout) findView(view,R.id.ll_installExplain);

        tv_memo = (TextView) findView(view,R.id.tv_memo);
        ll_exceptionCause = (LinearLayout) findView(view,R.id.ll_exceptionCause);
        tv_exceptionCauseInstall = (TextView) findView(view,R.id.tv_exceptionCauseInstall);
        tv_exceptionCauseDistribution = (TextView) findView(view,R.id.tv_exceptionCauseDistribution);

        tv_vatAmount = (TextView) findView(view,R.id.tv_vatAmount);
        ll_photos = (LinearLayout) findView(view,R.id.ll_photos);
        ll_signPhotos = (LinearLayout) findView(view,R.id.ll_signPhotos);
        layServiceNames= (LinearLayout) findView(view,R.id.lay_service_names);
        tvServiceNames= (TextView) findView(view,R.id.tv_service_names);

        // Only these two views react to clicks, and onClick dispatches on their ids.
        tv_commitText.setOnClickListener(this);
        tv_lunchException.setOnClickListener(this);

    }

    private  void viewControl(){
        // Runs from showView after the generic setup, so a GONE or label set here overrides the
        // VISIBLE that showView gave tv_commitText just before. A tag that matches no case leaves
        // the button visible with its layout text.
        switch (tag){

            // The delivery tags start from setTurnView, which hides both buttons. Each case then
            // turns back on only what that state needs.
            case  "IKEA_truk":
                setTurnView();
                break;
            case  "IKEA_sign":
                setTurnView();
                tv_commitText.setVisibility(View.VISIBLE);
                tv_lunchException.setVisibility(View.VISIBLE);
                tv_commitText.setText("签收");
                break;
            case  "IKEA_exception":
                setTurnView();
                ll_exceptionCause.setVisibility(View.VISIBLE);
                // Each abnormal record is rendered as "name:cause", a newline, then the
                // description label and text. A null record leaves its TextView in its layout
                // state.
                if (orderInfoModel.getIkeaAbnormalShipmentServiceList()!=null){
                    tv_exceptionCauseInstall.setVisibility(View.VISIBLE);
                    tv_exceptionCauseInstall.setText(orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalDescribe());

                }
                if (orderInfoModel.getIkeaAbnormalShipmentService()!=null){
                    tv_exceptionCauseDistribution.setVisibility(View.VISIBLE);
                    tv_exceptionCauseDistribution.setText(orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalDescribe());

                }
                break;
            // The finished delivery state hides both buttons again, even though setTurnView
            // already did.
            case  "IKEA_truk_finish":
                setTurnView();
                tv_lunchException.setVisibility(View.GONE);
                tv_commitText.setVisibility(View.GONE);
                break;
            case "IKEA_giveOut":
                // The install states go through installView, which hides the goods block and lists
                // the service instructions.
                installView();
                tv_commitText.setText("出发");
                // Only this install state hides the exception button; the other install states
                // leave it as the layout set it.
                tv_lunchException.setVisibility(View.GONE);
                break;
            case "IKEA_dropIn":
                installView();
                tv_commitText.setText("开始服务");
                break;
            case "IKEA_install_sign":
                installView();
                tv_commitText.setText("签收");
                break;
            case "IKEA_install_exception":
                installView();
                tv_commitText.setVisibility(View.GONE);
                tv_lunchException.setVisibility(View.GONE);
                ll_exceptionCause.setVisibility(View.VISIBLE);
                if (orderInfoModel.getIkeaAbnormalShipmentServiceList()!=null){
                    tv_exceptionCauseInstall.setVisibility(View.VISIBLE);
                    tv_exceptionCauseInstall.setText(orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalDescribe());

                }
                if (orderInfoModel.getIkeaAbnormalShipmentService()!=null){
                    tv_exceptionCauseDistribution.setVisibility(View.VISIBLE);
                    tv_exceptionCauseDistribution.setText(orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalDescribe());

                }
                break;
            case  "IKEA_install_finish":
                installView();
                tv_lunchException.setVisibility(View.GONE);
                tv_commitText.setVisibility(View.GONE);
                break;
            //SAMS返货单
            case "IKEA_SAMS_giveOut":
                // The return-order states share setSamsView, which hides the exception button. The
                // start and delivery cases below show it again afterwards.
                setSamsView();
                tv_commitText.setText("出发");
                break;
            case "IKEA_SAMS_start":
                setSamsView();
                tv_commitText.setText("开始服务");
                tv_lunchException.setVisibility(View.VISIBLE);
                break;
            case "IKEA_SAMS_delivery":
                setSamsView();
                tv_lunchException.setVisibility(View.VISIBLE);
                break;
            case "IKEA_SAMS_arrive":
                setSamsView();
                tv_commitText.setVisibility(View.GONE);
                break;
            case "IKEA_SAMS_exception":
                setSamsView();
                ll_exceptionCause.setVisibility(View.VISIBLE);
                tv_commitText.setVisibility(View.GONE);
                if (orderInfoModel.getIkeaAbnormalShipmentServiceList()!=null){
                    tv_exceptionCauseInstall.setVisibility(View.VISIBLE);
                    tv_exceptionCauseInstall.setText(orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentServiceList().getAbnormalDescribe());

                }
                if (orderInfoModel.getIkeaAbnormalShipmentService()!=null){
                    tv_exceptionCauseDistribution.setVisibility(View.VISIBLE);
                    tv_exceptionCauseDistribution.setText(orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalName()+":"+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalCause()+"\n"+"异常描述："+
                            orderInfoModel.getIkeaAbnormalShipmentService().getAbnormalDescribe());

                }
                break;
            case "IKEA_SAMS_finsh":
                setSamsView();
                tv_lunchException.setVisibility(View.GONE);
                tv_commitText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置SAMS返货单
     */
    private void setSamsView(){
        // showView builds IKEADeliveryInfoView from this model only after viewControl returns, so
        // the title set here is already on the model when that view is created.
        orderInfoModel.setTitle("提货信息");
        tv_lunchException.setVisibility(View.GONE);
        tv_orderType.setText("SAMS返货");
        // This overwrites the number label that showView wrote before calling viewControl.
        tv_orderNo.setText("SAMS单号:"+orderInfoModel.getOrderNumber());
    }

    /**
     * 设置安装单
     */
    private void installView(){
        tv_timeLabel.setText("预约安装时间");
        orderInfoModel.setTitle("安装信息");
        // Install orders list their lines in the goods area through showView, but this whole
        // goods-detail section is hidden for them.
        ll_goodsDetailInfo.setVisibility(View.GONE);
        tv_orderType.setText("安装单");
        List<IkeaServiceOrderInstruction> ikeaServiceOrderInstructions = orderInfoModel.getIkeaServiceOrderInstructions();
        // The section stays hidden for a null or empty instruction list. Otherwise each
        // instruction becomes one appended view.
        if(ikeaServiceOrderInstructions!=null&&ikeaServiceOrderInstructions.size()!=0){
            ll_installMemo.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderInfoModel.getIkeaServiceOrderInstructions().size(); i++) {
                IkeaServiceOrderInstruction installMemo = ikeaServiceOrderInstructions.get(i);
                // Positions are 1-based strings stored on the instruction before its view is
                // built. Three instructions get "1", "2" and "3".
                installMemo.setPosition((i+1)+"");
                IKEAInstallExplainView installExplainView = new IKEAInstallExplainView(getContext(),installMemo);
                ll_installExplain.addView(installExplainView);
            }
        }
    }
    private void setTurnView(){
        tv_orderType.setText("配送单");
        // Like the other view setups, this only changes the section title stored on the model; the
        // delivery info view is built from the model later.
        orderInfoModel.setTitle("送货信息");
        tv_commitText.setVisibility(View.GONE);
        tv_lunchException.setVisibility(View.GONE);
    }
    /**
     * Renders the fetched detail. queryData calls it only on a successful reply, and every block
     * here adds to or relabels views created in initView.
     */
    private void showView(){
        if(orderInfoModel!=null){
            tv_orderNo.setText("isell编号:"+orderInfoModel.getOrderNumber());

            // The two formatted parts join into one range. A start at 09:00 and an end at 12:00
            // give the date, then "（09:00-", then "12:00点)".
            String appointmentStartTime = DateUtils.getInstance().format(orderInfoModel.getAppointmentStartTime(),
                    "yyyy年MM月dd日 （HH:mm-");
            String appointmentEndTime = DateUtils.getInstance().format(orderInfoModel.getAppointmentEndTime(),
                    "HH:mm点)");
            tv_appointmentTime.setText(appointmentStartTime+appointmentEndTime);

            if(isInstall && !TextUtils.isEmpty(orderInfoModel.getServiceNames())){
                tvServiceNames.setText("服务类型："+orderInfoModel.getServiceNames());
                layServiceNames.setVisibility(View.VISIBLE);
            }

            if(!isInstall){
                // The totals go through FormatUtils.fomatBigDecimal before their units are
                // appended. getTotalPackages must be non-null here, because toString is called on
                // it directly.
                tv_totalVolume.setText(FormatUtils.fomatBigDecimal(orderInfoModel.getTotalVolume())+"m³");
                tv_totalWeight.setText(FormatUtils.fomatBigDecimal(orderInfoModel.getTotalWeight())+"kg");
                tv_totalBalse.setText(orderInfoModel.getTotalPackages().toString()+"件");
                //增值税金额
                tv_vatAmount.setText("¥"+FormatUtils.fomatBigDecimal(orderInfoModel.getVatAmount()));
            }

            //商品详情
            List<IkeaOrderLineList> ikeaOrderLineList;
            // Install orders read their service order lines, and other orders read the delivery
            // order lines. Both kinds are drawn with the same ProductView.
            if(isInstall){
                ikeaOrderLineList = orderInfoModel.getIkeaServiceOrderLines();
            }else{
                ikeaOrderLineList = orderInfoModel.getIkeaOrderLineList();
            }
            if(ikeaOrderLineList!=null&&ikeaOrderLineList.size()!=0){
                for (int i = 0 ; i< ikeaOrderLineList.size(); i++){
                    // A ProductView is added only while a context is available. With no context
                    // the line is skipped, not queued.
                    if (getContext()!=null) {
                        ProductView productView = new ProductView(getContext(),ikeaOrderLineList.get(i));
                        ll_goodsDetail.addView(productView);
                    }
                }
            }

            //支付金额
            if ("1".equals(orderInfoModel.getCashOnDelivery())){
                ll_pay.setVisibility(View.VISIBLE);
                tv_money.setText("¥"+orderInfoModel.getAmount()+"  （到付）");
            }else {
                ll_pay.setVisibility(View.GONE);
            }
            ll_content.setVisibility(View.VISIBLE);
            // The button is made visible here before viewControl runs, so the tag cases decide the
            // final visibility.
            tv_commitText.setVisibility(View.VISIBLE);
            tv_memo.setText("备注："+(TextUtils.isEmpty(orderInfoModel.getMessageToSp())? "无":orderInfoModel.getMessageToSp()));
            // The raw state string is turned into display text by FormatOrderInfo.
            tv_orderState.setText(FormatOrderInfo.ikeaOrderFormat(orderInfoModel.getOrderState()));
            // This must come before the delivery info view is built, because the tag cases set the
            // section title on the model.
            viewControl();
            //配送详情|客户信息
            IKEADeliveryInfoView ikeaDeliveryInfoView = new IKEADeliveryInfoView(getContext(), orderInfoModel);
            LinearLayout.LayoutParams ikeaDeliveryInfoViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ikeaDeliveryInfoView.setLayoutParams(ikeaDeliveryInfoViewparams);
            //异常照片
            String abnormalIf = orderInfoModel.getAbnormalIf();

            // Abnormal photos need the abnormal flag to be "1" and a non-empty picture string.
            if (orderInfoModel.getIkeaAbnormalShipmentService() != null) {
                String abnormalPicture = orderInfoModel.getIkeaAbnormalShipmentService().getDoorplatePicture();
                if ("1".equals(abnormalIf)&&!TextUtils.isEmpty(abnormalPicture)) {
                    ArrayList<String> ids = new ArrayList<>();
                    // A comma list of file ids becomes one download URL per id. "a,b" gives
                    // DOWN_PHOTO()?fileId=a and DOWN_PHOTO()?fileId=b.
                    String[] split = abnormalPicture.split(",");
                    for (int i = 0; i < split.length; i++) {
                        ids.add(HttpUrls.DOWN_PHOTO() + "?fileId=" + split[i]);
                    }
                    // The grid has four columns and its scrolling is turned off, so its items lay
                    // out inside the page's own scrolling.
                    CustomGridLayoutManager layoutManager=new CustomGridLayoutManager(getActivity(),4);
                    layoutManager.setScrollEnabled(false);

                    RecyclerView mRecyclerView=new RecyclerView(getActivity());
                    mRecyclerView.setLayoutManager(layoutManager);
                    PictureShowAdapter showAdapter = new PictureShowAdapter(ids);
                    mRecyclerView.setAdapter(showAdapter);
                    ll_photos.addView(mRecyclerView);
                }
            }

            //签收照片
            setSignView();
            //客户地址信息
            ll_goToAddressInfo.addView(ikeaDeliveryInfoView);


            // This runs after viewControl, so its disabled, grey button with a
            // returned-to-warehouse label replaces whatever the tag set. A value of "2" means
            // cancelled and "3" means rescheduled; other values leave the button as it is.
            if(orderInfoModel!=null&&!TextUtils.isEmpty(orderInfoModel.getTimeContrast())){
                if(orderInfoModel.getTimeContrast().equals("2")){
                    tv_commitText.setEnabled(false);
                    tv_commitText.setText("已取消，请退回外仓");
                    tv_commitText.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.button_gray));
                }else if(orderInfoModel.getTimeContrast().equals("3")){
                    tv_commitText.setEnabled(false);
                    tv_commitText.setText("已改期，请退回外仓");
                    tv_commitText.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.button_gray));
                }

            }

        }
    }

    /**
     * Builds a sign-info block from a fresh layout and appends it to the ll_signPhotos field. The
     * local ll_signPhotos of the same name is the photo row inside that block.
     */
    private void setSignView() {
        IkeaServiceOrderSign ikeaServiceOrderSign = orderInfoModel.getIkeaServiceOrderSign();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ikea_sign_info, null);
        TextView tv_signTime = (TextView) view.findViewById(R.id.tv_signTime);
        TextView tv_signPerson = (TextView) view.findViewById(R.id.tv_signPerson);
        LinearLayout ll_signPhotos = (LinearLayout) view.findViewById(R.id.ll_signPhotos);
        ArrayList<String> ids = new ArrayList<>();
        String imgs = "";
        //安装已签收
        if ("75|2".equals(orderInfoModel.getOrderState())&&orderInfoModel.getIkeaServiceOrderSign()!=null) {
            // The found time must be a numeric string of epoch milliseconds, because Long.valueOf
            // parses it before formatting.
            tv_signTime.setText(DateUtils.getInstance().format(Long.valueOf(ikeaServiceOrderSign.getFoundtime()), "yyyy年MM月dd日 HH:mm:ss"));
            tv_signPerson.setText(ikeaServiceOrderSign.getFounder() + "");
            imgs = ikeaServiceOrderSign.getImgSign();
        } else if ("75|1".equals(orderInfoModel.getOrderState())) {
            tv_signTime.setText(DateUtils.getInstance().format(Long.valueOf(orderInfoModel.getSingTime()), "yyyy年MM月dd日 HH:mm:ss"));
            tv_signPerson.setText(orderInfoModel.getSingName() + "");
            imgs = orderInfoModel.getSingPicture();
            //已服务的单子继续往下走，其余状态不显示签收信息
        } else if (!"75|3".equals(orderInfoModel.getOrderState())) {
            return;
        }

        // The same comma-split to download URLs as the abnormal photos, shown in a four-column
        // grid that does not scroll.
        if (!TextUtils.isEmpty(imgs)) {
            String[] split = imgs.split(",");
            for (int i = 0; i < split.length; i++) {
                ids.add(HttpUrls.DOWN_PHOTO() + "?fileId=" + split[i]);
            }
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), 4);
            layoutManager.setScrollEnabled(false);
            RecyclerView mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            PictureShowAdapter showAdapter = new PictureShowAdapter(ids);
            mRecyclerView.setAdapter(showAdapter);
            ll_signPhotos.addView(mRecyclerView);
        }
        // this.ll_signPhotos is the container field bound in initView; the local variable above
        // lives inside the inflated block.
        this.ll_signPhotos.addView(view);
    }

    /**
     * Loads the detail for orderModel and hands a successful reply to showView. The progress
     * dialog is dismissed on both the finish and the fail path.
     */
    public void queryData() {
        Log.d("宜家通用订单详情","********");
        progressDialog.show();
        RequestHandler<LoadResult<IKEAOrderInfoModel>> requestHandler = new RequestHandler<LoadResult<IKEAOrderInfoModel>>() {
            @Override
            public void onRequestFinish(LoadResult<IKEAOrderInfoModel> datas) {
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    orderInfoModel = datas.getData();
                    showView();
                } else {
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }
            @Override
            public LoadResult<IKEAOrderInfoModel> processOriginData(JsonData jsonData) {
                // The whole JSON reply is parsed into LoadResult with Gson through a TypeToken, so
                // the generic IKEAOrderInfoModel type survives into the result.
                Log.d("宜家通用订单详情...", jsonData.toString());
                LoadResult<IKEAOrderInfoModel> data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<IKEAOrderInfoModel>>() {
                }.getType());
                return data;
            }
            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<IKEAOrderInfoModel>> request = new SimpleRequest<LoadResult<IKEAOrderInfoModel>>(requestHandler);
        RequestData requestData = request.getRequestData();
        if(isInstall){
            requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_ORDER_INFO());
        }else {
            requestData.setRequestUrl(HttpUrls.IKEA_ORDER_INFO());
        }
        // The order id falls back to the model's id when getOrderId is empty, so rows that carry
        // only an id still load.
        requestData.addQueryData("orderId", TextUtils.isEmpty(orderModel.getOrderId())?orderModel.getId():orderModel.getOrderId());
        request.send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_lunchException:
                // In the install start-service and install sign states, the exception flow stays
                // in this activity as a pushed fragment. In every other state it opens
                // IKEASignActivity in exception mode.
                if("IKEA_dropIn".equals(tag)||"IKEA_install_sign".equals(tag)){
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("tag", tag);
                    data.put("orderId", orderModel.getId());
                    activity.pushFragmentToBackStack(IKEAInstallExceptionFragment.class, data);
                }else {
                    Intent intent = new Intent(getContext(), IKEASignActivity.class);
                    intent.putExtra("orderId",orderModel.getId());
                    intent.putExtra("isSign",false);
                    intent.putExtra("tag",tag);
                    // isSams is true only for the return-order start and delivery tags. Request
                    // code 11 routes the result back to onActivityResult.
                    intent.putExtra("isSams",("IKEA_SAMS_start".equals(tag)||"IKEA_SAMS_delivery".equals(tag)));
                    startActivityForResult(intent,11);
                }

                break;
            case R.id.tv_commitText:
                setCommitClick();
                break;
        }
    }

    private void setCommitClick(){
        // Only these tags do anything on a commit click. The install start goes through a server
        // check first, and the sign tags open IKEASignActivity for a result.
        switch (tag){
            case  "IKEA_giveOut":
                //安装出发前先请求判断，有提示信息时先弹窗确认
                installOperateDecide();
                break;
            case "IKEA_sign":
            case "IKEA_install_sign":
                Intent intent = new Intent(getContext(), IKEASignActivity.class);
                intent.putExtra("tag",tag);
                intent.putExtra("orderId",orderModel.getId());
                startActivityForResult(intent,11);
                break;
            case "IKEA_dropIn":
            case "IKEA_SAMS_giveOut":
            case "IKEA_SAMS_start":
            case "IKEA_SAMS_delivery":
                installOperate();
                break;
        }
    }

    /**
     * 安装出发判断
     */
    private void installOperateDecide() {
        Log.d("安装出发判断","********");
        RequestHandler<LoadResult<IKEAInstallOutDecideBean>> requestHandler = new RequestHandler<LoadResult<IKEAInstallOutDecideBean>>() {
            @Override
            public void onRequestFinish(LoadResult<IKEAInstallOutDecideBean> datas) {
                // An empty message from the check means the start proceeds at once. A non-empty
                // one is shown in a confirm dialog, and the request is sent only if OK is pressed.
                // No progress dialog is shown during this check.
                if (datas.isSuccess()) {
                    if (TextUtils.isEmpty(datas.getData().getMessage())) {
                        installOperate();
                    } else {// 弹出是否操作安装出发的接口请求
                        final HintConfirmDialog dialog = new HintConfirmDialog(getContext(), datas.getData().getMessage());
                        dialog.show();
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is sent before the dialog is dismissed. Cancelling
                                // the dialog sends nothing.
                                installOperate();
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }
            @Override
            public LoadResult<IKEAInstallOutDecideBean> processOriginData(JsonData jsonData) {
                Log.d("安装出发判断...", jsonData.toString());
                LoadResult<IKEAInstallOutDecideBean> data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<IKEAInstallOutDecideBean>>() {
                }.getType());
                return data;
            }
            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<IKEAInstallOutDecideBean>> request = new SimpleRequest<LoadResult<IKEAInstallOutDecideBean>>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_OUT_DECIDE());
        requestData.addQueryData("orderId", orderModel.getId());
        request.send();
    }
    /**
     * 安装出发 || 安装开始服务 || 服务出发 || 服务开始服务
     */
    private void installOperate() {
        Log.d("安装出发|开始服务","********");
        progressDialog.show();
        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {
            @Override
            public void onRequestFinish(LoadResult<Object> datas) {
                // On success the host activity returns result 2 and finishes, and onActivityResult
                // elsewhere treats bit 2 the same way.
                progressDialog.dismiss();
                if (datas.isSuccess()) {
                    ToastUtils.toast(getContext(),"操作成功");
                    getContext().setResult(2);
                    getContext().finish();
                } else {
                    ToastUtils.toast(getContext(),datas.getError_message());
                }
            }
            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {
                Log.d("安装出发|开始服务...", jsonData.toString());
                LoadResult<Object> data = new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<Object>>() {}.getType());
                return data;
            }
            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);

            }
        };
        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<LoadResult<Object>>(requestHandler);
        RequestData requestData = request.getRequestData();
        // The two install tags also carry the order id in the URL query, while the return-order
        // tags rely only on the posted id. A tag not listed here leaves the URL unset.
        switch (tag) {
            case "IKEA_giveOut":// 安装出发
                requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_OUT() + "?orderId=" + orderModel.getId());
                break;
            case "IKEA_dropIn"://  开始服务
                requestData.setRequestUrl(HttpUrls.IKEA_INSTALL_START_SERVICE() + "?orderId=" + orderModel.getId());
                break;
            case "IKEA_SAMS_giveOut"://  服务出发
                requestData.setRequestUrl(HttpUrls.IKEA_SAMS_DEPART());
                break;
            case "IKEA_SAMS_start":// 开始服务
                requestData.setRequestUrl(HttpUrls.IKEA_SAMS_START());
                break;
            case "IKEA_SAMS_delivery":
                requestData.setRequestUrl(HttpUrls.IKEA_SAMS_DELIVERY());
                break;
        }
        // Every action posts the order id under "stringData", whichever URL was chosen above.
        requestData.addPostData("stringData", orderModel.getId());
        request.send();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only bit 2 of the result is tested. 2 and 3 close the host, 1 does not, and RESULT_OK
        // (-1) also passes because all of its bits are set.
        if((resultCode& 2) == 2){
            getActivity().setResult(2);
            getActivity().finish();
        }
    }
}
