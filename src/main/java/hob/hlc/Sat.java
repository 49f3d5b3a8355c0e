package hob.hlc;

import hob.tools.PNode;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * A plug-in (satellite) that the configuration launcher starts for a product.
 */
public interface Sat
{
    /**
     * Configures the object.
     *
     * @param parent      the launcher's frame
     * @param sID         ID of the object
     * @param cType       type of the object (o, c, g, u, b)
     * @param hlSet       connection to the directory server
     * @param pNdTransfer the logon node
     * @param params      the transfer table ("launcher", "applet", "dn", ...)
     * @return 1 done, 100 skip, -1 refused
     */
    int cfg(Frame parent, String sID, Character cType, HlSet hlSet, PNode pNdTransfer, Hashtable params);
}
