/*
 * Holds the session's InfoBean, set once by the constructor and never replaced.
 * BaseInfo.gSessionObj keeps the current instance, and WebJs reads the bean from it.
 */
package com.fendatro.sdk.model;

/**
 * The signed-in account's session data: its name, and its real-name and phone checks.
 */
public class FcmData {

    private InfoBean info;

    public FcmData(InfoBean info) {
        this.info = info;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Immutable after construction. The phone may be null or empty, and WebJs.phoneVerify counts
     * either as not verified.
     */
    public static class InfoBean {
        private String uname;
        private int age;
        private String phone;

        public InfoBean(String uname, int age, String phone) {
            this.uname = uname;
            this.age = age;
            this.phone = phone;
        }

        public String getUname() {
            return uname;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }
    }
}
