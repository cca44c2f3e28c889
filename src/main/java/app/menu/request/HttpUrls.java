/*
 * Builds the full request addresses the app's network code uses. Each static method joins the
 * current base site, a service prefix and a fixed path at the moment it is called. Nothing is
 * cached, so every result reflects the field values at that instant. init replaces the base site,
 * so later calls pick up the new value while strings already returned keep the old one. The prefix
 * fields group the methods by backend service, though several methods spell their prefix out
 * literally instead of reading those fields.
 */
package app.menu.request;

public class HttpUrls {
	
	/**
	 * Base address shared by every method. It is a plain mutable static, so the next URL build
	 * uses whatever init last stored, or this default if init was never called. Every path below
	 * starts with a slash, so a value stored here should not end with one, or the results contain
	 * a doubled slash.
	 */
	public static String URL_SITE = "http://v1.api.example";

	/**
	 * Overwrites the base site with no check. A null argument makes later builds start with the
	 * text null, because string concatenation turns a null reference into that word. There is no
	 * locking, so the caller decides the order of init and the first URL build across threads.
	 */
	public static void init (String site){
		URL_SITE = site;
	}

	/**
	 * Service prefixes, each starting with a slash and inserted between URL_SITE and a method's
	 * path. They are public and not final, so reassigning one changes every method that reads it,
	 * but not the methods that hardcode the same text.
	 */
	public static String ORDER_PREFIX = "/ms-order-data";
	public static String TURN_PREFIX = "/ms-order-turn";
	public static String EXCEPTION_PREFIX = "/ms-work-order";
	public static String DICTIONARY="/ms-dictionary";
	public static String BRANCH="/ms-branch";
	public static String WLB="/ms-wlb";
	/**
	 * Prefix of the user-info service, used for version checks, registration, worker data and
	 * wallet addresses alike.
	 */
	public static String VERSION="/ms-user-info";
	public static String IKEA_PREFIX = "/ms-order-ikea";
	public static String ADDRESS = "/ms-address";
	public static String MESSAGE = "/ms-message-api";
	public static String FAHUOBAO = "/ms-fahuobao-order";
	public static String COMPLAINT ="/ms-order-quality-control";


	/**
	 * With the default site this yields that site followed by /ms-user-info/version/getVersion.
	 * All other methods follow the same site, prefix, path pattern.
	 */
	public static String COMPARE_VERSIONS(){return URL_SITE + VERSION + "/version/getVersion";}

	/**
	 * Uses no service prefix, so the path sits directly under the base site.
	 */
	public static String ADD_CRASH(){
		return URL_SITE +"/question/insertQuestion";
	}
	
	public static String HOME(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/home-view";
	}

	public static String IKEA_HOME(){
		return URL_SITE + IKEA_PREFIX + "/app-search/home-shipment";
	}
	public static String IKEA_INSTALL_HOME(){
		return URL_SITE + IKEA_PREFIX + "/app-search/home-service";
	}

	public static String ORDER(){
		// With the default site this yields that site, then /ms-order-data, then /appOrder/order,
		// joined in that sequence.
		return URL_SITE + ORDER_PREFIX +"/appOrder/order";
	}

	public static String ORDER_FINISH(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-finish";
	}

	public static String ORDER_DELIVERY(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-appOutBound";
	}
	public static String ORDER_DROPIN(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-pickUpGoods";
	}
	public static String ORDER_WAITSIGN(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-houseCall";
	}
	public static String ORDER_EXCEPTION(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-exception";
	}

	/**
	 * Reads from the dictionary service rather than the order service, though it sits among the
	 * order methods.
	 */
	public static String CAUSE(){
		return URL_SITE + DICTIONARY +"/dictionaryInfoIndependent/appointTimeoutWhy";
	}

	
	public static String SEARCH_ORDER(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/search-no-phone";
	}

	public static String ORDER_INFO(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appFinAllInfo";
	}
	public static String ORDER_COST_SERVICE(){
		return URL_SITE + ORDER_PREFIX +"/orderData/getOrderCostServiceByType";
	}

	public static String ADD_MONEY(){
		return URL_SITE + ORDER_PREFIX +"/orderCost/superadditionFee";
	}
	
	public static String ORDER_PICKGOODS(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/pickGoods";
	}

	public static String ORDER_HOUSECALL(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/houseCall";
	}
	
	public static String ORDER_SIGN(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appOrderSign";
	}

	public static String CHECK_ORDERS(){
		return URL_SITE + WLB +"/wlbTip/tmsCheck";
	}

