/*
 * Serializable holder for an SQL history list, kept in a raw Vector.
 */
package com.britefen.dos;

import java.io.Serializable;
import java.util.Vector;

public class HistoryDO implements Serializable
{
	private static final long serialVersionUID = -1289501788354534470L;

	public Vector sqlHistoryList = new Vector();
}
