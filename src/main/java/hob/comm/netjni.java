package hob.comm;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network functions of Desktop-on-Demand: ping, MAC addresses and LAN adapters.
 */
public class netjni
{
    /** ping: the host answered */
    public static final int PING_OK = 0;
    /** ping: no answer in time */
    public static final int PING_NO_ANSWER = 1;
    /** ping: the host name could not be resolved */
    public static final int PING_UNKNOWN_HOST = 2;
    /** ping: the network could not be used */
    public static final int PING_ERROR = 3;

    /**
     * Milliseconds that isReachable waits; a host that answers later than this counts as
     * PING_NO_ANSWER.
     */
    private static final int PING_TIMEOUT = 3000;

    /**
     * @param sHome the program's folder (nothing native to load here)
     */
    public netjni(String sHome)
    {
    }

    /**
     * @return PING_OK when the host answers, another code when not or unknown
     */
    public int Ping(String sHost)
    {
        // A failed lookup and a failed network use get separate codes so that m_resolve_retcode
        // can tell them apart.
        try
        {
            return InetAddress.getByName(sHost).isReachable(PING_TIMEOUT) ? PING_OK : PING_NO_ANSWER;
        }
        catch (UnknownHostException ds_exc)
        {
            return PING_UNKNOWN_HOST;
        }
        catch (IOException ds_exc)
        {
            return PING_ERROR;
        }
    }

    /**
     * @return the text of a code of Ping()
     */
    public static String m_resolve_retcode(int iRet)
    {
        switch (iRet)
        {
            case PING_OK:           return "Host answered.";
            case PING_NO_ANSWER:    return "Host did not answer.";
            case PING_UNKNOWN_HOST: return "Host unknown.";
            case PING_ERROR:        return "Network error.";
            // Codes outside 0..3 still give a text that carries the number, e.g. 7 gives "Unknown
            // return code 7.".
            default:                return "Unknown return code " + iRet + ".";
        }
    }

    /**
     * @return HH-HH-HH-HH-HH-HH of the host (this machine's interface for its own addresses,
     *         else from the ARP cache), null when unknown
     */
    public String getMACAddress(String sHost)
    {
        try
        {
            InetAddress ds_addr = InetAddress.getByName(sHost);
            // An interface is found only when the address is one of this machine's own; other
            // hosts go on to the ARP table.
            NetworkInterface ds_if = NetworkInterface.getByInetAddress(ds_addr);
            if (ds_if != null)
                return m_format_mac(ds_if.getHardwareAddress());
            // IP address, HW type, Flags, HW address, Mask, Device
            List<String> dsl_lines = Files.readAllLines(Paths.get("/proc/net/arp"));
            // The first line of /proc/net/arp holds the column headings.
            for (String s_line : dsl_lines.subList(1, dsl_lines.size()))
            {
                String[] sar_cols = s_line.trim().split("\\s+");
                // Column 2 holds the flags; "0x0" marks an entry that has no hardware address yet,
                // so it is passed over. Column 3 (aa:bb:...) becomes AA-BB-..., the same form that
                // m_format_mac gives.
                if (sar_cols.length >= 4 && sar_cols[0].equals(ds_addr.getHostAddress())
                        && !sar_cols[2].equals("0x0"))
                    return sar_cols[3].replace(':', '-').toUpperCase();
            }
        }
        catch (IOException ds_exc)
        {
            // unknown host or no ARP cache
        }
        return null;
    }

    /**
     * Only 6-byte addresses are formatted; null or any other length gives null. A Byte prints
     * unsigned with %02X, so (byte) 0xAB gives "AB" and {0x00, 0x1A, ...} gives "00-1A-...".
     */
    private static String m_format_mac(byte[] byMac)
    {
        if (byMac == null || byMac.length != 6)
            return null;
        StringBuilder dsl_mac = new StringBuilder();
        for (byte by_part : byMac)
            dsl_mac.append((dsl_mac.length() > 0) ? "-" : "").append(String.format("%02X", by_part));
        return dsl_mac.toString();
    }

    /**
     * @return name, MAC, IPv4 address of each adapter that is up and has a MAC and an IPv4
     *         address (loopback left out), null when none
     */
    public String[] getLanAdapters()
    {
        ArrayList<String> dsl_adapters = new ArrayList<String>();
        try
        {
            for (NetworkInterface ds_if : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                String s_mac = m_format_mac(ds_if.getHardwareAddress());
                // Adapters that are down, loopback, or without a 6-byte MAC are left out.
                if (!ds_if.isUp() || ds_if.isLoopback() || s_mac == null)
                    continue;
                for (InterfaceAddress ds_addr : ds_if.getInterfaceAddresses())
                {
                    if (ds_addr.getAddress() instanceof Inet4Address)
                    {
                        // The array is flat, with three entries per adapter (name, MAC, IPv4), so
                        // callers step through it by 3.
                        Collections.addAll(dsl_adapters, ds_if.getDisplayName(), s_mac,
                                ds_addr.getAddress().getHostAddress());
                        // Only the first IPv4 address of an adapter is listed.
                        break;
                    }
                }
            }
        }
        catch (IOException ds_exc)
        {
            return null;
        }
        // No adapters gives null, not an empty array.
        return dsl_adapters.isEmpty() ? null : dsl_adapters.toArray(new String[0]);
    }
}
