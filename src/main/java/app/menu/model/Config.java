/*
 * Holds one integer setting, bidNumber, which is 0 until set.
 */
package app.menu.model;

public class Config {
	private int bidNumber;

	public int getBidNumber() {
		return bidNumber;
	}

	public void setBidNumber(int bidNumber) {
		this.bidNumber = bidNumber;
	}
	
}
