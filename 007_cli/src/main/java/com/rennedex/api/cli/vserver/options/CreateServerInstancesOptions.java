/*
 * Holds options for creating server instances. Only the VPC and subnet numbers are required; the
 * image, product, spec, script, key and placement flags are all optional.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

/**
 * Options of the vserver createServerInstances command.
 */
public class CreateServerInstancesOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--vpcNo", description = "VPC번호", required = true)
    private String vpcNo;

    @Parameter(names = "--subnetNo", description = "서브넷번호", required = true)
    private String subnetNo;

    @Parameter(names = "--serverName", description = "서버이름", required = false)
    private String serverName;

    /**
     * This flag sits beside the other optional image, product and spec flags. None of them is
     * required, and this class makes no check that at least one is given or that they agree, so
     * any mix of them parses.
     */
    @Parameter(names = "--serverImageProductCode", description = "서버이미지상품코드", required = false)
    private String serverImageProductCode;

    @Parameter(names = "--memberServerImageInstanceNo", description = "회원서버이미지인스턴스번호", required = false)
    private String memberServerImageInstanceNo;

    @Parameter(names = "--serverImageNo", description = "서버이미지번호", required = false)
    private String serverImageNo;

    @Parameter(names = "--serverProductCode", description = "서버상품코드", required = false)
    private String serverProductCode;

    @Parameter(names = "--serverSpecCode", description = "서버스펙코드", required = false)
    private String serverSpecCode;

    @Parameter(names = "--initScriptNo", description = "초기화스크립트번호", required = false)
    private String initScriptNo;

    @Parameter(names = "--loginKeyName", description = "로그인키이름", required = false)
    private String loginKeyName;

    @Parameter(names = "--placementGroupNo", description = "물리배치그룹번호", required = false)
    private String placementGroupNo;

    /**
     * Parsed into Integer, so "--serverCreateCount 3" yields 3, and a non-numeric value fails
     * parsing. When the flag is absent the field stays null rather than 1.
     */
    @Parameter(names = "--serverCreateCount", description = "서버생성개수", required = false)
    private Integer serverCreateCount;
}
