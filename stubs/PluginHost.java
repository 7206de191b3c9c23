// Stands in for the platform that loads this plug-in: it creates the plug-in's classes and calls them.
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.maestro.iaas.RegistryService;
import com.ibm.maestro.iaas.ServiceProvisioner.StateAndDescription;
import com.ibm.rhus.client.RhusClientProvisioner;
import com.ibm.rhus.client.RhusClientTopoProcessor;

import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.wink.client.RestClient;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;

/**
 * Reads JSON files into the plug-in's JSONObject types, then either runs the topology processor on
 * args[1] or binds an empty registry by reflection, runs the create, delete or state call named by
 * args[0], unbinds it and prints the result.
 */
public class PluginHost {

	private static final String PLUGIN_SCOPE = "rhusclient";

	public static void main(String[] args) throws Exception {
		if (args[0].equals("topology")) {
			RhusClientTopoProcessor processor = new RhusClientTopoProcessor();
			processor.setPluginScope(PLUGIN_SCOPE);
			System.out.println(processor.processTopology(read(args[1])));
			return;
		}
		RhusClientProvisioner provisioner = new RhusClientProvisioner();
		RegistryService registry = new RegistryService() {
		};
		bind(provisioner, "setRegistryService", registry);
		JSONObject description = args.length > 2 ? read(args[2]) : null;
		RestClient restClient = new RestClient();
		StateAndDescription result = switch (args[0]) {
			case "create" -> provisioner.createService(args[1], description, restClient);
			case "delete" -> provisioner.deleteService(args[1], description, restClient);
			case "state" -> provisioner.getServiceStateAndDescription(args[1], description, restClient);
			default -> throw new IllegalArgumentException("Unknown command: " + args[0]);
		};
		bind(provisioner, "unsetRegistryService", registry);
		System.out.println(result.state + " " + result.serviceDescription);
	}

	// The platform's component runtime calls the bind methods by reflection.
	private static void bind(RhusClientProvisioner provisioner, String methodName, RegistryService registry) throws Exception {
		Method method = RhusClientProvisioner.class.getDeclaredMethod(methodName, RegistryService.class);
		method.setAccessible(true);
		method.invoke(provisioner, registry);
	}

	private static JSONObject read(String file) throws Exception {
		try (FileReader reader = new FileReader(file)) {
			return (JSONObject) new JSONParser().parse(reader, new ContainerFactory() {
				public Map createObjectContainer() {
					return new JSONObject();
				}

				public List creatArrayContainer() {
					return new JSONArray();
				}
			});
		}
	}
}
