/*
 * Stores a service name as a private string field.
 */
package base.models;

public class Model_Service {

    private String serviceName;
    private boolean i;
}
