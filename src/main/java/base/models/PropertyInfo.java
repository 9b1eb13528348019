package base.models;

/**
 * The types a SOAP property can be sent as; SoapHelper writes each as its xsd type.
 */
public class PropertyInfo {
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> LONG_CLASS = Long.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
}
