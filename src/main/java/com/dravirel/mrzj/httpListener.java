/*
 * Success and failure callbacks; SDKPay receives its plat string through them.
 */
package com.dravirel.mrzj;

public interface httpListener {

	void success(String plat);
	void  fail(String res);
}
