/*
 * Holds the search filters returned in one response: price ranges, layouts, rental states and
 * districts, plus a success flag and a message. Lists are public fields that also have getters and
 * setters, so code can reach them either way. toString prints each list through its elements'
 * toString.
 */
package com.obvivan.administrator.ugongshe.javabin;

import com.obvivan.administrator.ugongshe.entity.DistinctEntity;

import java.util.List;

public class SearchConditionEntity {

    /**
     * success : true
     * jiage : [{"一千以下":"1,1000"},{"一千到两千":"1000,2000"},{"两千以上":"2000,0"}]
     * huxing : [{"name":"一室","id":1},{"name":"两室","id":2},{"name":"三室","id":3},{"name":"四室","id":4},{"name":"复式","id":5},{"name":"多房","id":6}]
     * states : [{"name":"长租","id":1,"link":1},{"name":"短租","id":2,"link":2},{"name":"全部","id":0,"link":0}]
     * message :
     */

    boolean success;
    /**
     * Per the sample above, each price entry maps one label to a "low,high" string; splitting
     * "1000,2000" on the comma gives 1000 and 2000.
     */
    public List<jiagebin> jiage;
    /**
     * states uses Condition2 while huxing uses Condition; the sample states entries carry an extra
     * link key that Condition has no field for.
     */
    public List<Condition2> states;
    public List<Condition> huxing;
    /**
     * Not in the sample above, so it may be absent from a response and stay null.
     */
    public List<DistinctEntity> district;
    String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Condition2> getStates() {
        return states;
    }

    public void setStates(List<Condition2> states) {
        this.states = states;
    }

    public List<Condition> getHuxing() {
        return huxing;
    }

    public void setHuxing(List<Condition> huxing) {
        this.huxing = huxing;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<jiagebin> getJiage() {
        return jiage;
    }

    public void setJiage(List<jiagebin> jiage) {
        this.jiage = jiage;
    }

    public List<DistinctEntity> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistinctEntity> district) {
        this.district = district;
    }

    @Override
    public String toString() {
        // Prints fields in a different order from their declarations, and each huxing entry shows
        // only its name, because Condition.toString returns the name.
        return "SearchConditionEntity{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", jiage=" + jiage +
                ", huxing=" + huxing +
                ", states=" + states +
                ", district=" + district +
                '}';
    }
}
