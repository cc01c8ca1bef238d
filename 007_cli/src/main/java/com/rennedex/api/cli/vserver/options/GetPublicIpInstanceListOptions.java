/*
 * Parses optional filters for a public IP instance listing: region code, a variable-length list of
 * instance numbers, and page number and size.
 */
package com.rennedex.api.cli.vserver.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

/**
 * Options of the vserver getPublicIpInstanceList command.
 */
public class GetPublicIpInstanceListOptions extends CommandOption {

    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--publicIpInstanceNoList", variableArity = true, description = "공인IP인스턴스번호리스트", required = false)
    private List<String> publicIpInstanceNoList;

    @Parameter(names = "--pageNo", description = "페이지번호", required = false)
    private Integer pageNo;

    /**
     * A boxed Integer, so leaving the flag out gives null rather than 0; "ten" fails integer
     * conversion.
     */
    @Parameter(names = "--pageSize", description = "페이지사이즈", required = false)
    private Integer pageSize;
}
