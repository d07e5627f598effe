/*
 * Plain data holder for profile fields; sex is numeric, with a separate text form.
 */
package com.cyrano.app.ui.user.components.bean;

public class PersonInfoBean {
    public String avatar;
    public String set_img;
    public String nickname;
    public String personal_sign;
    public String province;
    public String city;
    public String phone;
    public int sex;
    public String sex_text;
    public String real_name;//真实姓名

}
