package hob.hlc.config;

import hob.hlc.HlSet;
import hob.hlc.HlSetsvc;
import hob.hlc.Sat;
import hob.hlc.utilc.GridBagConstraintsHOBc;
import hob.hlc.utilc.HelperAWT;
import hob.hlc.utilc.HlSetUtil;
import hob.tools.CHM;
import hob.tools.MList;
import hob.tools.MessageDialog;
import hob.tools.PNode;
import hob.tools.WrapLabel;
import hob.tools.logging.Log;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.io.DataInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>
 * Title: EAConfig
 * </p>
 *
 * <p>
 * Description:<br>
 * Shows list of all available projects. Each list item can start a project.
 * </p>
 *
 */
public class PoCnfPrg extends Applet implements ActionListener, KeyListener, WindowListener, FilenameFilter, Runnable {

	/** Owner frame */
    Frame myFrame;
    
	/**
	 * Matched case-sensitively anywhere in user_path.
	 */
	static final String LDAPPreHeader = "LDAP://";
	boolean bFrameSizeAdjusted = false;
    
	Container contPane = null;

	private boolean bApplication = false;
    
	/** Thread for the listen socket */
	private Thread listenThread = null;

	/** Real project name ==> pseudo (file) name */
	Hashtable htProjNames_RealPseudo;

	/** Displays information about the user (computer, DN, ...) */
	WrapLabel mainLabel;
    
	/** List of the products to display */
	PNode pNodeProjects;

	/** All information about the logged on entity */
	PNode pNdLogonSave;
	
	/** All information about the logged on entity */
	PNode pNodeConnected;

	/** Temporary String for messages */
	String szMsg;
	
	/** install or working directory */
	String szHOBPortal;

	/** Project to start */
	private String sAppliToStart;

	/** Server to which the user is connected */
	private String szConnServer;

	/** ID of the entity */
	private String szID;

	/** DN of the entity */
	private String szItemDN;

	/** Name (of the type) of the entity */
	private String szItemType;

	/** Names (sorted) of the display projects */
	private String[] psAppli;

	/** Type of the entity */
	char[] cType;

	/** List of all available projects */
	private MList MLAppli;

	/** Contains the main label (user info) */
	Panel PnlInfo;
    
    protected ResourceBundle res;
    
	Panel PnlBtn = new Panel();

	Button BtnCnf = new Button();

	Button BtnExit = new Button();


