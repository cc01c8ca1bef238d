/*
 * Holds the options for the command that creates or updates a scheduled action on an autoscaling
 * group. JCommander fills the fields from the annotations, and the handler reads them through the
 * getters. Only the group number is required, so a missing group is rejected when the command line
 * is parsed. Every other option is null when absent. The sizes are boxed Integers so an absent
 * value stays null rather than zero. The times and the recurrence are kept as raw text and are not
 * parsed or validated here.
 */
package com.rennedex.api.cli.vautoscaling.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class PutScheduledUpdateGroupActionOptions extends CommandOption {
    private static final long serialVersionUID = 79136712335382222L;

    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * Required: parsing fails before any command code runs if this flag is missing.
     */
    @Parameter(names = "--autoScalingGroupNo", description = "오토스케일링그룹번호", required = true)
    private String autoScalingGroupNo;

    /**
     * Optional: nothing in this class requires either the number or the name, or checks that they
     * refer to the same action.
     */
    @Parameter(names = "--scheduledActionNo", description = "스케쥴액션번호", required = false)
    private String scheduledActionNo;

    @Parameter(names = "--scheduledActionName", description = "스케쥴액션이름", required = false)
    private String scheduledActionName;

    /**
     * JCommander converts the text to Integer, so "--minSize abc" fails at parse time. Nothing
     * here checks that minSize <= desiredCapacity <= maxSize; for example 5, 3 and 4 are all
     * accepted.
     */
    @Parameter(names = "--minSize", description = "최소용량", required = false)
    private Integer minSize;

    @Parameter(names = "--maxSize", description = "최대용량", required = false)
    private Integer maxSize;

    @Parameter(names = "--desiredCapacity", description = "기대용량", required = false)
    private Integer desiredCapacity;

    /**
     * Time zone for the start and end times, taken as text without checking it is a known zone.
     */
    @Parameter(names = "--timeZone", description = "타임존", required = false)
    private String timeZone;

    /**
     * Start and end are kept as the strings typed, so neither their format nor whether end comes
     * after start is checked here.
     */
    @Parameter(names = "--startTime", description = "스케쥴시작일시", required = false)
    private String startTime;

    @Parameter(names = "--endTime", description = "스케쥴종료일시", required = false)
    private String endTime;

    /**
     * Recurrence rule as raw text; null when the action is not meant to repeat or the flag is
     * omitted.
     */
    @Parameter(names = "--recurrence", description = "반복설정", required = false)
    private String recurrence;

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

    public String getScheduledActionNo() {
        return scheduledActionNo;
    }

    public void setScheduledActionNo(String scheduledActionNo) {
        this.scheduledActionNo = scheduledActionNo;
    }

    public String getScheduledActionName() {
        return scheduledActionName;
    }

    public void setScheduledActionName(String scheduledActionName) {
        this.scheduledActionName = scheduledActionName;
    }

    public Integer getMinSize() {
        return minSize;
    }

    public void setMinSize(Integer minSize) {
        this.minSize = minSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public Integer getDesiredCapacity() {
        return desiredCapacity;
    }

    public void setDesiredCapacity(Integer desiredCapacity) {
        this.desiredCapacity = desiredCapacity;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }
}
