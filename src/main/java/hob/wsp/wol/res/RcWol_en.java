/*
 * Supplies the English texts for the same Desktop-on-Demand dialog and connection test, with one
 * put call per key inside getContents. Its key set matches the German, Spanish and French files
 * entry for entry, so each of these keys has a value in every language.
 */
package hob.wsp.wol.res;

import hob.tools.HashtableResourceBundle;

public class RcWol_en extends HashtableResourceBundle {
    /**
     * Final, so subclasses keep this table. Values may be reworded freely, but the keys must stay
     * identical across the four language files.
     */
    protected final void getContents() {
        put("\u9300"," HOB Desktop-on-Demand - Configuration ");
        put("\u9301","IP address: ");
        put("\u9302","Port: ");
	    put("\u9303","MAC address: ");
	    put("\u9304","Delay: ");
	    put("\u9305"," Apply local values ");
	    put("\u9324"," Apply remote values ");
	    put("\u9306","Default");
	    put("\u9307","Default Delay Time");
	    put("\u9313","sec");
	    put("\u9308"," Cancel ");
	    put("\u9310"," Help ");
        put("\u9318","Host not reached: ");
		put("\u9309","Retrieve & apply");
        put("\u9319","Please enter the host name (DNS), or the IP address of the " +
                      "computer, to which a Desktop-On-Demand connection is to be made:");
	    // Shown as two parts that read as one sentence: this value and the next.
	    put("\u9311","Select LAN Adapter performing");
	    put("\u9312","'Wake-on-LAN' functionality:");
	    put("\u9320","JDWoL: hobjni.dll not found \n");
	    put("\u9321","JDWoL: download of hobjni.dll failed. (CHM.loadNative)");
	    put("\u9314",  "Note: 'Apply local values' is only available when " +
           "running on 'MS Windows'");
	    put("\u9315",  "Note: Target system unavailable. This could have various reasons: "
	    + "Target PC is switched off, the wrong IP address or port was configured or the "
	    + "remote desktop function on the target PC is deactivated. "
	    + "(Can be activated via 'Control Panel>System>Remote tab')." );
	    put("\u9316","The component 'Desktop-on-Demand' is not enabled.");
	    put("\u9317", "Testing history");

		put("\u9322", "<back");
		put("\u9323", "next>");

		// A relative directory path. Its language segment differs from the one in the German file.
		put("HELPBASE", "help/en/entpradmin/Content/");

		put("\u9330", "  - Testing if PC is switched on ...\n");
	    put("\u9331", "  - Result: PC is not running.\n");
		put("\u9332", "  - Result: PC is running.\n");
		put("\u9333", "  - Attempting to switch on PC using 'Wake-on-LAN'...\n");
	    put("\u9334", "  - Result: 'Wake-on-LAN' was successful.\n");
	    put("\u9335", "\n  - Result: PC could not be run using 'Wake-on-LAN'.\n");
		put("\u9341", "  - Waiting for services ...\n" +
		                           "    (testing if 'Remote Desktop' is enabled.)\n");
		put("\u9336", "  - 'Remote Desktop' is disabled!\n");
		put("\u9337", "  - 'Remote Desktop' is enabled!\n");
		// 17 characters is six two-digit hex groups plus five separators: 6 × 2 + 5 = 17.
		put("\u9339", "  - Invalid format of MAC address. (not 17 characters)\n");
		put("\u9338", "\n  Test successfully complete!\n");
		put("\u9342", "\n  Test failed!\n");
		put("\u9340", "  ----------------------\n");
		// Here each line break comes before a cause rather than after it. As a result, this value
		// does not end in a newline, unlike the German one.
		put("\u9343", "MAC address could not be retreived." +
		              "\nPossible causes:" +
		              "\n - maybe the device is switched off." +
		              "\n - maybe a wrong IP address was specified." +
		              "\n - IP address couldn't be resolved. (Try the numerical version of the IP address).");
		put("\u9350", "Error DOD configuration");
		put("\u9351", "This function is not available.");
	}

}
