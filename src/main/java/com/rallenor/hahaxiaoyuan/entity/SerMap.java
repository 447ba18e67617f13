/*
 * Holds a single map behind a getter and setter. The values are raw ArrayLists, so whoever reads
 * them must cast the elements. getMap returns the held map itself, not a copy.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Carries a map of group id to the chosen member ids through an Intent as a Serializable.
 */
public class SerMap implements Serializable {
    private HashMap<String, ArrayList> map;

    public HashMap<String, ArrayList> getMap() {
        return map;
    }

    public void setMap(HashMap<String, ArrayList> map) {
        this.map = map;
    }
}
