/*
 * Serializable login data: the client machine name, the IE, IP and OS strings, the login name, its
 * password type and the password. It can be built with the seven-argument constructor or with the
 * no-argument constructor plus setters. All accessors pass values through unchanged.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{
	private static final long serialVersionUID = -4768649072069220454L;
	
	private String computerName; //机器名
	private String IE;
	private String IP;
	private String loginContent; //登录名
	private String loginType; //密码类型
	private String OS; //os
	private String password; //password
	
	/**
	 * This keeps a no-argument form available, because declaring the seven-argument constructor
	 * removes the compiler's default one; all fields start null.
	 */
	public LoginBean() {}
	
	public LoginBean(String computerName, String iE, String iP,
			String loginContent, String loginType, String oS, String password) {
		super();
		this.computerName = computerName;
		// No this. is needed, because the parameters iE, iP and oS differ in case from the fields
		// IE, IP and OS and so do not shadow them.
		IE = iE;
		IP = iP;
		this.loginContent = loginContent;
		this.loginType = loginType;
		OS = oS;
		this.password = password;
	}
	public String getComputerName() {
		return computerName;
	}
	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
	public String getIE() {
		return IE;
	}
	public void setIE(String iE) {
		IE = iE;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getLoginContent() {
		return loginContent;
	}
	public void setLoginContent(String loginContent) {
		this.loginContent = loginContent;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public String getOS() {
		return OS;
	}
	public void setOS(String oS) {
		OS = oS;
	}
	/**
	 * Returns the password exactly as the caller set it; the bean applies no hashing or masking.
	 */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

}
