package com.ibm.dv.external;

public class jiv2 
	{
	/**
	 * Constant expression, so code using it inlines the value and needs recompiling after changes.
	 */
	static final public int b =  0x5FFE;// 24574
	}
