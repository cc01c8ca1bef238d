package com.ibm.rational.common.core.internal;

/**
 * CompareUtils 
 * Utilties for comparing.
 *
 */
public class CompareUtils {

	public static boolean arraysEqual(int[] arr1, int[] arr2) {
		if (bothNull(arr1, arr2))
			return true;

		if (exactlyOneNull(arr1, arr2))
			return false;

		if (!lengthsEqual(arr1, arr2))
			return false;

		for (int i = 0; i < arr1.length; i++ ) {
			if (arr1[i] != arr2[i])
				return false;
		}

		return true;
	}
	
	/**
	 * Compares arrays to see if their length is same.
	 * 
	 * @param arr1
	 * @param arr2
	 * @return <code>true</code> if both are not null and lengths are same
	 */
	public static boolean lengthsEqual(Object[] arr1, Object[] arr2) {
		return (arr1.length == arr2.length);
	}

	/**
	 * Compares arrays to see if their length is same.
	 * 
	 * @param arr1
	 * @param arr2
	 * @return <code>true</code> if both are not null and lengths are same
	 */
	public static boolean lengthsEqual(int[] arr1, int[] arr2) {
		return (arr1.length == arr2.length);
	}

	public static boolean bothNull(Object obj1, Object obj2) {

		if ((obj1 == null) && (obj2 == null))
			return true;

		return false;
	}

	public static boolean exactlyOneNull(Object obj1, Object obj2) {
		if ((obj1 == null) && (obj2 != null))
			return true;
		else if ((obj1 != null) & (obj2 == null))
			return true;
		else
			return false;
	}
}
