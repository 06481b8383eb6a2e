/*
 * Endpoint path segments held in static fields, each with a static getter and setter, so a change
 * made through any setter is seen by every caller in the process. The three server base URLs are
 * instance fields instead. Init changes only SEVER_URL on the object it is called on.
 * USER_SEVER_URL and DEVICE_SEVER_URL keep their starting value, and none of the three base URLs
 * is returned by any method here.
 */
package com.alnevio.evanetwork.manager.network;

public class APIConfig {
    /**
     * Each value is a bare segment with no leading slash, while the base URLs end in a slash.
     */
    static private String LOGIN_URL = "login";
    static private String REGISTER_URL = "register";
    static private String CHARGE_SUCCESS_URL = "ChargeSuccess";
    static private String LOG_URL = "Log";
    static private String CHARGE_URL = "charge";
    static private String POWER_ON_URL = "PowerOn";
    static private String POWER_OFF_URL = "PowerOff";
    static private String WASH_ON_URL = "WashOn";
    static private String WASH_OFF_URL = "WashOff";
    static private String GET_WATER_INFO_URL ="GetWaterInfo";
    static private String CHANGE_FILTER_URL ="ChangeFilter";
    /**
     * Holds Bind despite the field's spelling; its accessors are getBingUrl and setBingUrl.
     */
    static private String BING_URL ="Bind";
    static private String GET_BIND_LIST_URL ="GetBindList";
    static private String UN_BIND_URL ="UnBind";
    static private String SET_BIND_LABEL_URL ="SetBindLabel";
    static private String GET_AGENTS_INFO_URL ="GetAgentsInfo";
    static private String GET_SERVICE_PHONE_URL ="GetServicePhone";
    static private String SUBMIT_USER_INFO_URL ="UpdateUserInfo";
    static private String GET_USER_INFO_URL ="GetUserInfo";
    static private String REPLACE_PASSWORD_URL ="ReplacePassword";
    /**
     * Stored exactly as spelled here; setGetConsumtionUrl replaces the whole segment.
     */
    static private String GET_CONSUMTION_URL ="GetConsumtion";
    static private String GET_SEND_IDENTIFY_CODE_URL ="SendIdentifyCode";
    static private String RESET_PASSWORD_URL ="ResetPassword";
    /**
     * All three start with the same value, and each APIConfig object has its own copy.
     */
    private String USER_SEVER_URL = "http://api.service.example/service/";
    private String DEVICE_SEVER_URL = "http://api.service.example/service/";
    private String SEVER_URL = "http://api.service.example/service/";

    /**
     * Instance method, so it touches neither the static endpoint segments nor the other two base
     * URLs.
     */
    public void Init(String baseUrl){
        SEVER_URL = baseUrl;
    }

    /**
     * Every getter returns the current static value, and every setter overwrites it without
     * checks, so passing null stores null.
     */
    static public String getLoginUrl() {
        return LOGIN_URL;
    }

    public static void setLoginUrl(String loginUrl) {
        LOGIN_URL = loginUrl;
    }

    public static String getRegisterUrl() {
        return REGISTER_URL;
    }

    public static void setRegisterUrl(String registerUrl) {
        REGISTER_URL = registerUrl;
    }

    public static String getChargeUrl() {
        return CHARGE_URL;
    }

    public static void setChargeUrl(String chargeUrl) {
        CHARGE_URL = chargeUrl;
    }

    public static String getChargeSuccessUrl() {
        return CHARGE_SUCCESS_URL;
    }

    public static void setChargeSuccessUrl(String chargeSuccessUrl) {
        CHARGE_SUCCESS_URL = chargeSuccessUrl;
    }

    public static String getLogUrl() {
        return LOG_URL;
    }

    public static void setLogUrl(String logUrl) {
        LOG_URL = logUrl;
    }

    public static String getPowerOnUrl() {
        return POWER_ON_URL;
    }

    public static void setPowerOnUrl(String powerOnUrl) {
        POWER_ON_URL = powerOnUrl;
    }

    public static String getPowerOffUrl() {
        return POWER_OFF_URL;
    }

