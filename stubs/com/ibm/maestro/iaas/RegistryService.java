// Stands in for the platform's API: the registry service that the platform binds to a provisioner.
package com.ibm.maestro.iaas;

public interface RegistryService {
}
