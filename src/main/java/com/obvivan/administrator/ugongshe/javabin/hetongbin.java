/*
 * Mutable holder for one hetongbin record: landlord and renter names, phones, id cards, ids and
 * times, plot details and rent, several status codes, and a list of LIST entries. Each LIST entry
 * holds an amount, start and over times and a pay type. Dates and times are kept as plain Strings
 * and ids as ints, and no setter checks or converts what it is given. Each field but list has a
 * public getter and setter, so callers can read and write it through these accessors.
 */
package com.obvivan.administrator.ugongshe.javabin;

import java.util.List;

public class hetongbin {

    /**
     * Fields without a modifier are package-private, so other classes in javabin can read or write
     * them directly and skip the setters.
     */
    String addtime;
    String content;
    String houseTokenId;
    int id;
    int landlordId;
    String landlordIdcard;
    String landlordName;
    String landlordPhone;
    String landlordTime;
    /**
     * The only public field of the outer class and the only one with no accessor; it stays null
     * until something assigns it, so callers must check before iterating.
     */
    public List<LIST> list;
    String number;
    String passtime;
    String paytime;
    String plotAddress;
    String plotHouse;
    int plotId;
    String plotName;
    String plotNum;
    /**
     * Rent is kept as a String while each LIST entry stores its money as a double; nothing here
     * converts one to the other or keeps them in step.
     */
    String plotRent;
    int plotRentType;
    String plotRentUnit;
    /**
     * Unlike the package-private fields around it, renewStatus is private, so it can only be
     * reached through getRenewStatus and setRenewStatus.
     */
    private int renewStatus;
    int renterId;
    String renterIdcard;
    String renterName;
    String renterPhone;
    String renterTime;
    String signedOver;
    String signedStar;
    /**
     * state and status are two separate int fields with their own accessors; both start at 0, so
     * an unset value cannot be told apart from a real 0.
     */
    int state;
    int status;
    String transtime;
    int type;

    public int getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(int renewStatus) {
        this.renewStatus = renewStatus;
    }

    /**
     * The time getters return the String exactly as it was set, with no format check, so comparing
     * two times here compares text, not instants.
     */
    public String getTranstime() {
        return transtime;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getHouseTokenId() {
        return houseTokenId;
    }

    public void setHouseTokenId(String houseTokenId) {
        this.houseTokenId = houseTokenId;
    }

    public String getPlotAddress() {
        return plotAddress;
    }

    public void setPlotAddress(String plotAddress) {
        this.plotAddress = plotAddress;
    }

    public String getPlotHouse() {
        return plotHouse;
    }

    public void setPlotHouse(String plotHouse) {
        this.plotHouse = plotHouse;
    }

    public String getPlotNum() {
        return plotNum;
    }

    public void setPlotNum(String plotNum) {
        this.plotNum = plotNum;
    }

    public String getPlotRent() {
        return plotRent;
    }

    public void setPlotRent(String plotRent) {
        this.plotRent = plotRent;
    }

    /**
     * id defaults to 0 when never set, and setId accepts any int, negative values included.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlotId() {
        return plotId;
    }

    public void setPlotId(int plotId) {
        this.plotId = plotId;
    }

    public int getPlotRentType() {
        return plotRentType;
    }

    public void setPlotRentType(int plotRentType) {
        this.plotRentType = plotRentType;
    }

    public String getPlotRentUnit() {
        return plotRentUnit;
    }

    public void setPlotRentUnit(String plotRentUnit) {
        this.plotRentUnit = plotRentUnit;
    }

    public String getLandlordName() {
        return landlordName;
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
    }

    public String getLandlordTime() {
        return landlordTime;
    }

    public void setLandlordTime(String landlordTime) {
        this.landlordTime = landlordTime;
    }

    public String getSignedStar() {
        return signedStar;
    }

    public void setSignedStar(String signedStar) {
        this.signedStar = signedStar;
    }

    public String getSignedOver() {
        return signedOver;
    }

    public void setSignedOver(String signedOver) {
        this.signedOver = signedOver;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRenterPhone() {
        return renterPhone;
    }

    public void setRenterPhone(String renterPhone) {
        this.renterPhone = renterPhone;
    }

    public String getRenterIdcard() {
        return renterIdcard;
    }

    public void setRenterIdcard(String renterIdcard) {
        this.renterIdcard = renterIdcard;
    }

    public String getRenterTime() {
        return renterTime;
    }

    public void setRenterTime(String renterTime) {
        this.renterTime = renterTime;
    }

    public int getRenterId() {
        return renterId;
    }

    public void setRenterId(int renterId) {
        this.renterId = renterId;
    }

    public String getLandlordPhone() {
        return landlordPhone;
    }

    public void setLandlordPhone(String landlordPhone) {
        this.landlordPhone = landlordPhone;
    }

    public String getLandlordIdcard() {
        return landlordIdcard;
    }

    public void setLandlordIdcard(String landlordIdcard) {
        this.landlordIdcard = landlordIdcard;
    }

    public int getLandlordId() {
        return landlordId;
    }

    public void setLandlordId(int landlordId) {
        this.landlordId = landlordId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A non-static inner class, so each LIST needs an enclosing hetongbin, created as outer.new
     * LIST(); its fields are public as well as having accessors, and both paths write the same
     * field.
     */
    public class LIST {
        public double money;
        /**
         * overtime and starttime are free Strings; nothing checks that the start comes before the
         * over time.
         */
        public String overtime;
        public String payType;
        public String starttime;

        public String getOvertime() {
            return overtime;
        }

        public void setOvertime(String overtime) {
            this.overtime = overtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
