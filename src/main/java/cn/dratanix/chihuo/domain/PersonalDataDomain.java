/*
 * Public-field record of a user's token, sex, birth date, body measures, target weight and
 * illness.
 */
package cn.dratanix.chihuo.domain;

public class PersonalDataDomain {
    public String token;
    public String sex;
    public String birthDate;
    public float weight;
    public float height;
    public float targetWeight;
    public String illNess;
}
