/*
 * Holds one house record as private fields, each with a plain getter and setter and no other
 * logic. Primitive fields start at 0 and stay 0 if never set, so an unset value cannot be told
 * apart from an explicit zero; reference fields start as null. Fields typed Object accept any
 * value, so callers must check the runtime type before casting. The hh field holds further records
 * of this same class, which lets one record contain others.
 */
package com.obvivan.administrator.ugongshe.javabin;

import java.util.List;

/**
 * Accessor order does not follow field order: area is declared last, but its accessors come first.
 */
public class HouseDetial_shiyoufangyuan {

    private int plotId;
    /**
     * x and y are typed Object, so any value or null fits; reading them as numbers needs an
     * instanceof check and a cast, or a ClassCastException follows.
     */
    private Object x;
    private Object y;
    /**
     * rental is an int while rent is a double, so the two hold different number types and are set
     * independently.
     */
    private int rental;
    private int storey;
    private int allStorey;
    private int room;
    private int hail;
    private int toilet;
    private String orientation;
    /**
     * fitment is an int and fitmentName a separate String; setting one never updates the other.
     * The same holds for payType and payTypeName, rentTime and rentTimeName, and rental and
     * rentalName.
     */
    private int fitment;
    private String building;
    private String housenumber;
    private String tokenid;
    /**
     * tagesId is a single String and tages a list; nothing here keeps the two in step.
     */
    private String tagesId;
    private int istop;
    /**
     * userName and userPhone are typed Object, while phone and contactPhone are Strings, so only
     * the latter can be used as text without a cast.
     */
    private Object userName;
    private Object userPhone;
    private String userFace;
    private Object navsType;
    private Object checkTime;
    private String rentalName;
    private Object facilitys;
    private Object navsName;
    private int isCollect;
    private String contactPhone;
    private String rentTimeName;
    private Object contract;
    private int pid;
    private Object adminId;
    private Object houseType;
    /**
     * Records of this same class, so nesting can go to any depth; null until set, so iterating it
     * needs a null check first.
     */
    private List<HouseDetial_shiyoufangyuan> hh;
    private Object apartmentName;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String plotAddress;
    private String plotName;
    /**
     * Coordinates are kept as text; numeric use needs parsing, and Double.parseDouble throws on
     * null or non-numeric input.
     */
    private String latitude;
    private String longitude;
    private String fitmentName;
    private String payTypeName;
    private int managedUId;
    /**
     * Start and stop times are plain Strings, so comparing them compares text unless they are
     * parsed first.
     */
    private String managedStarttime;
    private String managedStoptime;
    private String managedStatus;
    private String layout;
    /**
     * Starts as null and stays null when never set, as do hh and tages.
     */
    private List<homedetailimage> imageList;
    private String businessName;
    private int id;
    private Object uid;
    private String addtime;
    private String image;
    private String areas;
    private String business;
    /**
     * managedid is a separate field from managedUId, despite the close names.
     */
    private int managedid;
    private int type;
    private int status;
    private String name;
    private String phone;
    private int rentTime;
    /**
     * The only floating-point field; decimal amounts such as 0.1 are not held exactly in a double,
     * so summing rents can show rounding error.
     */
    private double rent;
    private int payType;
    private String content;
    private String facility;
    /**
     * Elements are of the nested type Together.DataBean, not of this class.
     */
    private List<Together.DataBean> tages;
    /**
     * bedroom is a String while room is an int, so they are read and compared differently.
     */
    private String bedroom;
    /**
     * A whole number, so a fractional area cannot be held and would have to be rounded before it
     * is set.
     */
    private int area;

    /**
     * Returns 0 both when no area was set and when an area of 0 was set.
     */
    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getPlotId() {
        return plotId;
    }

    public void setPlotId(int plotId) {
        this.plotId = plotId;
    }

    /**
     * Returns the stored Object as is; the caller decides its type.
     */
    public Object getX() {
        return x;
    }

    public void setX(Object x) {
        this.x = x;
    }

    public Object getY() {
        return y;
    }

    public void setY(Object y) {
        this.y = y;
    }

    public int getRental() {
        return rental;
    }

    public void setRental(int rental) {
        this.rental = rental;
    }

