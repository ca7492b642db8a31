/*
 * Converts string lists to arrays sized to the list. For ArrayList arguments, the ArrayList
 * overload is chosen.
 */
package com.cybelix.bn.utils;

import java.util.ArrayList;
import java.util.List;

public class TypeUtil {

	private static final String TAG = TypeUtil.class.getSimpleName();

	public static String[] listToArray(ArrayList<String> in) {
		return in.toArray(new String[in.size()]);
	}

	public static String[] listToArray(List<String> in) {

		return in.toArray(new String[in.size()]);
	}
}