	/**
	 * Initialization
	 */
	public void init() {

		Container cont = getParent();
        // A detached Frame stands in when the parent is not a Frame, so myFrame is never null for
        // the listener, title, icon and cursor calls.
        myFrame = (cont instanceof Frame)?(Frame)cont:new Frame();
        bApplication = Config.bApplication;

		szHOBPortal = CHM.m_InstallDir;

        sAppliToStart = Config.szProduct;
        
        pNodeConnected = Config.pNodeConnected;

		// Give a hint of how to start the application
        if (bApplication) {
			// As an application the install directory is mandatory; the program exits here before
			// any layout is built.
			if (szHOBPortal == null) {
                szMsg = "No install directory specified (Command-line argument -p).\nExecution will be stopped.";
				Log.ds_log.m_log(null, 1000, szMsg, new Integer(618000), null);
				MessageDialog.messageBox(this, "HOB Config", szMsg, 1);
				System.exit(0);
			}
        }

        // Standardinitialisierung
        res = Config.res;
		PnlInfo = new Panel(new BorderLayout(0, 0));
        setLayout(new GridBagLayout());
        setBackground(SystemColor.control);
        setSize(372, 300);
		// GridBag rows 0, 1 and 2 hold the info panel, the list and the button row. The setBounds
		// calls give only initial geometry, which the layout manager replaces on validation.
		add(PnlInfo, new GridBagConstraintsHOBc(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 20, 0, 20), 0, 50));
		PnlInfo.setBounds(20, 10, 332, 180);
		MLAppli = new MList(1);// Rahmen
        MLAppli.setMultipleMode(false);
		MLAppli.setAllowSorting(false);
		MLAppli.setHeading(res.getString("\u1001"), 0);
		// 330 fits the 372 pixel width minus the two 20 pixel insets, which leaves 332.
		int[] sizes = new int[1];  // Spaltenbreite
		sizes[0] = 330;
		try {
			MLAppli.setColumnSizes(sizes);
		}  catch (PropertyVetoException e) {
			Log.ds_log.m_log(null, 800, "Exception ignored.", new Integer(618001), e);
		}
		add(MLAppli, new GridBagConstraintsHOBc(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(10, 20, 30, 20), 0, 0));
		PnlBtn.setLayout(new GridBagLayout());
		add(PnlBtn, new GridBagConstraintsHOBc(0, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 20), 0, 0));
		PnlBtn.setBounds(0, 241, 372, 59);
		PnlBtn.add(BtnCnf, new GridBagConstraintsHOBc(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 12, 20), 20, 12));
		BtnCnf.setBounds(60, 12, 101, 35);
		PnlBtn.add(BtnExit, new GridBagConstraintsHOBc(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 12, 0), 20, 12));
		BtnExit.setBounds(211, 12, 101, 35);

		myFrame.addWindowListener(this);
		BtnCnf.addActionListener(this);
		BtnExit.addActionListener(this);
		BtnCnf.addKeyListener(this);
		BtnExit.addKeyListener(this);
		MLAppli.addKeyListener(this);
        // Frame icon
        Image imgIcon = loadIcon();
        if (imgIcon != null) {
            myFrame.setIconImage(imgIcon);
        }
        BtnCnf.setLabel(res.getString("\u0100"));
        BtnExit.setLabel(res.getString("\u100a"));

		// Connect to server
        int iRet = connectToServer();
        // Only a negative result retries the connection; connectToServer as written returns only 0
        // or 1, so this loop either skips or returns at once. On 0 the bare applet is shown
        // without title, label or launch.
        while (iRet <= 0) {
            if (iRet == 0) {
                setVisible(true);
                return;
            }
            iRet = connectToServer();
        }
        // The server suffix is appended only when ishostip was present.
        myFrame.setTitle(res.getString("\u1000")+ ((szConnServer != null)?(" " + res.getString("\u0103") + " " + szConnServer):""));

		mainLabel = new WrapLabel(res.getString("\u100e") + szItemType
				+ " \"" + szItemDN + "\" " + res.getString("\u100f"), //$NON-NLS-1$
				1);
		PnlInfo.add(mainLabel, "Center");
        
        // From MMC the window stays hidden and run() shows it when a request arrives; the thread
        // starts only after mainLabel exists, because run() writes into it.
        if (Config.bFromMMC) {
            // One thread for the server socket
		listenThread = new Thread(this);
		listenThread.start();
            
            try {
			setVisible(false);
            } catch (Exception ds_e1) {
                Log.ds_log.m_log(null, 900, "", new Integer(618002), ds_e1); //$NON-NLS-1$
            }
        }

        if (sAppliToStart != null) {
            launchAppli(sAppliToStart, false);
            // Callback for javascript
            try {
                // Notifies the hosting page; without a browser context this only logs.
                getAppletContext().showDocument(
                        new URL("javascript: m_callback()")); //$NON-NLS-1$
            } catch (Exception ds_e1) {
                Log.ds_log.m_log(null, 500, "", new Integer(618003), ds_e1); //$NON-NLS-1$
            }
            // With a product given, init does not return until another thread notifies
            // Config.ds_sync_close_object.
            synchronized (Config.ds_sync_close_object) {
                try {
                    Config.ds_sync_close_object.wait();
                } catch (Exception e) {
                    Log.ds_log.m_log(null, 900, "", new Integer(618004), e); //$NON-NLS-1$
                }
                Log.ds_log.m_log(null, 800, "exit", null, null); //$NON-NLS-1$
            }
        } else {
            // Callback for javascript
            try {
                getAppletContext().showDocument(
                        new URL("javascript: m_callback()")); //$NON-NLS-1$
            } catch (Exception ds_e1) {
                Log.ds_log.m_log(null, 500,
                        "Exception(Malformed URL)", new Integer(618005), null); //$NON-NLS-1$
        }
	}
    }

