/*
 * Holds the splash picture answer that fastjson fills through these setters; keys without a field,
 * such as message, are left out.
 */
package com.obvivan.administrator.ugongshe.javabin;

/**
 * Answer of homePage/getImage.do (splash picture), parsed with fastjson: {success, message, datas: {img_url}}.
 */
public class ShanPingTuPianEntity {

    private boolean success;
    /**
     * Null when the answer carries no datas object, so check it before reading img_url.
     */
    private DatasBean datas;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
