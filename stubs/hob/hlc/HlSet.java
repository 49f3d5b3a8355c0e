/*
 * Stand-in for HOB's directory server and its client library, which can't be had here.
 * Its state is a folder: directory.xml (PNode form) lists the objects under "objects",
 * each a node named by its ID with the attributes dn, type (o c g u b) and optionally
 * managerof; the files of an object lie beside it as <ID>.<tag>.
 */
package hob.hlc;

import hob.tools.PNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

public class HlSet
{
    private File dsDir;
    private PNode pNdObjects;

    HlSet(File dsDir) throws IOException
    {
        this.dsDir = dsDir;
        pNdObjects = new PNode(Files.readAllBytes(new File(dsDir, "directory.xml").toPath())).getNode("objects");
    }

    /**
     * @return the node of the object with that ID, null when none
     */
    public PNode getObject(String sID)
    {
        return (sID != null) ? pNdObjects.getExistingChild(sID) : null;
    }

    /**
     * @return the ID of the object with that DN, null when none
     */
    String findID(String sDN)
    {
        Enumeration dsl_ids = pNdObjects.enumNodes();
        while (dsl_ids.hasMoreElements())
        {
            String s_id = (String) dsl_ids.nextElement();
            if (pNdObjects.getNode(s_id).readString("dn", "").equalsIgnoreCase(sDN))
                return s_id;
        }
        return null;
    }

    /**
     * Command 11: the encoded node with the "id" of "dn", null when no object has it.
     */
    public byte[] hlGeneric(PNode pNdCmd, byte[] byData) throws Exception
    {
        if (pNdCmd.readInt("cmd", -1) != 11)
            throw new Exception("Error 7111: invalid type of command " + pNdCmd.readInt("cmd", -1));
        String s_id = findID(pNdCmd.readString("dn", ""));
        if (s_id == null)
            return null;
        PNode pNdRet = new PNode();
        pNdRet.writeString("id", s_id, null);
        return pNdRet.encode().getBytes(StandardCharsets.UTF_8);
    }

    private File getFile(String sID, String sTag) throws IOException
    {
        if (getObject(sID) == null)
            throw new IOException("Object not found: " + sID);
        return new File(dsDir, sID + "." + sTag);
    }

    /**
     * @return a Vector per tag: tag, method, the file's bytes (null when there is no such file)
     */
    public Vector[] getfiles(String sID, String[] sarTags, int[] iarMethods) throws IOException
    {
        Vector[] dsl_ret = new Vector[sarTags.length];
        for (int ds_i = 0; ds_i < sarTags.length; ds_i++)
        {
            File ds_file = getFile(sID, sarTags[ds_i]);
            dsl_ret[ds_i] = new Vector();
            dsl_ret[ds_i].add(sarTags[ds_i]);
            dsl_ret[ds_i].add(iarMethods[ds_i]);
            dsl_ret[ds_i].add(ds_file.exists() ? Files.readAllBytes(ds_file.toPath()) : null);
        }
        return dsl_ret;
    }

    /**
     * Stores the files of the object.
     */
    public void putfiles(String sID, String[] sarTags, byte[][] bybyData) throws IOException
    {
        for (int ds_i = 0; ds_i < sarTags.length; ds_i++)
            Files.write(getFile(sID, sarTags[ds_i]).toPath(), bybyData[ds_i]);
    }

    /**
     * @return the 4-byte big-endian length at the offset
     */
    public static int readIntFromHOBHeader(byte[] byData, int iOffset)
    {
        return ((byData[iOffset] & 0xFF) << 24) | ((byData[iOffset + 1] & 0xFF) << 16)
                | ((byData[iOffset + 2] & 0xFF) << 8) | (byData[iOffset + 3] & 0xFF);
    }
}
