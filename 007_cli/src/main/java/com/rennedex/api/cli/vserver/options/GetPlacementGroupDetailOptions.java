/*
 * Binds an optional region code and a required placement group number, which JCommander sets by
 * reflection and insists on before parsing succeeds.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver getPlacementGroupDetail command.
 */
public class GetPlacementGroupDetailOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--placementGroupNo", description = "물리배치그룹번호", required = true)
    private String placementGroupNo;
}
