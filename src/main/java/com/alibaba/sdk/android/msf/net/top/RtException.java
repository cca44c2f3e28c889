/*
 * A runtime exception that keeps the innermost wrapped throwable, unwrapping nested instances, and
 * prints itself as that throwable.
 */
package com.alibaba.sdk.android.msf.net.top;

public class RtException extends RuntimeException {
	private Throwable t;

	public RtException(Throwable t) {
		if(t instanceof RtException)
			this.t = ((RtException)t).t;
		else
			this.t = t;
	}



	@Override
	public String toString() {
		return t.toString();
	}



	public static void main(String[] args) {
		new RtException(new RuntimeException()).printStackTrace();
	}
}
