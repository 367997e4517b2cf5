/*
 * Registers module names in one static list shared by all instances. Each constructor call adds
 * the new entry unless an entry with the same name is already listed. GatekeeperOperater reads
 * this list when it builds its module name parameter, so only entries created by then are sent.
 */
package com.ixratia.core.common.gatekeeper;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 模块控制实体类
 */
public class GatekeeperEntry extends BaseEntry {

	private static final long serialVersionUID = -2836918996479596488L;

	public String modelName;
	
	private boolean defaultValue;
	
	/**
	 * Created by the first constructor call. It is null until then, so getEntryList can return
	 * null.
	 */
	private static ArrayList<GatekeeperEntry> entryList = null;
	
	/**
	 * 模型控制实体
	 */
	public GatekeeperEntry(String modelName, boolean defaultValue) {
		if(entryList == null){
			entryList = new ArrayList<GatekeeperEntry>();
		}
		this.modelName = modelName;
		this.defaultValue = defaultValue;
		
		// Duplicates are dropped and the first entry keeps its default value. For example, after
		// creating "map" with false, a second "map" with true is not stored.
		if(!isExist(this)) entryList.add(this);
	}

	/**
	 * 是否已经存在，如果存在不能再添加
	 */
	public static boolean isExist(GatekeeperEntry mEntry){
		if(entryList == null) return false;
		for(GatekeeperEntry entry : entryList){
			// Listed entries that are null or have a null name never count as a match.
			if(entry != null && entry.modelName != null)
				if(entry.modelName.equals(mEntry.modelName)){
					return true;
				}
		}
		return false;
	}
	
	public static ArrayList<GatekeeperEntry> getEntryList(){
		return entryList;
	}
	
	public boolean getDefaultValue(){
		return defaultValue;
	}
}
