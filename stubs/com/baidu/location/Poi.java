// Stand-in for Baidu location (com.baidu.location) Poi: a named place near the location.
package com.baidu.location;

public class Poi {

    private String name;

    public String getName() {
        return name;
    }
}
