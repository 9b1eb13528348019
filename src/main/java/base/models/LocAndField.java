package base.models;

/**
 * A point of a route, by its coordinates.
 */
public class LocAndField {
    private double lat;
    private double lon;

    public LocAndField(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
