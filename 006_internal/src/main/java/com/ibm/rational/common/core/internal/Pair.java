/*
 * Holds two untyped values and compares pairs by both slots, null slots included, with a hash
 * built from both slots so that equal pairs hash alike.
 */
package com.ibm.rational.common.core.internal;

import java.util.Objects;

public class Pair implements Cloneable {

	public Pair() {
		super();
	}

	/**
	 * @param first
	 * @param second
	 */
	public Pair(Object first, Object second) {
		super();
		this.first_ = first;
		this.second_ = second;
	}

	public Object first_;
	public Object second_;

	public Object getFirst() {
		return first_;
	}

	public void setFirst(Object first) {
		this.first_ = first;
	}

	public Object getSecond() {
		return second_;
	}

	public void setSecond(Object second) {
		this.second_ = second;
	}

	public String toString() {
		return Messages.getString("Pair.pair") + " {" + first_ + "," + second_
				+ "}";
	}

	/**
	 * Object.clone makes a shallow copy that shares the same first and second objects; if the
	 * exception were thrown, it is swallowed and null is returned instead.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// Callers that use this should be aware that o would be
			// null
		}
		return o;
	}

	public boolean equals(Object o) {
		// The runtime classes must match exactly, so a Pair never equals an instance of a
		// subclass, and a subclass instance never equals a plain Pair.
		if (o == null || o.getClass() != this.getClass()) {
			return false;
		} else {
			Pair other = (Pair) o;
			Object otherFirst = other.getFirst();
			Object otherSecond = other.getSecond();
			if (otherFirst == null && first_ != null) {
				return false;
			} else if (otherSecond == null && second_ != null) {
				return false;
			} else if (otherFirst == null && first_ == null
					&& otherSecond == null && second_ == null) {
				return true;
			} else {
				// A slot matches when both values are null or when the other pair's value equals
				// this pair's value.
				return ((otherFirst == null ? first_ == null : otherFirst.equals(first_))
						&& (otherSecond == null ? second_ == null : otherSecond
								.equals(second_)));
			}
		}
	}

	public int hashCode() {
		return Objects.hash(first_, second_);
	}

}
