package hob.wsp.wol;

import hob.hlc.HlSet;
import hob.hlc.Sat;
import hob.tools.PNode;
import hob.tools.logging.Log;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Entry point: checks the expiry result and a component bit, then shows JDWoL modally. Returns -1
 * when expired or the bit is missing, 100 on a dialog error or exception, and 1 after the dialog
 * has closed.
 */
public final class SatWoL implements Sat
{
	public boolean bApplet = false;
	private ResourceBundle res;
	private Frame wolFrame;
	private JDWoL myjDWoL;

	/**
	 * @param parent reference to the application's main frame 
	 * @param sID id to be invoked in this satellite plugin component.
	 * @param cType object type, responsible for this call
	 * @param hlSet session data object to this satellite.
	 * @param pNdTransfer transfer node
	 * @param params Hashtable with parameter entries for this service, 
	 * e.g. "launcher" and "applet"
	 */
	public int cfg(Frame parent, String sID, Character cType, HlSet hlSet,
					PNode pNdTransfer, Hashtable params)
	{
		boolean bStartedByConfig = false;
		String isApplet = null;

		wolFrame = parent;
		if (wolFrame == null) {
			// no parent frame given: use a dummy frame as owner
			wolFrame = new JFrame();
		}
		String sResToLoad = "hob.wsp.wol.res.RcWol";

		try {
			res = hob.tools.CHM.getResourceBundle(sResToLoad, null);
		}
		catch (java.util.MissingResourceException mResExcp) {
			Log.ds_log.m_log(null, 1000, "No resources (" + sResToLoad + ") found.", new Integer(2), mResExcp);
		}

		// A null result counts as expired. If element 4 cannot be parsed, it stays 0, so the
		// 0x8000 test below fails.
		String strArrayReturn[] = hob.hlc.JTrelRead.isExpired(25, null, null, null);
		if (strArrayReturn == null) {
			Log.ds_log.m_log(null, 1000, 
					"Expired!!!", new Integer(3), null);
			return(-1);
		}
		String sComponent = strArrayReturn[4];
		int iComponent = 0;
		try {
			iComponent = Integer.parseInt(sComponent);
		}
		catch (NumberFormatException nfe) {
		}
		if ((iComponent & 0x8000) == 0) {
			hob.tools.MessageDialog.messageBox(wolFrame, "HOB Desktop-on-Demand", res.getString("\u9316"), 1);
			return(-1);
		}
		
		try {
			if (null != params) {
				// Launcher 1 or 3 sets bStartedByConfig. A value that is not an Integer throws and
				// ends in return 100.
				if (null != params.get("launcher") 
						&& (((Integer)params.get("launcher")).intValue() ==1 
								|| ((Integer)params.get("launcher")).intValue() ==3) ) {
					bStartedByConfig = true;
				}

				isApplet = (String)params.get("applet");
				if (null != isApplet && isApplet.equalsIgnoreCase("Y")) bApplet = true;   
			}

			myjDWoL = new JDWoL(wolFrame, hlSet, sID, bStartedByConfig, bApplet);
			if (myjDWoL.m_bError) {
				return(100);
			}
			myjDWoL.setModal(true);
			// Blocks until the modal dialog closes.
			myjDWoL.setVisible(true); 
			return(1);
		}
		catch (Exception excp) {
			hob.tools.logging.Log.ds_log.m_log(null, 1000, 
					"Exception",
					new Integer(1), excp);
			return(100);
		}
	}
}
