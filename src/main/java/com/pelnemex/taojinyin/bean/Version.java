/*
 * Plain holder for four strings (appDown, appName, appVersion and code) with a getter and setter
 * for each, nothing computed from them.
 */
package com.pelnemex.taojinyin.bean;

public class Version {
    private String appDown;
    private String appName;
    private String appVersion;
    private String code;

    public String getAppDown() {
        return this.appDown;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCode() {
        return this.code;
    }

    public void setAppDown(String appDown) {
        this.appDown = appDown;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order; a null field prints as the text null.
        return "Version{appDown='" + this.appDown + '\'' + ", appName='" + this.appName + '\'' + ", appVersion='" + this.appVersion + '\'' + ", code='" + this.code + '\'' + '}';
    }
}
