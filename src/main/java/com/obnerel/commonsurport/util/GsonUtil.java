/*
 * Declares a single empty instance method and holds no state.
 */
package com.obnerel.commonsurport.util;

public class GsonUtil {
	public void test(){
	}
}