// WindowListener

	/**
	 * Unused
	 */
	public void windowActivated(WindowEvent event) {

	}

	/**
	 * Unused
	 */
	public void windowClosed(WindowEvent event) {

	}

	/**
	 * Unused
	 */
	public void windowDeactivated(WindowEvent event) {

	}

	/**
	 * Unused
	 */
	public void windowDeiconified(WindowEvent event) {

	}

	/**
	 * Unused
	 */
	public void windowIconified(WindowEvent event) {

	}

	/**
	 * Unused
	 */
	public void windowOpened(WindowEvent event) {

	}

	/**
	 * Closes the window
	 */
	public void windowClosing(WindowEvent event) {

        Object object = event.getSource();
        
        // Only the frame's own close request ends the program.
        if (object == myFrame) {
            PoCnfPrg_ShutDown();
        } 
	}


	/**
	 * Button pushed
	 */
	public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        
        if (object == BtnCnf) {
            onStart();
        } else if (object == BtnExit) {
            PoCnfPrg_ShutDown();
        }
    }

	/**
	 * Key up
	 */
	public void keyReleased(KeyEvent event) {

        Object object = event.getSource();
        
        int iKeyCode = event.getKeyCode();
        
        // Escape always exits; Enter exits on the Exit button and starts the selected project from
        // anywhere else. The event is consumed either way.
        if (iKeyCode == KeyEvent.VK_ESCAPE) {
            PoCnfPrg_ShutDown();
        } else if (iKeyCode == KeyEvent.VK_ENTER) {
            if (object == BtnExit) {
                PoCnfPrg_ShutDown();
            } else {
                onStart();
            }
        }
        event.consume();
	}

	/**
	 * Unused
	 */
	public void keyTyped(KeyEvent event) {

	}

	/**
	 * Unused
	 */
	public void keyPressed(KeyEvent event) {

	}

	/**
	 * Cleanup when closed
	 */
	private void PoCnfPrg_ShutDown() {

		// The program exits even if destroy throws.
		try {
			destroy();
			System.exit(0);
		} catch (Exception exc) {
			System.exit(0);
		}
	}

	/**
	 * Start button pushed.<br>
	 * Check if there is anything selected and start
	 */
	void onStart() {
		// Eintrag nicht selektiert = Fehler
		int iSelRow = MLAppli.getSelectedRow();
		// -1 means no row is selected.
		if (iSelRow == -1) {
			MessageDialog.messageBox(this, res.getString("\u1000"),
					"Select one item in list.", 1);
			return;
		}
		if (iSelRow >= 0) {
			// The row index maps directly to psAppli, because setStartInfos adds the cells in
			// psAppli order.
			launchAppli(psAppli[iSelRow], true);
		}
	}

	/**
	 * Connect to server and load all available projects to display
	 * 
	 * @return 1 success; 0 failed
	 */
    int connectToServer() {
		byte[] byr;
        String str_to_load = "/hob/props/products.xml";
        byr = CHM.getResourceAsByte(getClass(), str_to_load);
        
		if (byr == null) {
            Log.ds_log.m_log(null, 800, "Cannot load file: " + str_to_load, new Integer(618006), null); //$NON-NLS-1$
			pNodeProjects = new PNode();
		}
		pNodeProjects = new PNode(byr);
		if (pNodeProjects == null) {
			Log.ds_log.m_log(null, 800, "dsl_pn_ret == null", new Integer(618007), null); //$NON-NLS-1$
			pNodeProjects = new PNode();
		}

        // Plugin projects are merged into the main projects node only in applet mode.
        if (!bApplication && Config.sSpecPluginsFile != null) {
            byte[] byTemp = CHM.getResourceAsByte(getClass(),"/hob/props/plugins/" + Config.sSpecPluginsFile); //$NON-NLS-1$
			String szTemp = null;
            PNode pNdTmp = new PNode(byTemp);
			if (pNdTmp.getExistingChild("projects") != null) { //$NON-NLS-1$
				Enumeration enProductsInFile = pNdTmp.getNode("projects").enumNodes(); //$NON-NLS-1$
				while (enProductsInFile.hasMoreElements()) {
					szTemp = (String) enProductsInFile.nextElement();
					pNodeProjects.getNode("projects").addNode( //$NON-NLS-1$
							pNdTmp.getNode("projects").getNode(szTemp)); //$NON-NLS-1$
				}
			}
		}

        // Not possible if the user was not found on the server
        szID = pNodeConnected.readString("id", null); //$NON-NLS-1$
        // Without the user's id no project list is built.
        if (szID == null) {
			Log.ds_log.m_log(null, 1000, "szID == null", new Integer(618008), null); //$NON-NLS-1$
            return 0;
        }

		// A non-empty managerof switches the entity from the logged-on user to the administered
		// object, whose DN is resolved to an ID with command 11.
		String sObjDN = pNodeConnected.readString("managerof", ""); //$NON-NLS-1$ //$NON-NLS-2$
        String sObjID = null;
        
		if (sObjDN.equals("")) { //$NON-NLS-1$
            // Nothing to do
		} else {
            PNode pNdCmd;
			Log.ds_log.m_log(null, 800, "Manager of: " + sObjDN, new Integer(618013), null); //$NON-NLS-1$
            pNdCmd = new PNode();
            pNdCmd.writeInt("cmd", 11, -1); //$NON-NLS-1$
            pNdCmd.writeString("dn",sObjDN,null); //$NON-NLS-1$

            // Get the object ID for the administrated object
            byte[] pByte = null;
            
            try {
                pByte = Config.claHlSet.hlGeneric(pNdCmd, null);
            // Check for 'Invalid Type' exception -> Version to low
            } catch (Exception e) {
                // Exception text containing 7111 gets a dedicated message and other exceptions are
                // shown as they are; in both cases pByte stays null, so the check below returns 0.
                if (e.toString().indexOf("7111") != -1) { //$NON-NLS-1$
                    szMsg = "Server could not handle command. Possibly the server version is to low ("
                            + e.toString() + ")."; //$NON-NLS-1$ //$NON-NLS-2$
                    Log.ds_log.m_log(null, 1000, szMsg, new Integer(618009), e);
                    MessageDialog.messageBox(this, res.getString("\u1000"), szMsg, 1);
                //other exception
                } else {
                    Log.ds_log.m_log(null, 1000, "Exception", new Integer(618010), e); //$NON-NLS-1$
                    MessageDialog.messageBox(this, res.getString("\u1000"), e.toString(), 1);
                }
            }
            
            // ID not in response
            if (pByte == null) {
                Log.ds_log.m_log(null, 1000,"pByte == null; pNdCmd " + pNdCmd.encode(), new Integer(618011), null); //$NON-NLS-1$
                Log.ds_log.m_log(null, 1000, "DN not found: " + sObjDN, new Integer(618012), null); //$NON-NLS-1$
                    MessageDialog.messageBox(this, res.getString("\u1000"), "DN not found: " + sObjDN, 1);
                    return 0;
                }
                
            // Extract the object ID
            pNdCmd = new PNode(pByte);
            sObjID = pNdCmd.readString("id", null); //$NON-NLS-1$

            
            if (sObjID == null) {
                Log.ds_log.m_log(null, 1000, "ID not in server response.", new Integer(618014), null); //$NON-NLS-1$
                MessageDialog.messageBox(this, res.getString("\u1000"), "ID not in server response.", 1);
                return 0;
            }

			// OK, there is an object and its ID
			szID = sObjID; 
		} 

		// Type
        cType = new char[1];
        try {
			// Why HlSetUtil ? Only to get type
			HlSetUtil claHlSetUtil = new HlSetUtil(Config.claHlSet);
			cType[0] = claHlSetUtil.getType(szID);
        } catch (Exception e) {
			Log.ds_log.m_log(null, 1000, "Exception.", new Integer(618015), e); //$NON-NLS-1$
        }
        szItemType = getTypeLabel(cType[0]);
		
		// DN
		szItemDN = (sObjDN.equals(""))?pNodeConnected.readString("dn", "unknown"): sObjDN; //$NON-NLS-1$ //$NON-NLS-2$
        
        // Server to display
		if (Config.pNodeConnected.attrExists("ishostip")) { //$NON-NLS-1$
            szConnServer = pNodeConnected.readString("ishostip", null); //$NON-NLS-1$
		}
		
		// Parameter for the other class
        pNdLogonSave = (PNode)pNodeConnected.clone();
        pNdLogonSave.writeBool("sysuser", false, true);
        pNdLogonSave.writeString("pw", null, null);
        if (pNdLogonSave.getExistingChild("projects") != null) {
            pNdLogonSave.delNode("projects");
        }
        if (pNdLogonSave.attrExists("#")) {
            pNdLogonSave.delAttr("#");
        }
        
        // Set the available projects/plugings in the display list
        if (setStartInfos() == -1) {
            // Problem in setting projects/plugins ==> disconnect from server
            if (Config.claHlSet != null)
                disconnectFromServer();
            return 0;
        }

        return 1;
    }

	/**
	 * Shows an internal error in a message box.
	 * @param iErrNr: ==> error code
	 * @param szShortMsg: ==> shortened error message
	 */
	private int internalError(int iErrNr, String szShortMsg) {
		// The message is a prefix, the error number, a separator and the optional short text; the
		// method always returns 1.
		szMsg = res.getString("\ub529") + String.valueOf(iErrNr) + res.getString("\u0201");
		if (szShortMsg != null) {
			szMsg += szShortMsg;
			szShortMsg = null;
        }
		Log.ds_log.m_log(null, 1000, "Internal Error: " + szMsg, new Integer(618016), null); //$NON-NLS-1$
		MessageDialog.messageBox(this, res.getString("\u1000"), szMsg, 1);
		return 1;
	}
    
	/**
	 * Error code and exception are written into the message box.
	 * @param iErrNr: ==> error code
	 * @param exc: ==> exception
	 */
    private int ExceptionOccured(int iErrNr, Exception exc) {
        Toolkit.getDefaultToolkit().beep();
        Toolkit.getDefaultToolkit().beep();

		szMsg = res.getString("\ub52a") + String.valueOf(iErrNr) + res.getString("\ub52b")	+ exc.toString();
		Log.ds_log.m_log(null, 1000, "Exception: " + szMsg, new Integer(618017), exc);
		MessageDialog.messageBox(this, res.getString("\u1000"), szMsg, 1);
		return 1;
    }

	/**
	 * Writes the available projects/plugins in a hashtable and displays them.
	 * 
	 * @return 1 was ok; -1 was not ok
	 */
	private int setStartInfos() {
        String szPseudoName = null;
        String szRealName = null;

		if (pNodeProjects != null) {
			// An empty project list names the user in a message and ends setup with -1.
			if (pNodeProjects.getNode("projects").getNodeCount() <= 0) {
				szMsg = res.getString("\ub538") + pNodeConnected.readString("user", "unknown") + res.getString("\ub539");
				Log.ds_log.m_log(null, 1000, szMsg, new Integer(618018), null);
				MessageDialog.messageBox(this, res.getString("\u1000"), szMsg, 1);
				return -1;
			}

			htProjNames_RealPseudo = new Hashtable();

			int iProCount = pNodeProjects.getNode("projects").getNodeCount();
			Enumeration enProjects = pNodeProjects.getNode("projects").enumNodes();

			// Sized for every project node; skipped entries leave null slots at the end, e.g. 5
			// nodes with 2 skipped leave slots 3 and 4 null.
			psAppli = new String[iProCount];

	        String sRealNameNogerman;
	        int iCounter = 0;
	        
	        while (enProjects.hasMoreElements()) {
				szPseudoName = (String) enProjects.nextElement();
				if (szPseudoName == null) {
					Log.ds_log.m_log(null, 900, "No szPseudoName", new Integer(618019), null);
					continue;
				}
				if (pNodeProjects.getNode("projects").getExistingChild(szPseudoName) == null) {
					Log.ds_log.m_log(null, 900, "No szPseudoName", new Integer(618019), null);
					continue;
				}

				// Wenn das Project visible auf false hat, überspringen wir es
				// !! 
				szRealName = HelperAWT.getProjectsName(pNodeProjects.getNode(
						"projects").getNode(szPseudoName), true);
				if (szRealName == null) {
					Log.ds_log.m_log(null, 900, "szRealName is null",
							new Integer(618020), null);
					continue;
				}

				if (!pNodeProjects.getNode("projects")
						.getNode(szPseudoName).readBool("visible", true)) {
					Log.ds_log.m_log(null, 500, "Product " + szRealName
							+ " shall be ignored", new Integer(618021), null);
					continue;
				}

				if (pNodeProjects.getNode("projects").getNode(szPseudoName)
						.readInt("type", 0) != 0) {
					Log.ds_log.m_log(null, 500, szRealName
							+ " is not a product -> will be ignored",
							new Integer(618022), null);
					continue;
				}

				// Da wir die Namen in der richtigen Reihenfolge abspeichern
				// wollen muessen wir hier abfangen wenn ein Eintrag fehlt.
				if (htProjNames_RealPseudo.containsKey(szRealName))
					continue;

				// The first pseudo name seen for a real name wins; later entries with the same
				// real name are skipped before reaching here.
				htProjNames_RealPseudo.put(szRealName, szPseudoName);
				psAppli[iCounter] = szRealName;
	            iCounter++;

	            // damit sich die Programme auch starten lassen, wenn sie in german oder nogerman vorliegen,
	            // fügen wir den nogerman Namen rein, falls er noch nicht existiert.
	            sRealNameNogerman = HelperAWT.getProjectsName(pNodeProjects.getNode(
	                    "projects").getNode(szPseudoName), false);
				// The other-language name maps to the same pseudo name so launchAppli resolves
				// either spelling; it is not listed and never replaces an existing key.
				if (!htProjNames_RealPseudo.containsKey(sRealNameNogerman)) {
					htProjNames_RealPseudo.put(sRealNameNogerman, szPseudoName);
	        }
	    }

	        psAppli = HelperAWT.compressStringArray(psAppli);

	        if (psAppli != null) {
	            // List rows are added in this sorted order, so a selected row index is also an
	            // index into psAppli.
	            HelperAWT.quicksort(psAppli, 0, psAppli.length - 1);
	    }

	        // Clear the old entires in list
	    MLAppli.clear();

			for (int i = 0; i < psAppli.length; i++) { 
				MLAppli.addCell(i, 0, psAppli[i]); 
	    }

			// With sAppliToStart, only a row with exactly that name is preselected, and none if it
			// is absent; otherwise row 0 is.
			if (sAppliToStart != null) {
				for (int i = 0; i < psAppli.length; i++) {
					if (psAppli[i].equals(sAppliToStart)) {
	                MLAppli.setSelectedRow(i);
	                    break;
	            }
	    }
	        } else {
				MLAppli.setSelectedRow(0);
			}

		} else {
			// Reached only when pNodeProjects is null.
			internalError(10075, res.getString("\ua000")); //$NON-NLS-1$
			return -1;
		}
		return 1;
	}

	/**
	 * Disconnects from the server
	 */
	private void disconnectFromServer() {

		try {
			HlSetsvc.hDisconnect(Config.claHlSet);
			// The HlSet reference is cleared only when the disconnect succeeds.
			Config.claHlSet = null;
		} catch (Exception exc) {
			szMsg = res.getString("\ub521") + exc.getMessage()
					+ res.getString("\ub522");
			Log.ds_log.m_log(null, 1000, szMsg, new Integer(618023), exc);
			MessageDialog.messageBox(this, res.getString("\u1000"), szMsg, 1);
		}
	}

	/**
	 * Load the class with the name given as parameter and start it. Set also
	 * the other starting parameter - id, dn, type of the object.
	 * 
	 * @param szClassName
	 *            - name of the class to start
	 * @param claHlSetConf
	 *            - HlSet for the GUI window
	 * @param cType
	 *            - type of the object (user, container, group, ...)
	 * @param szID
	 *            - id of the object
	 * @param bFrameExists -
	 *            if the GUI frame exists or not
	 * @return int: application was stopped or not
	 * 1: class was stopped; 100: Skip pop-up; -7: exception
	 */
	private int callOtherClass(String szClassName, HlSet claHlSetConf,
			char[] cType, String szID, boolean bFrameExists) {

		// Parameters for the plug-ins
		Frame tempFrame = myFrame;
		// Keys read by the plugin: actpoll is "Y" and launcher is 3 only for a direct start
		// without a frame; a list start sends "N" and 1.
		Hashtable htTrans = new Hashtable(); 
		// Polling only when no frame exists
		htTrans.put("actpoll", (bFrameExists) ? "N" : "Y");
		// DN of the entity
		htTrans.put("dn_of_ea_admin", szItemDN);
		// Type of the application
		htTrans.put("applet", (bApplication) ? "N" : "Y");
		// Installation directory
		if (szHOBPortal != null) {
			htTrans.put("installdir", szHOBPortal);
		}
		// Application start / double click / command line
		htTrans.put("launcher", new Integer(((bFrameExists)?1:3)));

		htTrans.put("dn", szItemDN);

        // Plugin started from MMC
        if (Config.bFromMMC) {
            // From MMC the plugin gets its own new Frame instead of myFrame, plus the nomodal
            // flag.
            htTrans.put("nomodal", "y");
            htTrans.put("fromMMC", true);
            tempFrame = new Frame();
        }
            
		HelperAWT.centerCompToScreen(myFrame);
		try {
			// The class must implement Sat and have a public no-argument constructor; any failure
			// to load, create or cast it ends in ExceptionOccured and -7.
			Class satClass = Class.forName(szClassName);
            Character cTemp = new Character(cType[0]);
			
            Sat sat = (Sat)satClass.newInstance();
            
            // Do we have to set the portal dB
            String sBasepath = pNdLogonSave.readString("basepath", ".");
            // When ctype is 0 and basepath is still ".", the portal database path is derived from
            // the install directory; it is joined without a separator, so "/opt/p/" gives
            // "/opt/p/portal.db".
            if ((pNdLogonSave.readInt("ctype", 0) == 0) && (sBasepath.equals("."))) {
				String sTmp = szHOBPortal + "portal.db";
                Log.ds_log.m_log(null, 800, "basepath set to " + sTmp, new Integer(618024), null);
                pNdLogonSave.writeString("basepath", sTmp, ".");
            }
            
			int iRet = sat.cfg(tempFrame, szID, cTemp, claHlSetConf, pNdLogonSave, htTrans);
			
			if (iRet == 1234)
				MessageDialog.messageBox(this, res.getString("\u1000"), res
						.getString("\ub570"), 1);

			// Every result except 100 becomes 1, so callers see only 1, 100 or -7.
			iRet = (iRet == 100) ? 100 : 1;
			return iRet;
		} catch (Exception exc) {
			ExceptionOccured(10021, exc);
			return -7;
		}
	}

	/**
	 * Converts the type from char to String - in the corresponding language
	 * 
	 * @param cType -
	 *            type to convert
	 * @return String representing the object type
	 */
	private String getTypeLabel(char cType) {

		// '0' is reported as an internal error; any other unknown character returns null silently.
		if (cType == '0') 
		{
			internalError(10051, res.getString("\ua000")); //$NON-NLS-1$
			return null;
		}

		if (cType == 'o') 
		{
			return res.getString("\u01a0"); //$NON-NLS-1$
		}

		if (cType == 'c') { 
			return res.getString("\u01a1"); //$NON-NLS-1$
		}

		if (cType == 'g') { 
			return res.getString("\u01a2"); //$NON-NLS-1$
		}

		if (cType == 'u') { 
			return res.getString("\u01a3"); //$NON-NLS-1$
		}

		if (cType == 'b') { 
			return res.getString("\u01a4"); //$NON-NLS-1$
		}
		return null;
	}
    
	/**
     * Icon load
	 * 
     * @return Image if found, null otherwise
     */
    private Image loadIcon() {
		try {
            InputStream in = CHM.getResourceAsStream(this.getClass(), "hob/img/EAConfig32.png");
            
            // Without the resource the frame keeps its default icon.
            if (in == null) {
                System.err.println();
                Log.ds_log.m_log(null, 800, "Image not found: " + "hob/img/EAConfig32.png", new Integer(618025), null);
                return null;
			}

            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            
            return Toolkit.getDefaultToolkit().createImage(buffer);

		} catch (Exception e) {

            Log.ds_log.m_log(null, 800, "Cannot read image: " + "hob/img/EAConfig32.png", new Integer(618026), e);
			return null;
		}
	}

	/**
	 * Start the corresponding class of the project
	 * 
	 * @param szRealProName
	 *            name of the project (name as it is real seen, not the
	 *            technical name)
	 * @param bFrameExists
	 *            if the GUI frame exists or not
	 */
	private void launchAppli(String szRealProName, boolean bFrameExists) {
		int iRet;
		String szClassName = null;
		// A direct start class bypasses the project lookup, so szRealProName is then ignored.
		if (Config.str_direct_start_class != null) // from commandline or web page
		{
		    szClassName = Config.str_direct_start_class;
		} 
		else 
		{
		    // Real name to pseudo name first; failing that, the name itself is accepted when a
		    // project node of that name exists.
		    String szProdShort = (String) htProjNames_RealPseudo.get(szRealProName);
	    //  check that the row is not empty
		if (szProdShort == null) 
		    {
		    PNode ds_project = pNodeProjects.getNode("projects").getExistingChild(szRealProName); //$NON-NLS-1$
		    if (ds_project == null) 
		        {
			// 10010----------------------------------------------------------------------------------------
			    internalError(10010, res.getString("\ua103") + szRealProName); // Application could not be found.
			// end 10010----------------------------------------------------------------------------------------
			    return;
			    }
		    szProdShort = szRealProName;
			}

		if (pNodeProjects.getExistingChild("projects") != null) { //$NON-NLS-1$
			if (pNodeProjects.getNode("projects").getExistingChild(szProdShort) != null) { //$NON-NLS-1$
				szClassName = pNodeProjects.getNode("projects").getNode(szProdShort).readString("classname", null); //$NON-NLS-1$
			}
			}

		// Also reached when the projects node is missing, or the project has no classname
		// attribute.
		if (szClassName == null) {
				Log.ds_log.m_log(null, 900, szProdShort +
				"  " + szRealProName, new Integer(618027), null); //$NON-NLS-1$
			// 10005------------------------------------------------------------------------------------------
				internalError(10005, "Attribute 'classname' is empty for project " + szRealProName); // no classname set.
			// end 10005------------------------------------------------------------------------------------------
			return;
		}
	        }
	    
	    // The plugin call is synchronous, so the wait cursor stays until it returns.
	    myFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Call the class
		iRet = callOtherClass(szClassName, Config.claHlSet, cType, szID, bFrameExists);
		myFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		try {
			// The frame is iconified after the plugin returns unless it answered 100, including
			// after an exception (-7).
			if (iRet != 100) {
				myFrame.setState(Frame.ICONIFIED);
			}
		} catch (Exception e) {
			Log.ds_log.m_log(null, 1000, "Exception", new Integer(618028), e); //$NON-NLS-1$
		}
	}

	
	/**
	 * Filter for the file list.<br>
	 * Allowed extension is <code>.hxml</code>.
	 * 
	 * @param dir -
	 *            directory
	 * @param strName -
	 *            name of the directory entry to check
	 * 
	 * @return true directory entry shall be shown, false directory entry
	 *         shall not be shown
	 */
	public synchronized boolean accept(File dir, String strName) {

        // Directories are always accepted; files only with a case-sensitive ".hxml" ending.
        File fTest = new File(dir.toString() + File.separator + strName);
		if (fTest.isDirectory())
			return true;

		return strName.endsWith(".hxml");
	}

