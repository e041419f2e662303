/*
 * Plain holder of a region's id, name and pid.
 */
package cn.dratanix.chihuo.domain;

public class RegionModel {
    public Long id;
    public String name;
    public Long pid;
}
