/*
 * Answers the platform's service provisioning calls without contacting any outside system.
 * Creation reports the service available and deletion reports it deleted. A state query derives
 * the state only from whether a description was passed in. A registry service reference is held
 * through the set and unset callbacks, but none of the provisioning methods read it. All logging
 * is at FINE level and guarded, so messages are built only when that level is enabled.
 */
package com.ibm.rhus.client;

import com.ibm.json.java.JSONObject;
import com.ibm.maestro.iaas.RegistryService;
import com.ibm.maestro.iaas.ServiceProvisioner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wink.client.RestClient;

public class RhusClientProvisioner implements ServiceProvisioner {

	private static final String CLASS_NAME = RhusClientProvisioner.class.getCanonicalName();
	/**
	 * The logger name is the class name plus a millisecond timestamp taken when the class loads,
	 * so it differs on each load.
	 */
	private static final Logger logger = Logger.getLogger(String.format("%s.%s",CLASS_NAME, new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date())));
	
	private RegistryService registrySvc = null;
	
	protected void setRegistryService(RegistryService svc)	{
		registrySvc = svc;
	}
	
	protected void unsetRegistryService(RegistryService svc)
	{
		// Clears the field only when the instance being unbound is the one held, so an unset for
		// an older reference does not drop a newer one.
		if(svc== registrySvc)
			registrySvc = null;
	}
	

	@Override
	public StateAndDescription createService(String serviceReferenceName, JSONObject serviceDescription,
			RestClient restClient) throws Exception {
		// Reports AVAILABLE at once with no description; the arguments are not used.
		return new StateAndDescription(ServiceProvisioner.State.AVAILABLE, null);
	}

	@Override
	public StateAndDescription deleteService(String serviceReferenceName, JSONObject serviceDescription,
			RestClient restClient) throws Exception {
		final String METHOD_NAME = "deleteService";
		if(logger.isLoggable(Level.FINE))	{
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "deleteService: "+serviceReferenceName+"/"+serviceDescription);
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Calling the register operation on rhus client to restart polling");
		}
		
		// Deletion has no side effect here; the result is always DELETED.
		StateAndDescription state = new StateAndDescription(ServiceProvisioner.State.DELETED, null);
		
		if(logger.isLoggable(Level.FINE))	logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "returning "+state.state);

		return state;
	}

	@Override
	public StateAndDescription getServiceStateAndDescription(String serviceReferenceName,
			JSONObject serviceDescription, RestClient restClient) throws Exception {
		final String METHOD_NAME = "getServiceStateAndDescription";

		// Starts as DELETED and stays so for a null description; any non-null description gives
		// AVAILABLE and is returned as passed.
		StateAndDescription state = new StateAndDescription(ServiceProvisioner.State.DELETED, null);

		if (null != serviceDescription) {

			state.state = ServiceProvisioner.State.AVAILABLE;
			state.serviceDescription = serviceDescription;
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getServiceState: " + state.state);
		}

		return state;
	}

}
