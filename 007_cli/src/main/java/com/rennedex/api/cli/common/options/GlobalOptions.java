/*
 * Filled by JCommander through CommandOption's delegate. Neither option is required, so both keep
 * their defaults when absent.
 */
package com.rennedex.api.cli.common.options;

import com.beust.jcommander.Parameter;

import java.io.Serializable;

/**
 * Options that every command takes: the profile of the configuration file to call with, and the
 * debug flag that logs each request and answer.
 */
public class GlobalOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when --profile is not given.
     */
    @Parameter(names = "--profile", description = "프로파일이름", required = false)
    private String profile;

    /**
     * A flag that takes no value; it is false unless --debug appears.
     */
    @Parameter(names = "--debug", description = "디버그출력", required = false)
    private boolean debug;

    public String getProfile() {
        return profile;
    }

    public boolean isDebug() {
        return debug;
    }
}