	public static String UPDATE_VERIFY(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/update-verify";
	}

	//京东
	public static String JD_INFO(){
		// Hardcodes /ms-wlb, the same text as WLB, so reassigning WLB moves neither this address
		// nor GET_JDID.
		return URL_SITE + "/ms-wlb/jdUser/JDUserEncryption";
	}

	public static String GET_JDID(){
		return URL_SITE + "/ms-wlb/jdCheck/JDCheckHX";
	}

	public static String ORDER_APPOINTMENT(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointappoint";
	}

	public static String ORDER_APPOINTMENTTWO(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointappointTwo";
	}

	/**
	 * ORDER_RESERVATION builds this same path, so both methods return identical strings.
	 */
	public static String ORDER_APPOINTLIST(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointListY";
	}
	
	public static String ORDER_DISTRIBUTION(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/topieces-pieces";
	}
	
	public static String ORDER_DISTRIBUTIONY(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/distribution-distributions-y";
	}
	
	public static String REVOKETURNORDER(){
		return URL_SITE + TURN_PREFIX +"/turnInfo/revokeTurnOrder";
	}
	
	public static String ORDER_TIMESLOTCONFIGURES(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/timeSlotConfigures";
	}

	/**
	 * Carries a fixed query string, so a caller adding parameters must join them with an
	 * ampersand, not a second question mark. This method and QURE_ORDERSOURCE use no service
	 * prefix and a /dictionary path, unlike the methods built on DICTIONARY.
	 */
	public static String QURE_ORDERSTATE(){
		return URL_SITE + "/dictionary/getSubDictListOfParentCode?code=DDZT";
	}
	
	public static String QURE_ORDERSOURCE(){
		return URL_SITE + "/dictionary/getSubDictListOfParentCode?code=ORSE";
	}

	/**
	 * Spells out the /ms-dictionary text instead of reading DICTIONARY, so it stays fixed if that
	 * field is reassigned.
	 */
	public static String ORDER_TITLE(){
		return URL_SITE + "/ms-dictionary/dictionaryInfoIndependent/businessType";
	}

	public static String SEND_SMS(){
		// This method, VERIFY_CODE, SEND_MESSGE_VERIFY and WALLET_SEND_SMS all write a literal
		// /ms-verification prefix that has no field of its own.
		return URL_SITE + "/ms-verification/sms/sendGeetestSms";
	}

	public static String LOGIN(){
		// Hardcodes /ms-user-info rather than reading VERSION. Reassigning VERSION therefore moves
		// the registration and wallet addresses but not login.
		return URL_SITE + "/ms-user-info/user/appLogin";
	}

	public static String LUNCH_EXCEPTION_DETAIL(){
		return URL_SITE + EXCEPTION_PREFIX +"/workFlowException/searchForm";
	}

	public static String EXCEPTION_STARTPROCESS() {
		return URL_SITE + EXCEPTION_PREFIX + "/workFlowException/startProcess";
	}


	public static String CAREOF_ORDER_COUNT(){
		return URL_SITE + TURN_PREFIX +"/turnInfo/findByIngCount";
	}

	public static String FIND_FIXPRICE(){
		// The fee-abnormal service has no prefix field, so this method and FIND_REPAIRLIST write
		// it literally.
		return URL_SITE + "/ms-fee-abnormal/repairOut/findByPrice";
	}

	public static String GETORDERVERIFIY(){
		return URL_SITE + ORDER_PREFIX +"/verificationSheet/getOrderVerifiy";
	}
	//外场验收提交
	public static String INSERTORDERVERIFIY(){
		return URL_SITE + ORDER_PREFIX +"/verificationSheet/insertOrderVerifiyAbnormal";
	}
	public static String FIND_REPAIRLIST(){
		return URL_SITE + "/ms-fee-abnormal/repairOut/findbyRepairList";
	}
    ////////////////////////后台异常/////////////////////////////////
	public static String LUNCH_EXCEPTION(){
		// The exception methods read EXCEPTION_PREFIX but split across three path roots:
		// workFlowException, appWorkFlow and workFlow.
		return URL_SITE + EXCEPTION_PREFIX +"/workFlowException/getExceptionTypeByOrderId";
	}

	public static String EXCEPTION_DETAIL(){
		return URL_SITE + EXCEPTION_PREFIX +"/appWorkFlow/getOrderDataExceptionInfo";
	}


