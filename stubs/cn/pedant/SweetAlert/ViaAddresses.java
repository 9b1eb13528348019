/*
 * Stand-in, beside the SweetAlert dialog stand-in, for the via-point type that the route request
 * carries: an address (here "lat,lng") and its kind.
 */
package cn.pedant.SweetAlert;

public class ViaAddresses {
    public String Viaaddress;
    public String Viatype;
}
