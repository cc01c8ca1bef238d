/*
 * Binds the flags for adding outbound rules to an access control group; JCommander rejects the
 * command unless both the group number and the rule list are given.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

/**
 * Options of the vserver addAccessControlGroupOutboundRule command.
 */
public class AddAccessControlGroupOutboundRuleOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--accessControlGroupNo", description = "ACG번호", required = true)
    private String accessControlGroupNo;

    /**
     * The rule values are turned into maps by MapParseConverter instead of plain strings, and
     * variableArity lets several tokens follow the flag.
     */
    @Parameter(names = "--accessControlGroupRuleList", variableArity = true, description = "ACG규칙리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> accessControlGroupRuleList;
}