    ///////////////////////// 异常 ///////////////////////////////////
	public static String EXCEPTION_MINE(){
		return URL_SITE + EXCEPTION_PREFIX +"/appWorkFlow/searchProcessByState";
	}

	public static String EXCEPTION_PENDING(){
		return URL_SITE + EXCEPTION_PREFIX +"/appWorkFlow/searchTasksByState";
	}

	public static String EXCEPTION_FINISH(){
		return URL_SITE + EXCEPTION_PREFIX +"/workFlow/app/searchCompleteProcessByOwner";
	}


	//////////////////////////分拨
	public static String BRANCH(){
		// The method shares the name BRANCH with the prefix field. Here BRANCH without parentheses
		// reads the field, so the result is the base site, then /ms-branch, then
		// /branchUser/orderDistrbutions.
		return URL_SITE + BRANCH +"/branchUser/orderDistrbutions";
	}

	public static String DISTRIBUTION_ONE(){
		return URL_SITE + ORDER_PREFIX +"/distribution/distributionOne";
	}

	public static String OUT_BOUND(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/outbound";
	}

	public static String APPOINT_REDEOLOY_YT(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointappoint-distributionOne-choose";
	}

	public static String APPOINT_REDEOLOY_FL(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointSeparateChoose";
	}

	public static String FIND_BY_WARKER(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/findByWarker";
	}

	////////////////////////转单/////////////////////////
	public static String TURN_LIST(){
		return URL_SITE + TURN_PREFIX +"/turn/findByList";
	}

	public static String TURN_LIST1(){
		return URL_SITE + TURN_PREFIX +"/turn/findByTurn";
	}

	public static String SAVE_TURN(){
		return URL_SITE + TURN_PREFIX +"/turn/saveTurn";
	}

	public static String TURN_LISTINFOING(){
		return URL_SITE + TURN_PREFIX +"/turnInfo/findTurnIngOrder";
	}


	///////////////图片上传///////////////////////
	public static String UPLOAD_PHOTO(){
		// Routes through a /zuul segment ahead of the storage service path, which DOWN_PHOTO does
		// not. UPLOAD_FILES, the plural upload, follows the same /zuul route.
		return URL_SITE + "/zuul/ms-mongodb/file/photo/upload";
	}
	
	public static String DOWN_PHOTO(){
		return URL_SITE + "/ms-mongodb/file/download";
	}

	//////////宜家////////
	public static String IKEA_DISTRIBUTION(){
		return URL_SITE + IKEA_PREFIX +"/distribution/order-list";
	}

	public static String IKEA_INSTALL(){
		return URL_SITE + IKEA_PREFIX +"/install/order-list";
	}

	//////////SAMS退货数据//////////////////////
	public static String IKEA_SAMSDATA(){
		// The SAMS methods, including the depart, start and delivery steps below, all sit under
		// IKEA_PREFIX plus /app/return-goods-sams.
		return URL_SITE + IKEA_PREFIX +"/app/return-goods-sams/return-goods-list";
	}

	/////////////SINS订单详情///////////////////////
	public static String IKEA_ORDER_INFO(){
		return URL_SITE + IKEA_PREFIX +"/distribution/order-detail";
	}

	public static String IKEA_INSTALL_ORDER_INFO(){
		return URL_SITE + IKEA_PREFIX +"/install/order-detail";
	}

	/////////////SINS卡车签收///////////////////////
	public static String IKEA_TRUK_SIGN(){
		return URL_SITE + IKEA_PREFIX +"/distribution/determine-sign";
	}

	/////////////SINS卡车异常上报///////////////////////
	public static String IKEA_TRUK_EXCEPTION(){
		// The abnormal-report methods share IKEA_PREFIX plus /app/abnormal and differ only in
		// their last segment.
		return URL_SITE + IKEA_PREFIX +"/app/abnormal/distribution-sign";
	}

	/////////////SAMS取件异常上报///////////////////////
	public static String IKEA_SAMS_EXCEPTION(){
		return URL_SITE + IKEA_PREFIX +"/app/abnormal/sams-pickup";
	}
	
	/////////////SINS安装签收///////////////////////
	public static String IKEA_INSTALL_SIGN(){
		return URL_SITE + IKEA_PREFIX +"/install/determine-sign";
	}

	/////////////SINS安装出库///////////////////////
	public static String IKEA_INSTALL_OUT(){
		return URL_SITE + IKEA_PREFIX +"/install/out";
	}

