/*
 * Holds the options for the command that creates an autoscaling launch configuration. JCommander
 * fills the fields from the @Parameter annotations, and the command code reads them back through
 * the getters. Every option is optional, so JCommander checks no option here and never fails for a
 * missing one. Each String field stays null when its flag is absent. The one non-String option is
 * the volume-encryption flag, a primitive boolean that cannot be null and so reads as false when
 * the flag is absent.
 */
package com.rennedex.api.cli.vautoscaling.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class CreateLaunchConfigurationOptions extends CommandOption {
    private static final long serialVersionUID = 79136712335382222L;

    /**
     * Region to create the configuration in; null when the flag is omitted, leaving the choice to
     * whatever consumes these options.
     */
    @Parameter(names = "--regionCode", description = "REGION코드", required = false)
    private String regionCode;

    /**
     * The image can be given as a product code, a member server image instance number or a server
     * image number; nothing here requires one of them or rejects giving several, so any such rule
     * is left to the consumer.
     */
    @Parameter(names = "--serverImageProductCode", description = "서버이미지상품코드", required = false)
    private String serverImageProductCode;

    @Parameter(names = "--memberServerImageInstanceNo", description = "회원서버이미지인스턴스번호", required = false)
    private String memberServerImageInstanceNo;

    @Parameter(names = "--serverImageNo", description = "서버이미지번호", required = false)
    private String serverImageNo;

    /**
     * The server type can likewise be given by product code, spec code or spec number, all
     * optional and unchecked against each other here.
     */
    @Parameter(names = "--serverProductCode", description = "서버상품코드", required = false)
    private String serverProductCode;

    @Parameter(names = "--serverSpecCode", description = "서버스펙코드", required = false)
    private String serverSpecCode;

    @Parameter(names = "--serverSpecNo", description = "서버스펙번호", required = false)
    private String serverSpecNo;

    /**
     * With arity = 1 the flag must be followed by an explicit value, as in "--isEncryptedVolume
     * true". A bare "--isEncryptedVolume" does not switch it on. Because the field is a primitive,
     * an omitted flag and "false" give the same value.
     */
    @Parameter(names = "--isEncryptedVolume", description = "볼륨암호화여부", required = false, arity = 1)
    private boolean isEncryptedVolume;

    /**
     * Kept as a String like the other numbers, so no numeric format is checked when the command
     * line is parsed.
     */
    @Parameter(names = "--initScriptNo", description = "초기화스크립트번호", required = false)
    private String initScriptNo;

    /**
     * Optional name for the new configuration; null when omitted.
     */
    @Parameter(names = "--launchConfigurationName", description = "론치설정이름", required = false)
    private String launchConfigurationName;

    /**
     * Name of the login key; null when omitted.
     */
    @Parameter(names = "--loginKeyName", description = "로그인키이름", required = false)
    private String loginKeyName;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getServerImageProductCode() {
        return serverImageProductCode;
    }

    public void setServerImageProductCode(String serverImageProductCode) {
        this.serverImageProductCode = serverImageProductCode;
    }

    public String getMemberServerImageInstanceNo() {
        return memberServerImageInstanceNo;
    }

    public void setMemberServerImageInstanceNo(String memberServerImageInstanceNo) {
        this.memberServerImageInstanceNo = memberServerImageInstanceNo;
    }

    public String getServerProductCode() {
        return serverProductCode;
    }

    public void setServerProductCode(String serverProductCode) {
        this.serverProductCode = serverProductCode;
    }

    public boolean getIsEncryptedVolume() {
        return isEncryptedVolume;
    }

    public void setIsEncryptedVolume(boolean encryptedVolume) {
        isEncryptedVolume = encryptedVolume;
    }

    public String getInitScriptNo() {
        return initScriptNo;
    }

    public void setInitScriptNo(String initScriptNo) {
        this.initScriptNo = initScriptNo;
    }

    public String getLaunchConfigurationName() {
        return launchConfigurationName;
    }

    public void setLaunchConfigurationName(String launchConfigurationName) {
        this.launchConfigurationName = launchConfigurationName;
    }

    public String getLoginKeyName() {
        return loginKeyName;
    }

    public void setLoginKeyName(String loginKeyName) {
        this.loginKeyName = loginKeyName;
    }

    public String getServerImageNo() {
        return serverImageNo;
    }

    public void setServerImageNo(String serverImageNo) {
        this.serverImageNo = serverImageNo;
    }

    public String getServerSpecCode() {
        return serverSpecCode;
    }

    public void setServerSpecCode(String serverSpecCode) {
        this.serverSpecCode = serverSpecCode;
    }

    public String getServerSpecNo() {
        return serverSpecNo;
    }

    public void setServerSpecNo(String serverSpecNo) {
        this.serverSpecNo = serverSpecNo;
    }
}
