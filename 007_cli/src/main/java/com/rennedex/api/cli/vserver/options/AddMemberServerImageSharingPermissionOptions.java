/*
 * Binds the flags for sharing a member server image with other logins; both the image instance
 * number and the login ID list are required.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver addMemberServerImageSharingPermission command.
 */
public class AddMemberServerImageSharingPermissionOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--memberServerImageInstanceNo", description = "회원서버이미지인스턴스번호", required = true)
    private String memberServerImageInstanceNo;

    /**
     * Each token after the flag up to the next option is one login ID.
     */
    @Parameter(names = "--sharingLoginIdList", variableArity = true, description = "공유대상로그인ID리스트", required = true)
    private List<String> sharingLoginIdList;
}
