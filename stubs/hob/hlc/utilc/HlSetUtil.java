/*
 * Stand-in for a part of HOB's directory client library (see hob.hlc.HlSet).
 */
package hob.hlc.utilc;

import hob.hlc.HlSet;
import hob.tools.PNode;

public class HlSetUtil
{
    private HlSet hlSet;

    public HlSetUtil(HlSet hlSet)
    {
        this.hlSet = hlSet;
    }

    /**
     * @return the type character of the object (o c g u b), '0' when unknown
     */
    public char getType(String sID)
    {
        PNode pNdObject = hlSet.getObject(sID);
        String s_type = (pNdObject != null) ? pNdObject.readString("type", "0") : "0";
        return s_type.isEmpty() ? '0' : s_type.charAt(0);
    }
}
