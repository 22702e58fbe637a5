/*
 * Overloaded null-or-empty checks for strings, arrays, lists and maps, each returning true when
 * the argument is null or holds nothing. The compiler picks the overload from the static type of
 * the argument.
 */
package com.obnerel.commonsurport.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NullUtil {
	/**
	 * Whitespace-only strings also count as empty: "  " trims to length 0 and gives true.
	 */
	public static boolean isNull(final String str){
		if(str==null ||str.length()==0||str.trim().length()==0){
			return true;
		}
		return false;
	}
	public static <T> boolean isNull(final ArrayList<T> sourceList){
		if(sourceList==null|| sourceList.isEmpty()){
			return true;
		}
		return false;
	}
    public static <T> boolean isNull(final T[] sourceList){
		if(sourceList==null|| sourceList.length<=0){
			return true;
		}
		return false;
	}
    public static <T> boolean isNull(final List<T> list) {
        if (null == list || list.isEmpty()) {
            return true;
        }
        return false;
    }
    /**
     * Only maps whose key and value types are the same fit this overload and the HashMap one
     * below.
     */
    public static <T> boolean isNull(final Map<T,T> map) {
        if (null == map || map.size()==0 ) {
            return true;
        }
        return false;
    }
    public static <T> boolean isNull(final HashMap<T,T> map) {
        if (null == map || map.size()==0) {
            return true;
        }
        return false;
    }
    public static boolean isNull(String[] array) {
        if (null == array || array.length == 0) {
            return true;
        }
        return false;
    }
}
