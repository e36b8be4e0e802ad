/*
 * Registration payload joining phone, verification code and user name with one UserHourseinfo
 * stored under houses. Unlike the other models here it is not Serializable, so it cannot go where
 * a Serializable is required, such as an Intent extra.
 */
package cn.selroren.ocean.model;

/**
 * 注册请求体。
 */
public class UserInfoReg {

    private String mobilephone;
    private String verificationCode;
    private String username;
    private UserHourseinfo houses;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserHourseinfo getHouses() {
        return houses;
    }

    public void setHouses(UserHourseinfo houses) {
        this.houses = houses;
    }
}
