/*
 * Response model that carries one RegisterCode entity alongside whatever it inherits from
 * ResultInterface. Its toString labels the entity SendIdentifyCode and nests the entity's own
 * toString output.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.RegisterCode;

public class RegisterCodeModel extends ResultInterface{
    /**
     * Null until setRegisterCode is called; toString then prints null for it.
     */
    private RegisterCode RegisterCode;

    public com.alnevio.evalink.model.entity.RegisterCode getRegisterCode() {
        return RegisterCode;
    }

    public void setRegisterCode(com.alnevio.evalink.model.entity.RegisterCode registerCode) {
        RegisterCode = registerCode;
    }

    @Override
    public String toString() {
        return "RegisterCodeModel{" +
                "SendIdentifyCode=" + RegisterCode +
                '}';
    }
}
