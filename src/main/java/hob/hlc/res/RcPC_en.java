/*
 * Supplies the English texts of the configuration launcher, keyed by one-character strings. The
 * HashtableResourceBundle constructor calls getContents, which puts each pair into the table that
 * handleGetObject reads. Several texts are halves that frame a value placed between them.
 */
package hob.hlc.res;

import hob.tools.HashtableResourceBundle;

public class RcPC_en extends HashtableResourceBundle {
    /**
     * Runs from the superclass constructor, after its table exists but before this class's own
     * fields are set, so it uses put alone; a repeated key would overwrite the earlier text.
     */
    protected final void getContents() {
        put("\u1000", "HOB Config");
        put("\u1001", "Products");
        put("\u0100", "Start");
        put("\u100a", "Exit");
        put("\u0103", "- connected to");
        put("\u100e", "Select the product that configures the ");
        put("\u100f", "and press 'Start'.");

        put("\u01a0", "organization");
        put("\u01a1", "container");
        put("\u01a2", "group");
        put("\u01a3", "user");
        put("\u01a4", "gateway");

        put("\ua000", "Internal data missing or invalid.");
        put("\ua103", "Application could not be found: ");

        // This text ends with an open parenthesis and the next closes it, so a detail placed
        // between them reads, for example, as "Connection to the server failed (timeout)."
        put("\ub519", "Connection to the server failed (");
        put("\ub51a", ").");
        put("\ub521", "Disconnection from the server failed (");
        put("\ub522", ").");
        put("\ub529", "Internal error ");
        put("\u0201", ": ");
        put("\ub52a", "Error ");
        put("\ub52b", ": ");
        put("\ub538", "No products are available for '");
        put("\ub539", "'.");
        put("\ub570", "The changes take effect after the configuration is started again.");
    }
}
