/*
 * Plain holder for seven String fields, each with a getter and a setter. Nothing is parsed or
 * validated, and any field never set reads back as null.
 */
package com.obvivan.administrator.ugongshe.javabin;

public class ttfbin {

    /**
     * Package-private, so classes in javabin can also set these directly without going through the
     * setters.
     */
    String iconfontttf;
    String democss;
    String iconfontsvg;
    String iconfontcss;
    String demohtml;
    String iconfonteot;
    String iconfontwoff;

    public String getIconfontttf() {
        return iconfontttf;
    }

    public void setIconfontttf(String iconfontttf) {
        this.iconfontttf = iconfontttf;
    }

    public String getIconfontsvg() {
        return iconfontsvg;
    }

    public void setIconfontsvg(String iconfontsvg) {
        this.iconfontsvg = iconfontsvg;
    }

    public String getDemocss() {
        return democss;
    }

    public void setDemocss(String democss) {
        this.democss = democss;
    }

    public String getIconfontwoff() {
        return iconfontwoff;
    }

    public void setIconfontwoff(String iconfontwoff) {
        this.iconfontwoff = iconfontwoff;
    }

    public String getIconfonteot() {
        return iconfonteot;
    }

    public void setIconfonteot(String iconfonteot) {
        this.iconfonteot = iconfonteot;
    }

    public String getIconfontcss() {
        return iconfontcss;
    }

    public void setIconfontcss(String iconfontcss) {
        this.iconfontcss = iconfontcss;
    }

    public String getDemohtml() {
        return demohtml;
    }

    public void setDemohtml(String demohtml) {
        this.demohtml = demohtml;
    }
}
