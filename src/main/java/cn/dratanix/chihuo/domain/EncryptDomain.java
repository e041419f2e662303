/*
 * Holds the iv, value and mac strings of an encrypted payload. getIv and getValue return them as
 * bytes in the platform default charset.
 */
package cn.dratanix.chihuo.domain;

public class EncryptDomain {
    public String iv;
    public String value;
    public String mac;

    public EncryptDomain(String iv,String value,String mac){
        this.iv=iv;
        this.value=value;
        this.mac=mac;
    }
    public byte[] getIv() {
        return iv.getBytes();
    }

    public byte[] getValue() {
        return value.getBytes();
    }

    public String getMac() {
        return mac;
    }
}
