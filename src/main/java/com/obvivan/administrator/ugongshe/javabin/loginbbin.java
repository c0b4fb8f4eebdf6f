/*
 * Holds the login answer, with the token at the top level and the signed-in user inside datas. No
 * setters exist, so a reflective JSON parser fills the private fields and callers only read them.
 */
package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of user/userLogin.do: {success, message, token, datas: {the user}}.
 */
public class loginbbin {

    /**
     * Top-level token of the answer, kept apart from the tokenid field of the user.
     */
    private String token;
    private DatasBean datas;

    public String getToken() {
        return token;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private int id;
        private String user;
        private String name;
        private String phone;
        /**
         * sex and age are boxed, so a missing or null value stays null instead of becoming 0, and
         * unboxing either into an int without a check would throw.
         */
        private Integer sex;
        private Integer age;
        private String face;
        private String pwd;
        private String idcard;
        private String cityId;
        private String tokenid;
        private String signtime;
        private int status;
        private int type;
        private String registrationId;
        /**
         * Public and without a getter, so it is read straight from the field.
         */
        public String withdrawPwd;

        public int getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public Integer getSex() {
            return sex;
        }

        public Integer getAge() {
            return age;
        }

        public String getFace() {
            return face;
        }

        public String getPwd() {
            return pwd;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getCityId() {
            return cityId;
        }

        public String getTokenid() {
            return tokenid;
        }

        public String getSigntime() {
            return signtime;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getRegistrationId() {
            return registrationId;
        }
    }
}
