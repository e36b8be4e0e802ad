/*
 * Serializable login or registration result: the user, the token and its expiry time as a string.
 * JsonCallback sends whatever token is stored under USER_TOKEN as a header on later requests.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;

/**
 * 登录或注册成功后返回的用户与令牌。
 */
public class LoginResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserInfo user;
    private String token;
    private String tokenExpiryTime;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    public void setTokenExpiryTime(String tokenExpiryTime) {
        this.tokenExpiryTime = tokenExpiryTime;
    }
}