    public int getStorey() {
        return storey;
    }

    public void setStorey(int storey) {
        this.storey = storey;
    }

    public int getAllStorey() {
        return allStorey;
    }

    public void setAllStorey(int allStorey) {
        this.allStorey = allStorey;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHail() {
        return hail;
    }

    public void setHail(int hail) {
        this.hail = hail;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getFitment() {
        return fitment;
    }

    /**
     * Takes only the int code and leaves fitmentName untouched.
     */
    public void setFitment(int fitment) {
        this.fitment = fitment;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getHousenumber() {
        return housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    public String getTokenid() {
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getTagesId() {
        return tagesId;
    }

    public void setTagesId(String tagesId) {
        this.tagesId = tagesId;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public Object getNavsType() {
        return navsType;
    }

    public void setNavsType(Object navsType) {
        this.navsType = navsType;
    }

    public Object getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Object checkTime) {
        this.checkTime = checkTime;
    }

    public String getRentalName() {
        return rentalName;
    }

    /**
     * Changes only the text name; the int rental stays as it was.
     */
    public void setRentalName(String rentalName) {
        this.rentalName = rentalName;
    }

    public Object getFacilitys() {
        return facilitys;
    }

    public void setFacilitys(Object facilitys) {
        this.facilitys = facilitys;
    }

    public Object getNavsName() {
        return navsName;
    }

    public void setNavsName(Object navsName) {
        this.navsName = navsName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRentTimeName() {
        return rentTimeName;
    }

    public void setRentTimeName(String rentTimeName) {
        this.rentTimeName = rentTimeName;
    }

    public Object getContract() {
        return contract;
    }

    public void setContract(Object contract) {
        this.contract = contract;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Object getAdminId() {
        return adminId;
    }

    public void setAdminId(Object adminId) {
        this.adminId = adminId;
    }

    public Object getHouseType() {
        return houseType;
    }

    public void setHouseType(Object houseType) {
        this.houseType = houseType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * record.
     */
    public List<HouseDetial_shiyoufangyuan> getHh() {
        return hh;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also show
     * here.
     */
    public void setHh(List<HouseDetial_shiyoufangyuan> hh) {
        this.hh = hh;
    }

    public Object getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(Object apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlotAddress() {
        return plotAddress;
    }

    public void setPlotAddress(String plotAddress) {
        this.plotAddress = plotAddress;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    /**
     * Returns the raw text, which may be null or empty.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFitmentName() {
        return fitmentName;
    }

    public void setFitmentName(String fitmentName) {
        this.fitmentName = fitmentName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /**
     * Reads managedUId, a different field from the one getManagedid returns.
     */
    public int getManagedUId() {
        return managedUId;
    }

    public void setManagedUId(int managedUId) {
        this.managedUId = managedUId;
    }

    public String getManagedStarttime() {
        return managedStarttime;
    }

    public void setManagedStarttime(String managedStarttime) {
        this.managedStarttime = managedStarttime;
    }

    public String getManagedStoptime() {
        return managedStoptime;
    }

    public void setManagedStoptime(String managedStoptime) {
        this.managedStoptime = managedStoptime;
    }

    public String getManagedStatus() {
        return managedStatus;
    }

    public void setManagedStatus(String managedStatus) {
        this.managedStatus = managedStatus;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Returns the stored list reference, so edits through it reach this record.
     */
    public List<homedetailimage> getImageList() {
        return imageList;
    }

    public void setImageList(List<homedetailimage> imageList) {
        this.imageList = imageList;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Reads managedid, not managedUId.
     */
    public int getManagedid() {
        return managedid;
    }

    public void setManagedid(int managedid) {
        this.managedid = managedid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRentTime() {
        return rentTime;
    }

    public void setRentTime(int rentTime) {
        this.rentTime = rentTime;
    }

    /**
     * Returns the double as stored, with any binary rounding already in it.
     */
    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    /**
     * Returns the stored list of Together.DataBean, null if never set.
     */
    public List<Together.DataBean> getTages() {
        return tages;
    }

    public void setTages(List<Together.DataBean> tages) {
        this.tages = tages;
    }

    /**
     * Returns text, unlike getRoom, which returns an int.
     */
    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }


}
