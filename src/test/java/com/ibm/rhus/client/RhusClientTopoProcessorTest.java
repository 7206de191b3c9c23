/*
 * Checks what the topology processor does to the topology JSON. It should add an RHUSClient role
 * and the RHUSCLIENTPACKAGE package to every vm-template, and append an RHSatellite shared-service
 * entry to service-templates. A topology without vm-templates should come back equal to the input.
 * The small helpers build the input trees, and the expected trees are parsed from JSON text.
 */
package com.ibm.rhus.client;

import static org.junit.Assert.*;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.Arrays;

import org.json.simple.JSONValue;
import org.junit.Test;

public class RhusClientTopoProcessorTest {

	/**
	 * Arguments are read as alternating key, value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException at i + 1.
	 */
	private static JSONObject object(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	private static JSONArray array(Object... items) {
		JSONArray array = new JSONArray();
		array.addAll(Arrays.asList(items));
		return array;
	}

	private static JSONObject process(JSONObject topology) throws Exception {
		RhusClientTopoProcessor processor = new RhusClientTopoProcessor();
		// The scope must be set before processing, because the expected role's "plugin" value is
		// this same "rhusclient" string.
		processor.setPluginScope("rhusclient");
		return processor.processTopology(topology);
	}

	@Test
	public void addsRolePackageAndSharedServiceToEveryTemplate() throws Exception {
		// Template a already has a WAS role and the package, while b has neither. The expected
		// result appends the role after WAS, keeps a single package entry for a, and gives b new
		// roles and packages arrays.
		JSONObject topology = process(object("vm-templates",
				array(object("name", "a", "roles", array(object("name", "WAS")), "packages", array("RHUSCLIENTPACKAGE")),
						object("name", "b")),
				"service-templates", array(object("name", "db"))));

		// The role is parsed once and spliced into both expected templates through its JSON text.
		// Comparison uses map and list equality, so key order does not matter.
		Object role = JSONValue.parse("{\"name\":\"RHUSClient\",\"type\":\"RHUSClient\",\"plugin\":\"rhusclient\","
				+ "\"global\":true,\"dashboard.visible\":false,\"requires\":{\"virtualsystem\":{\"enabled\":true},"
				+ "\"virtualapplication\":{\"enabled\":true},\"os\":{\"RHEL\":\"*\"}}}");
		assertEquals(JSONValue.parse("[{\"name\":\"a\",\"roles\":[{\"name\":\"WAS\"}," + role + "],\"packages\":[\"RHUSCLIENTPACKAGE\"]},"
				+ "{\"name\":\"b\",\"roles\":[" + role + "],\"packages\":[\"RHUSCLIENTPACKAGE\"]}]"), topology.get("vm-templates"));
		// The shared-service entry is expected after the existing db entry, not in its place.
		assertEquals(JSONValue.parse("[{\"name\":\"db\"},{\"sharedservice\":{\"name\":\"RHSatellite\",\"client-version\":\"1.0\","
				+ "\"required\":false}}]"), topology.get("service-templates"));
	}

	@Test
	public void leavesTopologyWithoutVmTemplatesUntouched() throws Exception {
		// Only equal content is checked; returning a new object would also pass.
		assertEquals(object("name", "app"), process(object("name", "app")));
	}
}
