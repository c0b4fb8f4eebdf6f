/*
 * Holds the viewing appointment list: success, message and the list come from Together, and each
 * entry is a DatasEntity.
 */
package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of apartLook/getApply.do (my viewing appointments): {success, message, datas: [DatasEntity]}.
 */
public class myorderitem extends Together<myorderitem.DatasEntity> {

    /**
     * Static so the parser can create entries without an outer myorderitem instance.
     */
    public static class DatasEntity {

        private int id;
        private String title;
        private String address;
        private String appointTime;
        /**
         * state and status are separate ints; a key missing from the answer leaves either at 0,
         * which callers cannot tell apart from a sent 0.
         */
        private int state;
        private int status;
        private int houseType;
        private String name;
        private String phone;
        /**
         * phone and landlordPhone are two different numbers kept side by side.
         */
        private String landlordPhone;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public int getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public int getHouseType() {
            return houseType;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getLandlordPhone() {
            return landlordPhone;
        }
    }
}
