package com.ralbevan.a;

import java.util.HashMap;

import kfjxt.oknxi.sfralevrojav.activity.EmbeddedStrings;

/**
 * 道具对象
 * 从HashMap派生，外加一个id属性。
 *
 */
@Api
public class GamePayItem extends HashMap<String, String> {

	private void putEntry(String key, String value) {
		this.put(key,value);
	}

	private void initId() {
		putEntry("id", "");
	}
	
	private String lookupValue(String key, String dft) {
		String ret = this.get(key);
		return (ret != null ? ret : dft);
	}
	
	public String getId() {
		return lookupValue(EmbeddedStrings.lookup(5, 2), "");
	}
	
	public String getPrice() {
		return lookupValue(EmbeddedStrings.lookup(0, 5), "");
	}
	
	public void setPrice() {
		putEntry(EmbeddedStrings.lookup(0, 5), "");
	}
	
	public boolean verify() {
		String id = this.getId();
		return !(id == null || "".equals(id));
	}
	
};
