// Stands in for the platform's API: the base of a plug-in's topology processor.
package com.ibm.maestro.model.transform;

import com.ibm.json.java.JSONObject;

public abstract class TopologyProcessor {

	private String pluginScope;

	public abstract JSONObject processTopology(JSONObject topology) throws Exception;

	public String getPluginScope() {
		return pluginScope;
	}

	public void setPluginScope(String pluginScope) {
		this.pluginScope = pluginScope;
	}
}
