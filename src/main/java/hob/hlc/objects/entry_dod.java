/*
 * Holds one Desktop-on-Demand entry as private fields set by the constructor. Only the IP address,
 * MAC address, port and delay are read back, through getters, and section_dod keeps a list of such
 * entries for XStream.
 */
package hob.hlc.objects;

/**
 * One Desktop-on-Demand (Wake-on-LAN) setting, saved with XStream in a section_dod.
 */
public class entry_dod
{
    private String str_name;
    private String str_ip_addr;
    private String str_mac_addr;
    private int in_port;
    private int in_delay;
    private String str_text;
    private boolean bo_changed;

    /**
     * Stores each argument unchanged and without checks, so null addresses or a zero or negative
     * port or delay reach the getters as given.
     */
    public entry_dod(String str_name, String str_ip_addr, String str_mac_addr, int in_port,
                     int in_delay, String str_text, boolean bo_changed)
    {
        this.str_name = str_name;
        this.str_ip_addr = str_ip_addr;
        this.str_mac_addr = str_mac_addr;
        this.in_port = in_port;
        this.in_delay = in_delay;
        this.str_text = str_text;
        this.bo_changed = bo_changed;
    }

    public String getStr_ip_addr()
    {
        return str_ip_addr;
    }

    public String getStr_mac_addr()
    {
        return str_mac_addr;
    }

    public int getIn_port()
    {
        return in_port;
    }

    public int getIn_delay()
    {
        return in_delay;
    }
}
