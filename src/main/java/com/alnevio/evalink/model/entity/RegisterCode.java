/*
 * Holds one code string with a getter, a setter and a toString that labels the value
 * SendIdentifyCode, quoted.
 */
package com.alnevio.evalink.model.entity;

public class RegisterCode {
    /**
     * No validation, so null or empty strings are stored as given.
     */
    private String RegisterCode;

    public String getRegisterCode() {
        return RegisterCode;
    }

    public void setRegisterCode(String registerCode) {
        RegisterCode = registerCode;
    }

    @Override
    public String toString() {
        return "SendIdentifyCode{" +
                "SendIdentifyCode='" + RegisterCode + '\'' +
                '}';
    }
}
