package cn.dratanix.chihuo.bean;

/**
 * 注册页面从服务器获取到的数据封装
 */

public class RegisterResponse {
}
