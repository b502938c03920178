/*
 * Carries a user's name and password between callers; as a Serializable value it round-trips only
 * the name.
 */
package com.valsavel.core.user;

import java.io.Serializable;

/**
 * 登录信息（用户名和密码），由 UserManagerCore 序列化后存入 UserPreferences；密码只留在内存，不写入
 */
public class UserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Being transient, this field is null in any copy rebuilt by deserialization.
     */
    private transient String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
