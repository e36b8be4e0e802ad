/*
 * Groups one result's banners, a single News notice, two HomeCategory lists and three News lists
 * into one serializable bean with a getter and setter per field.
 */
package cn.selroren.ocean.model;

import java.io.Serializable;
import java.util.List;

public class HomeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Setters store the given list itself, not a copy, so later changes made by the caller show
	 * through.
	 */
	private List<SysBanner> banner;

	/**
	 * One News item rather than a list, unlike roomCase, transformCase and servers.
	 */
	private News newNotice;

	private List<HomeCategory> repairCategory;

	private List<HomeCategory> serverCategory;

	private List<News> roomCase;

	private List<News> transformCase;

	private List<News> servers;

	/**
	 * Creates an empty result; every list and the notice stay null until their setters run, so
	 * readers must check for null.
	 */
	public HomeResult() {

	}

	public List<SysBanner> getBanner() {
		return banner;
	}

	public void setBanner(List<SysBanner> banner) {
		this.banner = banner;
	}

	public News getNewNotice() {
		return newNotice;
	}

	public void setNewNotice(News newNotice) {
		this.newNotice = newNotice;
	}

	public List<HomeCategory> getRepairCategory() {
		return repairCategory;
	}

	public void setRepairCategory(List<HomeCategory> repairCategory) {
		this.repairCategory = repairCategory;
	}

	public List<HomeCategory> getServerCategory() {
		return serverCategory;
	}

	public void setServerCategory(List<HomeCategory> serverCategory) {
		this.serverCategory = serverCategory;
	}

	public List<News> getRoomCase() {
		return roomCase;
	}

	public void setRoomCase(List<News> roomCase) {
		this.roomCase = roomCase;
	}

	public List<News> getTransformCase() {
		return transformCase;
	}

	public void setTransformCase(List<News> transformCase) {
		this.transformCase = transformCase;
	}

	public List<News> getServers() {
		return servers;
	}

	public void setServers(List<News> servers) {
		this.servers = servers;
	}

}
