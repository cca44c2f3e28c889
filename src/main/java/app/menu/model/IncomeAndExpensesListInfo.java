/*
 * Plain holder for one row of an income and expense list: reference document code, amount out,
 * account photo and object, entry type, creation time and status, all stored unchanged by their
 * setters.
 */
package app.menu.model;

public class IncomeAndExpensesListInfo {
	private String refDocCode;
	/**
	 * The amount is a String here, unlike the double in IncomeDetailInfo, so it must be parsed
	 * before any arithmetic.
	 */
	private String outMoney;
	private String accountPhoto;
	private String accountObj;
	private String enterType;
	/**
	 * Primitive long, which reads as 0 when never set.
	 */
	private long foundTime;
	private String status;

	public String getRefDocCode() {
		return refDocCode;
	}

	public void setRefDocCode(String refDocCode) {
		this.refDocCode = refDocCode;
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

	public String getEnterType() {
		return enterType;
	}

	public void setEnterType(String enterType) {
		this.enterType = enterType;
	}

	public long getFoundTime() {
		return foundTime;
	}

	public void setFoundTime(long foundTime) {
		this.foundTime = foundTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOutMoney() {
		return outMoney;
	}

	public void setOutMoney(String outMoney) {
		this.outMoney = outMoney;
	}

}