	/////////////SINS出库判断///////////////////////
	public static String IKEA_INSTALL_OUT_DECIDE(){
		return URL_SITE + IKEA_PREFIX +"/install/out-decide";
	}

	/////////////SINS开始安装///////////////////////
	public static String IKEA_INSTALL_START_SERVICE(){
		return URL_SITE + IKEA_PREFIX +"/install/start-service";
	}

	/////////////SINS服务未成功数据///////////////////////
	public static String IKEA_INSTALL_FAILL(){
		// Reads its list from the dictionary service through a literal prefix, not IKEA_PREFIX.
		// The matching report in IKEA_INSTALL_FAILL_LUNCH is then sent under the IKEA service.
		return URL_SITE + "/ms-dictionary/dictionaryInfoIndependent/ikea-failedService";
	}

	/////////////SINS开始安装服务未成功异常///////////////////////
	public static String IKEA_INSTALL_FAILL_LUNCH(){
		return URL_SITE + IKEA_PREFIX +"/app/abnormal/install-start";
	}

	/////////////SINS取消安装///////////////////////
	public static String IKEA_INSTALL_NOTSUCCESE(){
		// Like IKEA_INSTALL_FAILL, this fetches dictionary data through a literal prefix, while
		// IKEA_INSTALL_NOTSUCCESE_LUNCH reports under IKEA_PREFIX.
		return URL_SITE + "/ms-dictionary/dictionaryInfoIndependent/ikea-incompleteService";
	}

	/////////////SINS取消安装异常上报///////////////////////
	public static String IKEA_INSTALL_NOTSUCCESE_LUNCH(){
		return URL_SITE + IKEA_PREFIX +"/app/abnormal/install-sign";
	}	

	/////////////SAMS取货出发///////////////////////
	public static String IKEA_SAMS_DEPART(){
		return URL_SITE + IKEA_PREFIX +"/app/return-goods-sams/return-goods-depart";
	}

	/////////////SAMS取货开始///////////////////////
	public static String IKEA_SAMS_START(){
		return URL_SITE + IKEA_PREFIX +"/app/return-goods-sams/return-goods-start";
	}

	/////////////SAMS退货送达///////////////////////
	public static String IKEA_SAMS_DELIVERY(){
		return URL_SITE + IKEA_PREFIX +"/app/return-goods-sams/return-goods-delivery";
	}
	/////////////订单搜索///////////////////////
	public static String IKEA_ORDER_SEARCH(){
		return URL_SITE + IKEA_PREFIX +"/app-search/condition-list";
	}

	/////////////预约到达///////////////////////
	public static String ORDER_ARRIVE(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/arrive";
	}

	/////////////安装说明///////////////////////
	public static String ORDER_INSTALL_EXPLAINLIST(){
		return URL_SITE + DICTIONARY +"/dictionaryInfoIndependent/ikeaServiceInstruction";
	}
	
	/////////////订单搜索服务类型///////////////////////
	public static String ORDER_SEARCH_SERVICE_TYPE_LIST(){
		return URL_SITE + DICTIONARY +"/dictionaryInfoIndependent/serviceType";
	}
	
	/////////////订单搜索服务范围///////////////////////
	public static String ORDER_SEARCH_SERVICE_RANGE_LIST(){
		// Uses the address service. AREA_INFO_LIST reads the same ADDRESS prefix.
		return URL_SITE + ADDRESS +"/address/findByParentNo";
	}
	/////////////验证签发///////////////////////
	public static String ORDER_SIGN_VERIFY(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/sign-verify";
	}
	
	/////////////获取转单来处///////////////////////
	public static String ORDER_TURN_VERIFY(){
		return URL_SITE + TURN_PREFIX +"/turnInfo/turn-list";
	}
	

	
	/////////////插入转单数据///////////////////////
	public static String ORDER_TURN_INSERT(){
		return URL_SITE + TURN_PREFIX +"/turn/insert";
	}
	/////////////预约///////////////////////
	public static String ORDER_RESERVATION(){
		// Builds the same path as ORDER_APPOINTLIST.
		return URL_SITE + ORDER_PREFIX +"/appOrder/appointListY";
	}
	
	public static String APPOINT_DISTRIBUTIONS(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/distributionsAndOutbound";
	}
	
	public static String APPOINT_ALL_ACCOUNT(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/all-account";
	}
	/////////////撤销转单///////////////////////
	public static String ORDER_REVOCATION_TURN(){
		return URL_SITE + TURN_PREFIX +"/turn/revocationTurn";
	}
	
