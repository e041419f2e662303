// Stand-in for Baidu location (com.baidu.location) Poi: a named place near the location.
package com.baidu.location;

public class Poi {

    private final String name;

    public Poi(String id, String name, double rank) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
