/*
 * Entry redirect screen that sends the user to the guide, splash, login or index screen, based on
 * stored flags and the cached login, either after a delay or after a server base address is chosen
 * by hand. initView reads the first-run and first-login flags from Config once. onResume schedules
 * unifiedJump after 2.5 seconds and onPause cancels it. Each server handler calls HttpUrls.init
 * and then jumps immediately.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.app.LoadPlatFormApplication;
import app.menu.model.LoginUserModel;
import app.menu.request.HttpUrls;
import app.menu.utils.Config;

/**
 *一个跳转页
 */
public class MarkActivity extends BaseActivity {
	
	/**
	 * Read once in initView, so later Config changes are not seen by unifiedJump.
	 */
	private boolean first, isFirstLogin;
	
	private final Handler jumpHandler = new Handler();
	
	private final Runnable jumpRunnable = new Runnable() {
		@Override
		public void run() {
			unifiedJump();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mark;
	}

	@Override
	protected void initView() {
		Config config = new Config(this);
		first = config.isFirst();
		isFirstLogin = config.isFirstLogin();
		
		findViewById(R.id.server_point).setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到前台都重新等 2.5 秒再跳转；离开时在 onPause 取消
		jumpHandler.postDelayed(jumpRunnable, 2500);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		jumpHandler.removeCallbacks(jumpRunnable);
	}
	
	@Override
	protected void initData() {
		
	}
	
	/**
	 * 正式服务器
	 * @param view
	 */
	public void zhengshi(View view) {
		HttpUrls.init("http://v1.api.company.example");
		unifiedJump();
	}
	
	/**
	 * 开发服务器
	 * @param view
	 */
	public void kaifa(View view) {
		HttpUrls.init("http://192.168.10.59:8763");
		unifiedJump();
	}
	
	/**
	 * 测试服务器
	 * @param view
	 */
	public void ceshi(View view) {
		HttpUrls.init("http://192.168.10.56:8763");
		unifiedJump();
	}
	
	/**
	 * test服务器
	 * @param view
	 */
	public void test(View view) {
		HttpUrls.init("http://test.api.company.example");
		unifiedJump();
	}
	
	/**
	 * 统一跳转
	 */
	public void unifiedJump() {
		try {
			// First run goes to GuidanceActivity, then first login to SplashActivity; otherwise a
			// cached client of user type "5" goes to LoginActivity, any other client to
			// IndexActivity with isMark true, and no client to LoginActivity. The activity
			// finishes after starting the target; any exception, such as a client without user
			// data, is only printed and nothing starts.
			Intent intent = null;
			if (first) { // 第一次进入程序显示欢迎页
				intent = new Intent(this, GuidanceActivity.class);
			} else {
				if (isFirstLogin) {
					intent = new Intent(this, SplashActivity.class);
				} else {
					LoadPlatFormApplication app = LoadPlatFormApplication.instance;
					LoginUserModel loadPlatFormLogin = app.getClient();
					if (loadPlatFormLogin != null) {
						if (loadPlatFormLogin.getUser().getUserType().equals("5")) {
							intent = new Intent(this, LoginActivity.class);
						} else {
							intent = new Intent(this, IndexActivity.class);
							intent.putExtra("isMark", true);
						}
					} else {
						intent = new Intent(this, LoginActivity.class);
					}
				}
			}
			if (intent != null) {
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
