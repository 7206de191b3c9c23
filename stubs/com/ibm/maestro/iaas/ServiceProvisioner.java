// Stands in for the platform's API: what the platform calls to create, delete and check a shared service.
package com.ibm.maestro.iaas;

import com.ibm.json.java.JSONObject;

import org.apache.wink.client.RestClient;

public interface ServiceProvisioner {

	enum State {
		AVAILABLE, DELETED
	}

	class StateAndDescription {
		public State state;
		public JSONObject serviceDescription;

		public StateAndDescription(State state, JSONObject serviceDescription) {
			this.state = state;
			this.serviceDescription = serviceDescription;
		}
	}

	StateAndDescription createService(String serviceReferenceName, JSONObject serviceDescription,
			RestClient restClient) throws Exception;

	StateAndDescription deleteService(String serviceReferenceName, JSONObject serviceDescription,
			RestClient restClient) throws Exception;

	StateAndDescription getServiceStateAndDescription(String serviceReferenceName,
			JSONObject serviceDescription, RestClient restClient) throws Exception;
}
