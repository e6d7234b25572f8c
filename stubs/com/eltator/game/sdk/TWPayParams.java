/*
 * Stand-in for the eltator aggregator SDK's pay order, as the game fills it and the pay plugin
 * reads it.
 */
package com.eltator.game.sdk;

public class TWPayParams {

	private int buyNum;
	private int coinNum;
	private String extension;
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	private String orderID;

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
