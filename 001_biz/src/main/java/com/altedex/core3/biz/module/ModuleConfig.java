package com.altedex.core3.biz.module;

/**
 * A module: its name, its class path folder, and the iBATIS config files under its config folder.
 */
public class ModuleConfig {

	private String name;
	private String path;
	/**
	 * The setter and getter share this array with the caller without copying. It is null until
	 * set.
	 */
	private String[] sqlMaps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String[] getSqlMaps() {
		return sqlMaps;
	}

	public void setSqlMaps(String[] sqlMaps) {
		this.sqlMaps = sqlMaps;
	}
}
