/*
 * Binds four optional single-value strings: region code, a product code to include, one to
 * exclude, and a generation code; any of them may be omitted and then stays null.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver getServerImageProductList command.
 */
public class GetServerImageProductListOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--productCode", description = "조회할상품코드", required = false)
    private String productCode;

    /**
     * Takes one value, not a list, since a String field reads a single token.
     */
    @Parameter(names = "--exclusionProductCode", description = "제외할상품코드", required = false)
    private String exclusionProductCode;

    @Parameter(names = "--generationCode", description = "세대코드", required = false)
    private String generationCode;
}