    public static void setPowerOffUrl(String powerOffUrl) {
        POWER_OFF_URL = powerOffUrl;
    }

    public static String getWashOnUrl() {
        return WASH_ON_URL;
    }

    public static void setWashOnUrl(String washOnUrl) {
        WASH_ON_URL = washOnUrl;
    }

    public static String getWashOffUrl() {
        return WASH_OFF_URL;
    }

    public static void setWashOffUrl(String washOffUrl) {
        WASH_OFF_URL = washOffUrl;
    }

    public static String getGetWaterInfoUrl() {
        return GET_WATER_INFO_URL;
    }

    public static void setGetWaterInfoUrl(String getWaterInfoUrl) {
        GET_WATER_INFO_URL = getWaterInfoUrl;
    }

    public static String getChangeFilterUrl() {
        return CHANGE_FILTER_URL;
    }

    public static void setChangeFilterUrl(String changeFilterUrl) {
        CHANGE_FILTER_URL = changeFilterUrl;
    }

    /**
     * Reads the Bind segment through the differently spelled accessor name.
     */
    public static String getBingUrl() {
        return BING_URL;
    }

    public static void setBingUrl(String bingUrl) {
        BING_URL = bingUrl;
    }

    public static String getGetBindListUrl() {
        return GET_BIND_LIST_URL;
    }

    public static void setGetBindListUrl(String getBindListUrl) {
        GET_BIND_LIST_URL = getBindListUrl;
    }

    public static String getUnBindUrl() {
        return UN_BIND_URL;
    }

    public static void setUnBindUrl(String unBindUrl) {
        UN_BIND_URL = unBindUrl;
    }

    public static String getSetBindLabelUrl() {
        return SET_BIND_LABEL_URL;
    }

    public static void setSetBindLabelUrl(String setBindLabelUrl) {
        SET_BIND_LABEL_URL = setBindLabelUrl;
    }

    public static String getGetAgentsInfoUrl() {
        return GET_AGENTS_INFO_URL;
    }

    public static void setGetAgentsInfoUrl(String getAgentsInfoUrl) {
        GET_AGENTS_INFO_URL = getAgentsInfoUrl;
    }

    public static String getGetServicePhoneUrl() {
        return GET_SERVICE_PHONE_URL;
    }

    public static void setGetServicePhoneUrl(String getServicePhoneUrl) {
        GET_SERVICE_PHONE_URL = getServicePhoneUrl;
    }

    public static String getSubmitUserInfoUrl() {
        return SUBMIT_USER_INFO_URL;
    }

    public static void setSubmitUserInfoUrl(String submitUserInfoUrl) {
        SUBMIT_USER_INFO_URL = submitUserInfoUrl;
    }

    public static String getGetUserInfoUrl() {
        return GET_USER_INFO_URL;
    }

    public static void setGetUserInfoUrl(String getUserInfoUrl) {
        GET_USER_INFO_URL = getUserInfoUrl;
    }

    public static String getReplacePasswordUrl() {
        return REPLACE_PASSWORD_URL;
    }

    public static void setReplacePasswordUrl(String replacePasswordUrl) {
        REPLACE_PASSWORD_URL = replacePasswordUrl;
    }

    public static String getGetConsumtionUrl() {
        return GET_CONSUMTION_URL;
    }

    public static void setGetConsumtionUrl(String getConsumtionUrl) {
        GET_CONSUMTION_URL = getConsumtionUrl;
    }

    /**
     * Returns the segment for sending an identify code, as used by the password reset screen's
     * get-code request.
     */
    public static String getGetSendIdentifyCodeUrl() {
        return GET_SEND_IDENTIFY_CODE_URL;
    }

    public static void setGetSendIdentifyCodeUrl(String getSendIdentifyCodeUrl) {
        GET_SEND_IDENTIFY_CODE_URL = getSendIdentifyCodeUrl;
    }

    /**
     * Segment for the reset-password call made from the password reset screen.
     */
    public static String getResetPasswordUrl() {
        return RESET_PASSWORD_URL;
    }

    public static void setResetPasswordUrl(String resetPasswordUrl) {
        RESET_PASSWORD_URL = resetPasswordUrl;
    }
}
