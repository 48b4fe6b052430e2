/*
 * Accumulates query parameters as unencoded "&name=value" pairs, so appending a=1 then b=2 gives
 * "&a=1&b=2".
 */
package app.ads2;

public class ParamBuilder {
    String params = "";

    public void appendParam(String name, String value) {
        params += "&" + name + "=" + value;
    }

    public void appendIntParam(String name, int value) {
        params += "&" + name + "=" + value;
    }

    @Override
    public String toString() {
        return params;
    }
}
