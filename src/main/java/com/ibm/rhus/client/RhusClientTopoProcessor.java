/*
 * Rewrites a deployment topology so each virtual machine template gets a global, dashboard-hidden
 * RHUSClient role and the RHUSCLIENTPACKAGE package, then appends a shared-service reference to
 * the topology's service templates. processTopology builds the role once and passes it to addRoles
 * and addPackages for every entry of "vm-templates". Both helpers create the target array when it
 * is absent. The topology is changed in place and also returned. Without a "vm-templates" array
 * nothing changes, service templates included.
 */
package com.ibm.rhus.client;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.maestro.model.transform.TopologyProcessor;

public class RhusClientTopoProcessor extends TopologyProcessor {

	@Override
	public JSONObject processTopology(JSONObject topology) throws Exception {
		JSONArray templates = (JSONArray) topology.get("vm-templates");
 
		if (templates == null) {
			return topology;
		}

		JSONObject rhusClientRole = new JSONObject();
		rhusClientRole.put("name", "RHUSClient");
		rhusClientRole.put("type", "RHUSClient");
		rhusClientRole.put("plugin", this.getPluginScope());
		rhusClientRole.put("global", true);
		rhusClientRole.put("dashboard.visible", false);

		// The same enable object backs both requires entries.
		JSONObject enable = new JSONObject();
		enable.put("enabled", true);
		
		JSONObject requires = new JSONObject();
		requires.put("virtualsystem", enable);
		requires.put("virtualapplication", enable);
		rhusClientRole.put("requires", requires);
		
		// requires is already attached to the role, so adding "os" here still shows in it; "*"
		// accepts any RHEL version.
		JSONObject requiredOs = new JSONObject();
		requiredOs.put("RHEL", "*");
		requires.put("os", requiredOs);
		
		rhusClientRole.put("requires", requires);

		// The single role instance goes into every template, so all templates share one object.
		// Each element must be a JSONObject or the cast throws.
		for (Object template : templates) {
			addRoles((JSONObject) template, rhusClientRole);
			addPackages((JSONObject) template, "RHUSCLIENTPACKAGE");
		}
		
		topology = addServiceTemplate(topology);
		
		return topology;

	}

	/**
	 * Appends without checking for duplicates, so a repeated call adds the role again, unlike
	 * addPackages.
	 */
	protected void addRoles(JSONObject template, JSONObject... roles) {
		JSONArray rolesArray = (JSONArray) template.get("roles");

        if (rolesArray == null) {
                rolesArray = new JSONArray();
                template.put("roles", rolesArray);
        }

        for (JSONObject role : roles) {
        	rolesArray.add(role);
        }
    }
	protected void addPackages(JSONObject template, String... packages) {
            JSONArray packagesArray = (JSONArray) template.get("packages");

            if (packagesArray == null) {
                    packagesArray = new JSONArray();
                    template.put("packages", packagesArray);
            }

            // Skips names already present, so a repeated call leaves one copy of each package.
            for (String packag : packages) {
                    if (!packagesArray.contains(packag)) {
                            packagesArray.add(packag);
                    }
            }
    }
	
	/**
	 * Appends one new service template per call, keeping existing ones. The array is written back
	 * because it may have just been created.
	 */
	private JSONObject addServiceTemplate(JSONObject topology) throws Exception {
		JSONArray serviceTemplates = (JSONArray) topology.get("service-templates");

        if (serviceTemplates == null) {
                serviceTemplates = new JSONArray();
        }
        JSONObject serviceTemplate = new JSONObject();
        
        // Keys set twice keep the last value, so the reference ends as name RHSatellite,
        // client-version 1.0, required false.
        JSONObject sharedserviceref = new JSONObject();
        serviceTemplate.put("sharedservice", sharedserviceref);
        sharedserviceref.put("name", "rhus");
        sharedserviceref.put("client-version", "1.0");
        sharedserviceref.put("required", false);
        sharedserviceref.put("name", "RHSatellite");
        sharedserviceref.put("client-version", "1.0");
        sharedserviceref.put("required", false);
        
        serviceTemplates.add(serviceTemplate);
        
        topology.put("service-templates", serviceTemplates);
		
		return topology;
	}
}