	/////////////字典///////////////////////
	public static String ORDER_DICTIONARY_INFO(){
		return URL_SITE + DICTIONARY +"/dictionary/getDictionaryInfoLists";
	}

	/////////////跨区限时///////////////////////
	public static String ORDER_LIMIT_TIME(){
		return URL_SITE + ORDER_PREFIX +"/appOrder/order-appTime";
	}

	//////////////登录/////////////////////////////////////
	//注册
	public static String REGISTER(){
		// Registration and the other user steps below read VERSION, so they move together if that
		// field is reassigned.
		return URL_SITE + VERSION + "/user/appRegister";
	}
	public static String WORKER_INFO(){
		return URL_SITE + VERSION + "/user/worker-info";
	}
	public static String REGISTER_AGRMENT(){
		return URL_SITE + VERSION + "/user/get-base-info";
	}
	public static String CONFIRM_REAL_NAME(){
		return URL_SITE + VERSION + "/user/confirm-certification";
	}
	public static String INSERT_BASIC_DATA(){
		return URL_SITE + VERSION + "/user/insertBasicData";
	}
	public static String AREA_INFO_LIST(){
		return URL_SITE + ADDRESS + "/address/get-areaInfoList";
	}
	public static String SERVER_TYPE(){
		// Reads the order service prefix, though it sits among the user and address methods.
		return URL_SITE + ORDER_PREFIX + "/pic-dic/new-get-Djjywty-Type";
	}
	//验证码
	public static String VERIFY_CODE(){
		return URL_SITE + "/ms-verification/sms/get-verify-code";
	}
	//x验证码
	public static String SEND_MESSGE_VERIFY(){
		return URL_SITE + "/ms-verification/sms/sendMessgeVerifyAndroid";
	}


	//////////////资金结算////////////////
	//结算记录
	public static String ACCOUNT_FLOW(){
		return URL_SITE+ORDER_PREFIX+"/appOrder/findByClearingData";
	}
	
	public static String ACCOUNT_FLOW_CLEARNIG_DIRECT(){
		return URL_SITE+ORDER_PREFIX+"/appOrder/findListClearnigDirect";
	}

	/////////////////完成或者结束处理工作流异常///////////////////
	public static String CLAIMAND_COMPLETE_TASK(){
		// This method and TRANSFER_ASSIGNEE both read EXCEPTION_PREFIX, but under different path
		// roots: workFlowException and workFlow.
		return URL_SITE + EXCEPTION_PREFIX +"/workFlowException/claimAndCompleteTask";
	}
	
	public static String TRANSFER_ASSIGNEE(){
		return URL_SITE + EXCEPTION_PREFIX +"/workFlow/transfer-assignee";
	}

	//保存回访信息
	public static String SAVE_FOLLOW_UP(){
		// The follow-up service has no prefix field, so both follow-up methods write it literally.
		return URL_SITE + "/ms-follow-up/followUp/saveFollowUp";
	}
	//获取回访信息
	public static String FOLLOW_UP_LIST(){
		return URL_SITE + "/ms-follow-up/followUp/getFollowUpList";
	}
	//图片上传
	public static String UPLOAD_FILES(){
		return URL_SITE + "/zuul/ms-mongodb/file/photo/uploads";
	}

	///////////////////////////订单助手

	public static String ORDER_HELPER_MESSAGE(){
		// The message methods all read MESSAGE, except ORDER_SCREEN_DATA, which reads ORDER_PREFIX
		// though it sits among them.
		return URL_SITE + MESSAGE+"/message/find-message";
	}

	public static String ORDER_HELPER_MESSAGE_DELETE(){
		return URL_SITE + MESSAGE+"/message/deleteMessage";
	}

	public static String ORDER_SCREEN_DATA(){
		return URL_SITE + ORDER_PREFIX+"/appOrder/app-code-value";
	}

	public static String ORDER_HELPER_MESSAGE_READ(){
		return URL_SITE + MESSAGE+"/message/read";
	}

