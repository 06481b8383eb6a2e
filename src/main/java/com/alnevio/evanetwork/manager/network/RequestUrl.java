/*
 * Builds full request URLs by joining a base service address with a fixed path segment. Each
 * endpoint getter reads NetWorkConfig.isDebug() when it is called and chooses the whole base from
 * that. Flipping the debug flag therefore redirects URLs built afterwards, while strings already
 * built keep their old base. The base strings end in a slash and the segments have none, so plain
 * concatenation gives a well-formed path. For example, with debug off, getLoginUrl returns the
 * production base followed by login.
 */
package com.alnevio.evanetwork.manager.network;

import com.alnevio.evanetwork.manager.NetWorkConfig;

public class RequestUrl {
    private static final String SEVER_URL = "https://api.vendor.example/service/";
    private static final String SEVER_URL_TEST = "https://192.168.3.18/service/";

    /**
     * Always returns the production base and ignores the debug flag. The per-endpoint getters are
     * the ones that honour debug mode.
     */
    public static String getSeverUrl() {
        return SEVER_URL;
    }

    /**
     * Always returns the test base, whatever the debug flag is.
     */
    public static String getSeverUrlTest() {
        return SEVER_URL_TEST;
    }

    /**
     * Path segments are appended to the base as written. Casing varies: login, register and charge
     * are lowercase, and the rest start with a capital letter. Changing the case changes the
     * request path.
     */
    private static final String REPLACE_PASSWORD_URL = "ReplacePassword";
    private static final String GET_USER_INFO_URL = "GetUserInfo";
    private static final String GET_CONSUMTION_URL = "GetConsumtion";
    private static final String LOG_URL = "Log";
    private static final String LOGIN_URL = "login";
    private static final String REGISTER_URL = "register";
    private static final String CHARGE_URL = "charge";
    private static final String CHARGE_SUCCESS_URL = "ChargeSuccess";
    private static final String POWER_ON_URL = "PowerOn";
    private static final String POWER_OFF_URL = "PowerOff";
    private static final String WASH_ON_URL = "WashOn";
    private static final String WASH_OFF_URL = "WashOff";
    private static final String GET_WATER_INFO_URL = "GetWaterInfo";
    private static final String CHANGE_FILTER_URL = "ChangeFilter";
    private static final String BING_URL = "Bind";
    private static final String GET_BIND_LIST_URL = "GetBindList";
    private static final String UN_BIND_URL = "UnBind";
    private static final String SET_BIND_LABEL_URL = "SetBindLabel";
    private static final String GET_AGENTS_INFO_URL = "GetAgentsInfo";
    private static final String GET_SERVICE_PHONE_URL = "GetServicePhone";
    private static final String SUBMIT_USER_INFO_URL = "UpdateUserInfo";
    private static final String SEND_IDENTIFY_CODE_URL = "SendIdentifyCode";
    private static final String RESET_PASSWORD_URL = "ResetPassword";
    /**
     * These are complete addresses, not segments, and they are used as they stand. They sit on a
     * different host, use plain http, and are never switched by the debug flag.
     */
    public static final String GET_NEWS_URL = "http://api2.vendor.example/AlticleApi/List";
    public static final String GET_MESSAGES_URL = "http://api2.vendor.example/AlticleApi/ActivityList";
    public static final String GET_CUSTOMERBOOKLIST_URL = "http://api2.vendor.example/AlticleApi/CustomerBookList";
    /**
     * This is the only complete address that ends in a slash, so any text appended to it follows
     * the slash directly.
     */
    public static final String GET_SUBMIT_SERVICE_URL = "http://api2.vendor.example/AlticleApi/CustomerBookAdd/";
    /**
     * The ternary picks the whole base on each call. With isDebug true, this returns the test base
     * followed by login.
     */
    public static String getLoginUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+LOGIN_URL:SEVER_URL+LOGIN_URL;
    }
    public static String getRegisterUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+REGISTER_URL:SEVER_URL+REGISTER_URL;
    }
    public static String getChargeUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+CHARGE_URL:SEVER_URL+CHARGE_URL;
    }

    public static String getChargeSuccessUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+CHARGE_SUCCESS_URL:SEVER_URL+CHARGE_SUCCESS_URL;
    }
    /**
     * The Log segment has a getter here but no matching constant in RequestTag.
     */
    public static String getLogUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+LOG_URL:SEVER_URL+LOG_URL;
    }
    public static String getPowerOnUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+POWER_ON_URL:SEVER_URL+POWER_ON_URL;
    }
    public static String getPowerOffUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+POWER_OFF_URL:SEVER_URL+POWER_OFF_URL;
    }
    public static String getWashOnUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+WASH_ON_URL:SEVER_URL+WASH_ON_URL;
    }
    public static String getWashOffUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+WASH_OFF_URL:SEVER_URL+WASH_OFF_URL;
    }
    public static String getGetWaterInfoUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_WATER_INFO_URL:SEVER_URL+GET_WATER_INFO_URL;
    }
    public static String getChangeFilterUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+CHANGE_FILTER_URL:SEVER_URL+CHANGE_FILTER_URL;
    }
    /**
     * The segment used here is Bind.
     */
    public static String getBingUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+BING_URL:SEVER_URL+BING_URL;
    }

    public static String getGetBindListUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_BIND_LIST_URL:SEVER_URL+GET_BIND_LIST_URL;
    }
    public static String getUnBindUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+UN_BIND_URL:SEVER_URL+UN_BIND_URL;
    }
    public static String getSetBindLabelUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+SET_BIND_LABEL_URL:SEVER_URL+SET_BIND_LABEL_URL;
    }
    public static String getGetAgentsInfoUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_AGENTS_INFO_URL:SEVER_URL+GET_AGENTS_INFO_URL;
    }
    public static String getGetServicePhoneUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_SERVICE_PHONE_URL:SEVER_URL+GET_SERVICE_PHONE_URL;
    }
    /**
     * The method name says SubmitUserInfo, but the segment appended is UpdateUserInfo. The path
     * sent is UpdateUserInfo.
     */
    public static String getSubmitUserInfoUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+SUBMIT_USER_INFO_URL:SEVER_URL+SUBMIT_USER_INFO_URL;
    }
    public static String getGetUserInfoUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_USER_INFO_URL:SEVER_URL+GET_USER_INFO_URL;
    }
    public static String getReplacePasswordUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+REPLACE_PASSWORD_URL:SEVER_URL+REPLACE_PASSWORD_URL;
    }
    public static String getGetConsumtionUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+GET_CONSUMTION_URL:SEVER_URL+GET_CONSUMTION_URL;
    }
    /**
     * This getter and getResetPasswordUrl follow the same debug-switched pattern, and neither has
     * a RequestTag counterpart.
     */
    public static String getSendIdentifyCodeUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+SEND_IDENTIFY_CODE_URL:SEVER_URL+SEND_IDENTIFY_CODE_URL;
    }
    public static String getResetPasswordUrl(){
        return NetWorkConfig.isDebug()?SEVER_URL_TEST+RESET_PASSWORD_URL:SEVER_URL+RESET_PASSWORD_URL;
    }
}
