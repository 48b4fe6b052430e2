/*
 * holds a Settings2 config together with a name, both public and mutable
 */
package app.ads2;

public class Payload {

    public Settings2 config;
    public String name;

    public Payload(Settings2 config, String name) {
        this.config = config;
        this.name = name;
    }

}