	public static String ORDER_MESSAGE_UNREAD_TOTAL(){
		return URL_SITE + MESSAGE+"/message/count";
	}
	public static String ORDER_MESSAGE_ONOFF(){
		return URL_SITE + MESSAGE+"/message/on-off";
	}
	//资金结算记录
	public static String ORDER_CLEARING_DATA_LIST(){
		return URL_SITE + ORDER_PREFIX+"/appOrder/clearingDataListApp";
	}
	public static String FIND_PAY_QR_CODE(){
		return URL_SITE + ORDER_PREFIX+"/appOrder/findPay";
	}
	public static String FIND_PAY_QUERY(){
		return URL_SITE + ORDER_PREFIX+"/appOrder/findPayBack";
	}
	public static String UPDATE_USER_PUSH_CLIENTID(){
		return URL_SITE + MESSAGE+"/message/updateUserPushClientId";
	}
	//竞标报价
	public static String BIDDING(){
		// The bidding methods read FAHUOBAO and differ only in their last path segment.
		return URL_SITE + FAHUOBAO+"/bidding/quoted-price";
	}
	//获取竞标中订单列表
	public static String BIDDING_ORDER_LIST(){
		return URL_SITE + FAHUOBAO+"/bidding/bidding-list";
	}
	//竞标成功确定抢单
	public static String BIDDING_UPDATE_ORDER_STATE(){
		return URL_SITE + FAHUOBAO+"/bidding/collection";
	}
	//已抢订单获取
	public static String COMPLAINT_MANAGE_LIST(){
		// Returns the same string as BIDDING_ORDER_LIST and COMPLAINT_MANAGE_DETAILS, so the three
		// methods give the same address. Any difference between their requests must come from what
		// callers send.
		return URL_SITE + FAHUOBAO+"/bidding/bidding-list";
	}
	//已抢订单详情获取
	public static String COMPLAINT_MANAGE_DETAILS(){
		return URL_SITE + FAHUOBAO+"/bidding/bidding-list";
	}

	public static String WALLET_VALIDATION(){
		// The wallet methods read VERSION, so they share the user-info service with registration.
		// WALLET_SEND_SMS is the exception and uses the literal verification prefix.
		return URL_SITE + VERSION+"/wallet/wallet-validation";
	}
	public static String WALLET_CHECK_VALIDATION(){
		return URL_SITE + VERSION+"/wallet/check-verification-code";
	}
	public static String RESET_WALLET_PASSWORD(){
		return URL_SITE + VERSION+"/wallet/reset-password";
	}
	public static String WALLET_SEND_SMS(){
		return URL_SITE + "/ms-verification/sms/sendSMS";
	}
	public static String WALLET_BANK_LIST(){
		return URL_SITE + VERSION+"/wallet/walletBanksList";
	}
	public static String BANK_TYPE_LIST(){
		// Bank types come from the dictionary service, not the wallet service that the surrounding
		// bank methods use.
		return URL_SITE + DICTIONARY+"/dictionaryInfoIndependent/walletBankXiaoer";
	}
	public static String ADD_BAKN(){
		return URL_SITE + VERSION+"/wallet/wallet-banks-add";
	}
	public static String SET_DEFAULT_BANK(){
		return URL_SITE + VERSION+"/wallet/default-bank";
	}
	public static String DELETE_BANK(){
		return URL_SITE + VERSION+"/wallet/wallet-banks-delete";
	}
	public static String PAY_PSD_VERIFICATION(){
		return URL_SITE + VERSION+"/wallet/wallet-password-validation";
	}
	/**
	 * One-line methods following the same site, VERSION, path pattern.
	 */
	public static String QUERY_WALLETINFO(){return URL_SITE + VERSION+"/wallet/wallet-info";}
	public static String Get_Explain_Text(){return URL_SITE + VERSION+"/wallet/explain";}
	public static String INCOME_EXPENSES_INFO(){return URL_SITE + VERSION+"/wallet/income-expenses";}

	public static String COMPLAINT_LIST(){
		// The complaint methods read COMPLAINT. The list, launch and count paths sit under
		// complainPunish, while the detail path sits under change-complain.
		return URL_SITE + COMPLAINT +"/complainPunish/complainPunishList";
	}

	public static String COMPLAINT_DETAILS(){
		return URL_SITE + COMPLAINT +"/change-complain/complain-detail";
	}

	public static String COMPLAINT_LAUNCH(){
		return URL_SITE + COMPLAINT +"/complainPunish/complainPunish";
	}

	public static String COMPLAINT_LIST_COUNT(){
		return URL_SITE + COMPLAINT +"/complainPunish/getByComplainInfoCount";
	}

	public static String COMPLAINT_REASON_TYPE(){
		// Reason types come from the dictionary service rather than COMPLAINT, so this address
		// moves with DICTIONARY if that field is reassigned.
		return URL_SITE + DICTIONARY +"/dictionaryInfoIndependent/complainReasonType";
	}
}