// ********************** Listen Socket ********************** //	
	
	/**
	 * Server socket listens to MMC plugin calls
	 */
	public void run() {
		
		DataInputStream inS = null;
		int iml_1;
		int iml_2;
		int iml_3;
		String configElement;
		String elementType;
		char sepChar;
		ServerSocket sSerSock;
		try {
			// Only loopback clients can connect, on the fixed port 13280 with a backlog of 50. If
			// binding fails the thread ends and no MMC request is handled for the rest of the run.
			sSerSock = new ServerSocket(13280, 50, InetAddress.getLoopbackAddress());
		} catch (Exception e) {
			Log.ds_log.m_log(null, 1000, "Cannot create listen socket.", new Integer(618030), e);
			return;
		}
		while (true) {
			try {
				Socket socket = sSerSock.accept();
				inS = new DataInputStream(socket.getInputStream());
			} catch (Exception e) {
				Log.ds_log.m_log(null, 1000, "Cannot create listen socket.", new Integer(618031), e);
			}
			
			// receive data
			PNode mainPnode = receive(inS);
			
			// check result
			if (mainPnode == null) {
				Log.ds_log.m_log(null, 900, "Invalid data received", new Integer(618032), null);
				continue;
			}
			
			// get subnode
			PNode subPnode = mainPnode.getNode("AD_mgmt");
			
			// read element
			configElement = subPnode.readString("user_path", "");
			Log.ds_log.m_log(null, 800, "element: " + configElement, new Integer(618033), null);
			
			// check ldap string
			sepChar = ' ';
			if (configElement.length() > 0 && configElement.charAt(0) == '"')
				sepChar = '"';
			iml_1 = configElement.indexOf(LDAPPreHeader);
			if (iml_1 == -1) {
				Log.ds_log.m_log(null, 900, "Invalid user path" + configElement, new Integer(618034), null);
				continue;
			}
			
			// check type
			iml_1 = iml_1 + LDAPPreHeader.length();
			iml_2 = configElement.indexOf(sepChar, iml_1);
			if (iml_2 == -1) {
				Log.ds_log.m_log(null, 900, "Invalid user path" + configElement, new Integer(618034), null);
				continue;
			}
			elementType = configElement.substring(iml_2 + 1);
			elementType = elementType.trim();
			// The type words are compared case-sensitively except domainDNS; an unmatched word
			// keeps the previous cType[0].
			if (elementType.equals("user"))
				cType[0] = 'u';
			if (elementType.equals("container") || elementType.equals("organizationalUnit"))
				cType[0] = 'c';
			if (elementType.equals("domain") || elementType.equalsIgnoreCase("domainDNS"))
				 cType[0] = 'o';
			if (elementType.equals("group"))
				cType[0] = 'g';
			if (elementType.equals("hobgateway"))
				cType[0] = 'b';

			// get ldap path
			iml_3 = configElement.indexOf("/", iml_1);
			
			// put to manager
			szID = configElement.substring(iml_3 + 1, iml_2);
			// Locale.ENGLISH keeps locale-specific case rules, such as the Turkish dotless i, out
			// of the ID.
			szID = szID.toLowerCase(Locale.ENGLISH);
			szItemType = getTypeLabel(cType[0]);
			mainLabel.setText(res.getString("\u100e") + szItemType + " \"" + szID + "\"" + res.getString("\u100f"));
			
			// switch off OnTop
			myFrame.setExtendedState(Frame.NORMAL);
			setVisible(true);
			myFrame.setVisible(true);
		}
	}
	
	/**
	 * Read a length-prefixed message from the MMC server socket
	 *
	 * @param inS
	 *            DataInputStream of the socket
	 * @return PNode parsed data
	 */
	private PNode receive(DataInputStream inS)	{
		byte[] by_Temp = null;
		int i_RecBufLen;
		int i_RecBufMax;
		int iRec;
		int iRecMax;
		try
		{
			// read 4 byte length
			byte[] by_RecBuffer = new byte[4];
			// Loops until all 4 length bytes have arrived; end of stream or a zero-byte read
			// yields null.
			for (iRec = 0; iRec < 4; iRec += i_RecBufLen)
			{
				iRecMax = 4 - iRec;
				if (inS == null)
					return null;
				i_RecBufLen = inS.read(by_RecBuffer, iRec, iRecMax);
				if (i_RecBufLen <= 0)
					return null;
			}
			
			// get message length
			int iMsgLen = HlSet.readIntFromHOBHeader(by_RecBuffer, 0);
			// a message of the MMC plug-in is small: refuse a length that none has
			if (iMsgLen < 0 || iMsgLen > 0x100000)
				return null;
			
			// create byte space
			by_Temp = new byte[iMsgLen];
			
			// read all data
			i_RecBufMax = iMsgLen;
			// Reads until exactly iMsgLen bytes have arrived; the cap above is 1,048,576 bytes,
			// and a length of 0 skips the loop and parses an empty array.
			for (iRec = 0; i_RecBufMax > iRec; iRec += i_RecBufLen)
			{
				iRecMax = i_RecBufMax - iRec;
				i_RecBufLen = inS.read(by_Temp, iRec, iRecMax);
				if (i_RecBufLen <= 0)
					return null;
			}
			
			Log.ds_log.m_trace(null, "Received:", by_Temp); //$NON-NLS-1$

			// A parse failure is caught below and returns null, so run() skips the message.
			return new PNode(by_Temp);
		}
		catch (Exception e){
			Log.ds_log.m_log(null, 1000, "Exception during receive", new Integer(618040), e);//$NON-NLS-1$
			return null;
		}
	}
}
