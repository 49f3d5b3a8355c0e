/*
 * Stand-in for the logon to HOB's directory server, which can't be had here.
 * The server is a folder (see HlSet); STARTUP.INI, or the applet's parameters of the
 * same names, give it as "directory" (relative to the install dir) and the user as "userdn".
 */
package hob.hlc;

import hob.tools.CHM;
import hob.tools.PNode;

import java.applet.Applet;
import java.awt.Frame;
import java.io.File;

public class HlSetsvc
{
    /**
     * Logs the user on.
     *
     * @param hlSetOut gets the connection in [0]
     * @return the user's node: id, dn, user, ishostip (the server used) and managerof (if any)
     * @throws Exception when the directory or the user is unknown
     */
    public static PNode hConnect(Frame dsFrame, Applet dsApplet, String[] args, PNode pNdStartup,
                                 HlSet[] hlSetOut) throws Exception
    {
        String s_dir = null;
        String s_user_dn = null;
        if (pNdStartup != null)
        {
            s_dir = pNdStartup.readString("directory", null);
            s_user_dn = pNdStartup.readString("userdn", null);
        }
        else if (dsApplet != null)
        {
            s_dir = dsApplet.getParameter("directory");
            s_user_dn = dsApplet.getParameter("userdn");
        }
        if (s_dir == null)
            throw new Exception("No directory server given.");
        File ds_dir = new File(s_dir);
        if (!ds_dir.isAbsolute() && CHM.m_InstallDir != null)
            ds_dir = new File(CHM.m_InstallDir, s_dir);
        HlSet ds_set = new HlSet(ds_dir);

        String s_id = ds_set.findID((s_user_dn != null) ? s_user_dn : "");
        if (s_id == null)
            throw new Exception("User not found: " + s_user_dn);
        PNode pNdUser = (PNode) ds_set.getObject(s_id).clone();
        pNdUser.writeString("id", s_id, null);
        pNdUser.writeString("ishostip", s_dir, null);
        hlSetOut[0] = ds_set;
        return pNdUser;
    }

    /**
     * Logs off; a folder holds no connection to close.
     */
    public static void hDisconnect(HlSet hlSet)
    {
    }
}
