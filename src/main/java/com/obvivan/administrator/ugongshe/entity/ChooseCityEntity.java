package com.obvivan.administrator.ugongshe.entity;

/**
 * Event posted by ChooseCityActivity with the city picked, received by HomeFragment.
 */
public class ChooseCityEntity {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
