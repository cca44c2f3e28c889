package app.menu.fragment;

/**
 * 首页第二页：消息（订单助手消息列表），即 OrderHelperFragment
 */
public class MessageFragment extends OrderHelperFragment {
}
