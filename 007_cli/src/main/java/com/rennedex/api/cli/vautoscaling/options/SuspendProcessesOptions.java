/*
 * Holds the options for the command that suspends scaling processes on an autoscaling group, with
 * the same fields and rules as the resume options. JCommander fills the fields, and both the group
 * number and the process code list must be supplied or parsing fails.
 */
package com.rennedex.api.cli.vautoscaling.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

import java.util.List;

public class SuspendProcessesOptions extends CommandOption {
    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    @Parameter(names = "--autoScalingGroupNo", description = "오토스케일링그룹번호", required = true)
    private String autoScalingGroupNo;

    /**
     * Takes all tokens after the flag until the next option. For example "--scalingProcessCodeList
     * A B" yields [A, B]. The codes are not checked against any known set here.
     */
    @Parameter(names = "--scalingProcessCodeList", variableArity = true, description = "스케일링프로세스코드리스트", required = true)
    private List<String> scalingProcessCodeList;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAutoScalingGroupNo() {
        return autoScalingGroupNo;
    }

    public void setAutoScalingGroupNo(String autoScalingGroupNo) {
        this.autoScalingGroupNo = autoScalingGroupNo;
    }

    public List<String> getScalingProcessCodeList() {
        return scalingProcessCodeList;
    }

    public void setScalingProcessCodeList(List<String> scalingProcessCodeList) {
        this.scalingProcessCodeList = scalingProcessCodeList;
    }
}
