/*
 * JCommander fills these private fields by reflection from their flags; an omitted optional flag
 * leaves its field null.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver getBlockStorageSnapshotInstanceDetail command.
 */
public class GetBlockStorageSnapshotInstanceDetailOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Marked required, so parsing fails with a ParameterException when this flag is absent.
     */
    @Parameter(names = "--blockStorageSnapshotInstanceNo", description = "블록스토리지스냅샷인스턴스번호", required = true)
    private String blockStorageSnapshotInstanceNo;
}
