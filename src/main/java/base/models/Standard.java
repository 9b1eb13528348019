/*
 * Holds two float amounts, SixMonth and TwelveMonth, read from the Standard key of VedRate; an
 * absent value reads as 0.0f.
 */
package base.models;

public class Standard {
    private float SixMonth;
    private float TwelveMonth;

    public float getSixMonth() {
        return SixMonth;
    }

    public float getTwelveMonth() {
        return TwelveMonth;
    }

    public void setSixMonth(float sixMonth) {
        SixMonth = sixMonth;
    }

    public void setTwelveMonth(float twelveMonth) {
        TwelveMonth = twelveMonth;
    }
}
