/*
 * Carries the values that CliCallUtil.call reads: the key pair used for signing, the base URL that
 * the request path is appended to, and the debug flag.
 */
package com.rennedex.api.cli.common.model;

/**
 * What a call needs from the profile: its keys and the API URL, and whether to log the call.
 */
public class ApiRequest {

    private final String accessKey;

    private final String secretKey;

    private final String apiUrl;

    private final boolean debug;

    /**
     * Stores the values as given and checks nothing; CommandUtil's require rejects empty values
     * before it builds one.
     */
    public ApiRequest(String accessKey, String secretKey, String apiUrl, boolean debug) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.apiUrl = apiUrl;
        this.debug = debug;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public boolean isDebug() {
        return debug;
    }
}
