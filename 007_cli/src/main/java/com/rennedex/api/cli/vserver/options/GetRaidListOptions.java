/*
 * Holds a region code and a product type code for a RAID list query, filled from the command line
 * by JCommander.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class GetRaidListOptions extends CommandOption {
	private static final long serialVersionUID = 79136712335382222L;

	@Parameter(names = "--regionCode", description = "REGION코드", required = false)
	private String regionCode;

	/**
	 * Required, so parsing fails when --productTypeCode is missing; regionCode may still be null.
	 */
	@Parameter(names = "--productTypeCode", description = "상품유형코드", required = true)
	private String productTypeCode;

	public String getRegionCode() {
		return regionCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public String getProductTypeCode() {
		return productTypeCode;
	}
	public void setProductTypeCode(String productTypeCode) {
		this.productTypeCode = productTypeCode;
	}

}
