/*
 * Plain holder for one income detail: the account object and photo, the amount, the sign time and
 * the reference document code, each behind a getter and setter with no checks.
 */
package app.menu.model;

public class IncomeDetailInfo {
	private String accountObj;
	/**
	 * A double, so it is ready for arithmetic, and it reads as 0.0 when unset.
	 */
	private double outMoney;
	private long signTime;
	private String refDocCode;
	private String accountPhoto;

	public double getOutMoney() {
		return outMoney;
	}

	public void setOutMoney(double outMoney) {
		this.outMoney = outMoney;
	}

	public String getAccountPhoto() {
		return accountPhoto;
	}

	public void setAccountPhoto(String accountPhoto) {
		this.accountPhoto = accountPhoto;
	}

	public String getAccountObj() {
		return accountObj;
	}

	public void setAccountObj(String accountObj) {
		this.accountObj = accountObj;
	}

	public String getRefDocCode() {
		return refDocCode;
	}

	public void setRefDocCode(String refDocCode) {
		this.refDocCode = refDocCode;
	}

	public long getSignTime() {
		return signTime;
	}

	public void setSignTime(long signTime) {
		this.signTime = signTime;
	}
}
