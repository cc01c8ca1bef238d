/*
 * Holds options for taking a snapshot of a block storage instance. The source instance number is
 * required, while the region and snapshot name are optional.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createBlockStorageSnapshotInstance command.
 */
public class CreateBlockStorageSnapshotInstanceOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--blockStorageInstanceNo", description = "블록스토리지인스턴스번호", required = true)
    private String blockStorageInstanceNo;

    /**
     * Left null when omitted; the field has no default in this class.
     */
    @Parameter(names = "--blockStorageSnapshotName", description = "블록스토리지스냅샷이름", required = false)
    private String blockStorageSnapshotName;
}
