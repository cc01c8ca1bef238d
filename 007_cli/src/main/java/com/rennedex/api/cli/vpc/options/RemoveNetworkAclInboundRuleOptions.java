/*
 * Binds the flags for removing inbound rules from a network ACL; parsing fails unless both the ACL
 * number and the rule list are given.
 */
package com.rennedex.api.cli.vpc.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.converter.MapParseConverter;

import java.util.List;
import java.util.Map;

/**
 * Options of the vpc removeNetworkAclInboundRule command.
 */
public class RemoveNetworkAclInboundRuleOptions extends CommandOption {

    private static final long serialVersionUID = -132818678586951337L;

    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    @Parameter(names = "--networkAclNo", description = "네트워크ACL번호", required = true)
    private String networkAclNo;

    /**
     * MapParseConverter turns the raw values into maps in place of JCommander's default string
     * conversion, and variableArity lets several tokens follow the flag.
     */
    @Parameter(names = "--networkAclRuleList", variableArity = true, description = "네트워크ACL규칙리스트", listConverter = MapParseConverter.class, required = true)
    private List<Map<String, Object>> networkAclRuleList;
}
