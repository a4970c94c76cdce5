/*
 * Read-only profile fields: name, sex code, email and home address. With no setters, they stay
 * null or 0 unless filled reflectively.
 */
package cyvimex.pth.app.Model;

/**
 * 个人信息
 */
public class UserInfoModel {

    private String userName;
    private int sex;//性别 0 男 1 女
    private String email;
    private String homeAddress;

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getHomeAddress() {
        return homeAddress;
    }
}
