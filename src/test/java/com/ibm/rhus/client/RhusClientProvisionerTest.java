/*
 * Checks the fixed answers that the provisioner gives for create, delete and state calls, and how
 * it binds and unbinds a registry service. The first test runs with no registry bound. The second
 * reads the private registrySvc field by reflection to see which instance is held after set and
 * unset.
 */
package com.ibm.rhus.client;

import static org.junit.Assert.*;

import com.ibm.json.java.JSONObject;
import com.ibm.maestro.iaas.RegistryService;
import com.ibm.maestro.iaas.ServiceProvisioner.State;
import com.ibm.maestro.iaas.ServiceProvisioner.StateAndDescription;

import java.lang.reflect.Field;

import org.apache.wink.client.RestClient;
import org.junit.Test;

public class RhusClientProvisionerTest {

	/**
	 * JUnit makes a new instance of the test class for each test method, so each test starts with
	 * a fresh provisioner and nothing bound.
	 */
	private final RhusClientProvisioner provisioner = new RhusClientProvisioner();
	private final RestClient restClient = new RestClient();

	@Test
	public void answersCreateDeleteAndState() throws Exception {
		JSONObject description = new JSONObject();
		description.put("name", "rhus");

		StateAndDescription created = provisioner.createService("rhus", description, restClient);
		assertEquals(State.AVAILABLE, created.state);
		// Create hands back a null description rather than echoing the one passed in.
		assertNull(created.serviceDescription);
		assertEquals(State.DELETED, provisioner.deleteService("rhus", description, restClient).state);

		// A null description makes the state call report DELETED, while any non-null one reports
		// AVAILABLE and returns that very object (assertSame checks identity, not just equal
		// content).
		assertEquals(State.DELETED, provisioner.getServiceStateAndDescription("rhus", null, restClient).state);
		StateAndDescription some = provisioner.getServiceStateAndDescription("rhus", description, restClient);
		assertEquals(State.AVAILABLE, some.state);
		assertSame(description, some.serviceDescription);
	}

	@Test
	public void unsetClearsOnlyTheBoundRegistryService() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, which fails the
		// test instead of skipping the check.
		Field field = RhusClientProvisioner.class.getDeclaredField("registrySvc");
		field.setAccessible(true);
		RegistryService bound = new RegistryService() {
		};
		provisioner.setRegistryService(bound);
		// Anonymous classes keep Object's identity-based equals, so this second instance never
		// matches the bound one and unbinding it must leave the field unchanged.
		provisioner.unsetRegistryService(new RegistryService() {
		});
		assertSame(bound, field.get(provisioner));
		provisioner.unsetRegistryService(bound);
		assertNull(field.get(provisioner));
	}
}
