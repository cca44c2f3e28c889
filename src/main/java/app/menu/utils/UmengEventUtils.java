/*
 * Collects string keys as public static final constants, with no methods or state. Compile-time
 * constants are copied into the classes that use them, so a changed value takes effect there only
 * after those classes are recompiled. Values mix several spelling styles and must be kept
 * character for character, because matching on them is exact.
 */
package app.menu.utils;

public class UmengEventUtils {
   /**
    * In this first block the names are upper-case forms of the values. Later constants carry the
    * value's own mixed case in the name.
    */
   public static final String UMENG_INDEX = "index";//首页
   public static final String UMENG_LOGIN = "login";//登入页
   /**
    * This value starts with capitals while most nearby values start lowercase; matching is
    * case-sensitive, so it must not be normalised.
    */
   public static final String UMENG_IDCARD = "IDCard";
   public static final String UMENG_WALLET = "wallet";
   public static final String UMENG_INVITATION = "invitation";
   public static final String UMENG_SERVICETYPE = "serviceType";
   public static final String UMENG_TRUNORDER = "trunOrder";
   /**
    * Same characters as Tag.SIGN, just as UMENG_DELIVERY matches Tag.DELIVERY. The two classes are
    * separate namespaces, so a bare string cannot show which set it came from.
    */
   public static final String UMENG_SIGN = "sign";
   public static final String UMENG_DOOR = "door";
   public static final String UMENG_DELIVERY = "delivery";
   /**
    * The value holds a hyphen where the name has an underscore, so no fixed rule turns a name back
    * into its value.
    */
   public static final String UMENG_REAL_NAMENEXT = "real-nameNext";
   public static final String UMENG_REAL_NAMEAUTHENTICATIONBACK = "real-nameAuthenticationBack";
   public static final String UMENG_COMPLETEBTNCLICK = "completeBtnClick";
   public static final String UMENG_CAMERASELECT = "cameraSelect";
   public static final String UMENG_REGISTERBACK = "registerBack";
   /**
    * Starts with an upper-case letter, unlike the login counterpart
    * UMENG_LOGINVERIFICATIONCODEINPUT; the two keys differ in case as well as in wording.
    */
   public static final String UMENG_REGISTERVERIFICATIONCODEINPUT = "RegisterVerificationCodeInput";
   public static final String UMENG_REGISTERVERIFICATIONCODE = "registerVerificationCode";
   public static final String UMENG_INVITERINPUTBOX = "inviterInputBox";
   public static final String UMENG_REGISTER = "register";
   public static final String UMENG_LOGINVERIFICATIONCODEINPUT = "loginVerificationCodeInput";
   public static final String UMENG_LOGINVERIFICATIONCODE = "loginVerificationCode";
   public static final String UMENG_PLATFORMREWARD = "platformReward";
   public static final String UMENG_PHONENUM = "phoneNum";
   public static final String UMENG_CONTACTCUSTOMER = "contactCustomer";
   public static final String UMENG_SERVICEAREA = "serviceArea";
   public static final String UMENG_INFRASTRUCTURE = "infrastructure";
   public static final String UMENG_SAFETYEXIT = "safetyExit";
   public static final String UMENG_TUTORIAL = "tutorial";
   public static final String UMENG_MODIFYAPPIONT = "modifyAppiont";
   /**
    * From here the values use underscore-separated words after a shared "index_" prefix, unlike
    * the camel-case keys above.
    */
   public static final String UMENG_INDEX_MSSAGE = "index_mssage";//首页消息
   public static final String UMENG_INDEX_ORDER = "index_order";//首页消息-订单列表
   public static final String UMENG_INDEX_APPIONT = "index_appiont";//首页消息-约时
   public static final String UMENG_INDEX_MY = "index_my";//首页消息-我的
   public static final String UMENG_INDEX_SCAN = "index_scan";//首页消息-扫码
   public static final String UMENG_INDEX_PENDING_ORDER = "index_pending_order";//首页消息-订单列表-待完成/异常订单按钮
   public static final String UMENG_INDEX_ABNORMAL = "index_abnormal";//首页消息-订单列表-异常订单按钮
   public static final String UMENG_INDEX_SKID_MENU = "index_skid_menu";//首页消息-滑动菜单
   public static final String UMENG_INDEX_SIGNED = "index_signed";//首页消息-订单列表-已签收订单
   public static final String UMENG_INDEX_SEARCH_ORDER = "index_search_order";//首页消息-搜索订单
   public static final String UMENG_INDEX_ROB_ORDER = "index_rob_order";//首页消息-可抢订单按钮
   /**
    * From here each name repeats its value's text exactly after the "UMENG_" prefix, so the value
    * can be read straight off the name.
    */
   public static final String UMENG_AppoinWorkerScreen = "AppoinWorkerScreen";
   public static final String UMENG_AppoinWorkerSearch = "AppoinWorkerSearch";
   public static final String UMENG_AppoinWorkerDetailsAgainAssign = "AppoinWorkerDetailsAgainAssign";
   public static final String UMENG_AppoinWorkerDetailsConfirmAssign = "AppoinWorkerDetailsConfirmAssign";
   public static final String UMENG_AppoinWorkerListAppointmentWorker = "AppoinWorkerListAppointmentWorker";
   public static final String UMENG_AppoinWorkerListDispatching = "AppoinWorkerListDispatching";
   public static final String UMENG_AppoinWorkerListBatchAppointmentWorker = "AppoinWorkerListBatchAppointmentWorker";
   public static final String UMENG_AppoinWorkerListBatchDispatching = "AppoinWorkerListBatchDispatching";
   public static final String UMENG_ToDoOrderScreen = "ToDoOrderScreen";
   public static final String UMENG_ToDoOrderSearch = "ToDoOrderSearch";
   public static final String UMENG_ToDoTimeUpdate = "ToDoTimeUpdate";
   public static final String UMENG_ToDoOrderListVerificationSign = "ToDoOrderListVerificationSign";
   /**
    * The "OrderDetails" group begins here; this plain key differs from all the others in the group
    * by having no suffix.
    */
   public static final String UMENG_OrderDetails = "OrderDetails";
   public static final String UMENG_OrderDetailsDial = "OrderDetailsDial";
   public static final String UMENG_OrderDetailsContactService = "OrderDetailsContactService";
   public static final String UMENG_OrderDetailsSetUp = "OrderDetailsSetUp";
   public static final String UMENG_OrderDetailsScanToPieces = "OrderDetailsScanToPieces";
   public static final String UMENG_OrderDetailsLaunchAbnormal = "OrderDetailsLaunchAbnormal";
   public static final String UMENG_OrderDetailsDispatching = "OrderDetailsDispatching";
   public static final String UMENG_OrderDetailsVerificationSign = "OrderDetailsVerificationSign";
   /**
    * Differs from UMENG_OrderDetailsVerificationSign only by the "Fail" suffix, so both must stay
    * distinct strings.
    */
   public static final String UMENG_OrderDetailsVerificationSignFail = "OrderDetailsVerificationSignFail";
   public static final String UMENG_OrderDetailsNavigation = "OrderDetailsNavigation";
   public static final String UMENG_OrderDetailsIncrementFee = "OrderDetailsIncrementFee";
   public static final String UMENG_OrderDetailsConfirmSign = "OrderDetailsConfirmSign";
   public static final String UMENG_OrderDetailsAppointmentWorker = "OrderDetailsAppointmentWorker";
   public static final String UMENG_OrderDetailsTransfer = "OrderDetailsTransfer";
}
