package hob.wsp.wol;

import hob.comm.netjni;
import hob.hlc.HlSet;
import hob.hlc.objects.entry_dod;
import hob.hlc.objects.section_dod;
import hob.hlc.utilc.GridBagConstraintsHOBc;
import hob.hlc.utilc.HelperAWT;
import hob.tools.CHM;
import hob.tools.MessageDialog;
import hob.tools.PNode;
import hob.tools.logging.Log;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.MaskFormatter;

public class JDWoL extends JDialog implements ActionListener, KeyListener, WindowListener
{
	/**
	 * Filled by getDialogValues from the text fields before a test or a save.
	 */
	public String      m_sIPAddress;
	public String      m_sPort;
	public String      m_sMACAddress;
	public String      m_sWait;
	
	public String      sMsgTtl;
	private String     sHostAddress = "localhost";
	public ResourceBundle res;
	
	private Frame    parent;
	private String   m_sConfigurationFile;
	private HlSet    classHlSet;      // Reference to the class which should be read or written
	private String   sID;             // ID of this configuration
	private boolean  bStartedByConfig; // Shall it configure a single service?
	private PNode    pnInfo;         // The parsed configuration object
	public  netjni   netjni = null;
	public  boolean  m_bError = false;
	
	
	/** Creates the Wake-on-LAN dialog */
	public JDWoL(Frame  parent,   // The over the configuration frozen parent
				 HlSet  claHlSet,    // The over the configuration frozen parameter
				 String sID,      // the over the configuration frozen identification
				 boolean bStartedByConfig,// Started by a configuration dialog
				 boolean bApplet)    // Started from a "standalone window" from an applet
	{
		super(parent);
		
		// Save the over the configuration frozen parameters in class vars
		this.parent = parent;
		classHlSet = claHlSet;
		this.sID = sID;
		this.bStartedByConfig = bStartedByConfig;
		m_sConfigurationFile = "hobj";
		
		// On this early return initComponents never runs, so the components stay null. Callers
		// must check m_bError before showing the dialog.
		if (claHlSet == null || sID == null)
		{
			Log.ds_log.m_log(null,  1000, "claHlSet = null or sID = null!",
							  new Integer(1), null);
			m_bError = true;
			return;
		}
		
		String sResToLoad = "hob.wsp.wol.res." + "RcWol";
		try
		{
			res = CHM.getResourceBundle(sResToLoad, null);
		}
		catch(MissingResourceException mResExcp)
		{
			Log.ds_log.m_log(null,  1000, "No resources ("+sResToLoad+") found.",
							  new Integer(9), mResExcp);
		}
		sMsgTtl  = res.getString("\u9300");
					
				
		// Get the initial values for the dialog from the configuration
		pnInfo = getDODConfiguraton();
			
		// netjni must be loaded before initComponents, which adds the notice label and disables
		// the buttons that need it while netjni is null. It must also be loaded before
		// getRemoteNetworkInterface below.
		try
		{
			if (CHM.loadNative(getClass(),"netjni",4) == -1)
			{
				Log.ds_log.m_log(null,  1000, "download of netjni.dll failed. (CHM.loadNative)",
								  new Integer(8), null);
				netjni = null;
			}
			else
				netjni = new netjni(CHM.m_OurHome);
		}
		catch (Throwable e)  // This expression catches also Errors e.g. LinkageError ...
		{
			Log.ds_log.m_log(null,  1000, "Throwable",
							  new Integer(100), e);
			MessageDialog.messageBox(this,
			                         sMsgTtl,
			                         "netjni.dll not found \n" + e,
			                         1);
		}
		
		// The host is only asked for when the dialog runs on its own and the configuration has no
		// IPAddress.
		if (!bStartedByConfig    // Was the dialog not started by a configuration?
				&& pnInfo != null)
		{
			// Try to find the IP address defined in the configuration
			sHostAddress = pnInfo.readString("IPAddress", "");
			if (sHostAddress == null || sHostAddress.length() == 0)
			{
				JDHostName DlgHostName = new JDHostName(parent,
														true,
														this);
				DlgHostName.setVisible(true);
				// Any result other than 1 from the host name dialog abandons this dialog and marks
				// it as failed.
				if (DlgHostName.iButtonHostName != 1) {
					dispose();
					m_bError = true;
					return;
				}
				else {
					sHostAddress = DlgHostName.sHostName;
					String sMacAddress = getRemoteNetworkInterface(sHostAddress);
					
					// Store the chosen host and its MAC address
					if (pnInfo != null) {
						// These writes only change the in-memory pnInfo, which addNotify then uses
						// to fill the fields. They are saved only when OK is pressed.
						pnInfo.writeString("IPAddress", sHostAddress, "");
						pnInfo.writeString("MACAddress", sMacAddress, "");
					}
				}
			}
		}   // if (!bStartedByConfig)
		
		initComponents();
		
		// btLocalValues and btGetMacAddress share grid cell (2,1), so exactly one of them is
		// hidden here depending on how the dialog was started.
		if (bStartedByConfig)
		{
			btTest.setVisible(false);
			btGetMacAddress.setVisible(false);
		}
		else
		{
			btLocalValues.setVisible(false);
		}   	
	}   //  constructor  JDWoL
	
	@Override
	public void addNotify()
	{
		setLocation(250, 100);
		
		setTitle(sMsgTtl);
		labIPAddress.setText ( res.getString("\u9301") );
		labPort.setText      ( res.getString("\u9302") );
		labMACAddress.setText( res.getString("\u9303") );
		labWait.setText      ( res.getString("\u9304") );
		labSeconds.setText   ( res.getString("\u9313") );
		btDefaultPort.setText( res.getString("\u9306") );
		btGetMacAddress.setText ( res.getString("\u9309") );
		
		if (bStartedByConfig)
 			btLocalValues.setText ( res.getString("\u9305") );
		else
 			btLocalValues.setText ( res.getString("\u9324") );
		
		btCancel.setText     ( res.getString("\u9308") );
		btHelp.setText       ( res.getString("\u9310") );
		
		// Overwritten below by the stored IPAddress whenever a configuration exists.
		txtIPAddress.setText(sHostAddress);
			
		// Initialise the dialog with values from hobj:
		if (pnInfo != null)
		{
			// IPAddress, Port, MACAddress, Wait
			txtIPAddress.setText(pnInfo.readString("IPAddress", ""));
			// Missing keys fall back to port 3389 and a delay of 90 seconds. Without a
			// configuration the initComponents values stay, including a wait of 180.
			txtPort.setText    (pnInfo.readString("Port", "3389"));
			txtMACAddress.setText(pnInfo.readString("MACAddress", ""));
			txtWait.setText    (pnInfo.readString("DelayTime", "90"));
		}
		// The labels are set before the peer is created, so the packed size already fits the
		// localized texts.
		super.addNotify();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
	
		pnlValues = new javax.swing.JPanel();
		labIPAddress = new javax.swing.JLabel();
		txtIPAddress = new javax.swing.JTextField();
		labPort = new javax.swing.JLabel();
		labMACAddress = new javax.swing.JLabel();
		labWait = new javax.swing.JLabel();
		btLocalValues = new javax.swing.JButton();
		btDefaultPort = new javax.swing.JButton();
		labSeconds = new javax.swing.JLabel();
		// 'H' accepts one hex digit per position. The '*' masks below are limited to digits and
		// space by createFormatter, so the wait field holds at most 999.
		txtMACAddress = new JFormattedTextField(createFormatter("HH-HH-HH-HH-HH-HH"));
		txtPort = new JFormattedTextField(createFormatter("******"));
		txtWait = new JFormattedTextField(createFormatter("***"));
		btGetMacAddress = new javax.swing.JButton();
		pnlButtons = new javax.swing.JPanel();
		btOK = new javax.swing.JButton();
		btCancel = new javax.swing.JButton();
		btHelp = new javax.swing.JButton();
		btTest = new javax.swing.JButton();
	
		
		getContentPane().setLayout(new java.awt.GridBagLayout());
	
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(" ");
		pnlValues.setLayout(new java.awt.GridBagLayout());
	
		pnlValues.setBorder(new javax.swing.border.TitledBorder(""));
		pnlValues.setRequestFocusEnabled(false);
		labIPAddress.setText(res.getString("\u9301"));
	
		pnlValues.add(labIPAddress, new GridBagConstraintsHOBc(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 0), 0, 0));
	
		txtIPAddress.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				txtIPAddressActionPerformed(evt);
			}
			
		});
	
		pnlValues.add(txtIPAddress, new GridBagConstraintsHOBc(1, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 5, 10), 0, 0));
	
		pnlValues.add(labPort, new GridBagConstraintsHOBc(0, 2, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 10, 5, 0), 0, 0));
	
		pnlValues.add(labMACAddress, new GridBagConstraintsHOBc(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
	
		pnlValues.add(labWait, new GridBagConstraintsHOBc(0, 3, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 10, 5, 0), 0, 0));
	
		// If there is no netjni.dll, MacAddress and Ping can't be done.
		// So we tell it to the user.
		if (netjni == null)
		{
			//<html> is necessary for displaying this as multi line
			JLabel lab_Msg = new JLabel();
			// The HTML wrapper lets the label wrap over several lines.
			lab_Msg.setText("<html>" + res.getString("\u9314") + "</html>");
			
			pnlValues.add(lab_Msg, new GridBagConstraintsHOBc(0, 4, 3, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(25, 10, 0, 10), 0, 0));
		}
	
		// Button "Get local values"
		btLocalValues.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		
		btLocalValues.setText(res.getString("\u9305"));
	
		btLocalValues.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btLocalValues.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onClickLocalValues(evt);
			}
			
		});
	
		pnlValues.add(btLocalValues, new GridBagConstraintsHOBc(2, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));
	
		// Set the font to Dialog/12
		btDefaultPort.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		
		btDefaultPort.setText("Standard Port");
	
		btDefaultPort.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btDefaultPort.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onClickDefaultPort(evt);
			}
			
		});
	
		pnlValues.add(btDefaultPort, new GridBagConstraintsHOBc(2, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));
	
		labSeconds.setText(res.getString("\u9313"));
	
		pnlValues.add(labSeconds, new GridBagConstraintsHOBc(2, 3, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
	
		txtMACAddress.setText("00-00-00-00-00-00");
		txtMACAddress.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				txtMACAddressActionPerformed(evt);
			}
			
		});
	
		pnlValues.add(txtMACAddress, new GridBagConstraintsHOBc(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	
		txtPort.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtPort.setText("3389");
		txtPort.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				txtPortActionPerformed(evt);
			}
			
		});
	
		pnlValues.add(txtPort, new GridBagConstraintsHOBc(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	
		txtWait.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		txtWait.setText("180");
		pnlValues.add(txtWait, new GridBagConstraintsHOBc(1, 3, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	
		// Set the font to Dialog/12
		btGetMacAddress.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		
		btGetMacAddress.setText(res.getString("\u9309"));
	
		btGetMacAddress.setActionCommand("btGetMACAddress");
	
		btGetMacAddress.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btGetMacAddress.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btGetMacAddressActionPerformed(evt);
			}
			
		});
	
		pnlValues.add(btGetMacAddress, new GridBagConstraintsHOBc(2, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));
	
		// If not possible to load netjni, several buttons can't be realized.
		// So we disable them here.
		if (netjni == null)
		{
			btGetMacAddress.setEnabled(false);
		}
	
		getContentPane().add(pnlValues, new GridBagConstraintsHOBc(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	
		btOK.setText("OK");
	
		btOK.setActionCommand("btOK");
	
		btOK.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btOK.setMaximumSize(new java.awt.Dimension(40, 23));
		
		btOK.setMinimumSize(new java.awt.Dimension(30, 23));
		
		btOK.setPreferredSize(new java.awt.Dimension(60, 23));
		
		btOK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onClickOK(evt);
			}
			
		});
	
		pnlButtons.add(btOK);
	
		btCancel.setActionCommand("btCancel");
	
		btCancel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btCancel.setText(res.getString("\u9308"));
	
		btCancel.setMaximumSize(new java.awt.Dimension(90, 23));
		
		btCancel.setMinimumSize(new java.awt.Dimension(75, 23));
		
		btCancel.setPreferredSize(new java.awt.Dimension(75, 23));
		
		btCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onClickCancel(evt);
			}
			
		});
	
		pnlButtons.add(btCancel);
	
		btHelp.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btHelp.setText(res.getString("\u9310"));
		
		btHelp.setMaximumSize(new java.awt.Dimension(50, 23));
		btHelp.setMinimumSize(new java.awt.Dimension(40, 23));
		btHelp.setPreferredSize(new java.awt.Dimension(40, 23));
		btHelp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onClickHelp(evt);
			}       
		});
	
		pnlButtons.add(btHelp);
	
		btTest.setText("Test...");
	
		btTest.setActionCommand("Test ...");
	
		btTest.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		btTest.setPreferredSize(new java.awt.Dimension(45, 23));
		
		btTest.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btTestActionPerformed(evt);
			}
			
		});

		// If not possible to load netjni, several buttons can't be realized.
		// So we disable them here.
		if (netjni == null)
			btTest.setEnabled(false);
	
		pnlButtons.add(btTest);
	
		getContentPane().add(pnlButtons, new GridBagConstraintsHOBc(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	
		pack();
}

void txtIPAddressActionPerformed(java.awt.event.ActionEvent evt) {
}

void btGetMacAddressActionPerformed(java.awt.event.ActionEvent evt)
{
	if (netjni == null) {
		MessageDialog.messageBox(this,
		                         res.getString("\u9350"),
		                         res.getString("\u9351"),
		                         1);
		return;
	}
	
	String sIPAddress = txtIPAddress.getText();
	
	// Check the existance of the remote host with ping:
	
	// Change cursor to hourglass
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
	// Ping runs on the calling thread, so the wait cursor covers a blocking call. A return value
	// of 0 means the host answered.
	int iRet = netjni.Ping(sIPAddress);
	
	// Restore cursor to default
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	
	// Notify about wrong host
	if (iRet != 0)
	{
		String sMsg = res.getString("\u9318");
		MessageDialog.messageBox(this,
		                         sMsgTtl,
		                         sMsg + sIPAddress,
		                         1);
		return;
	}
	
	// Read netwoork info from remote system
	String sMacAddress = getRemoteNetworkInterface(sIPAddress);
	
	// Store gathered info
	if ( sMacAddress != null )
		txtMACAddress.setText(sMacAddress);
	else
	{
		MessageDialog.messageBox(this,
		                         sMsgTtl,
		                         res.getString("\u9343"), // Failure gathering mac address
		                         1);
		return;
	}
} //btGetMacAddressActionPerformed

void txtPortActionPerformed(java.awt.event.ActionEvent evt)
{
}


void btTestActionPerformed(java.awt.event.ActionEvent evt)
{
	// Get the actual values of the dialog
	getDialogValues();
	
	JDTest DlgTest = new JDTest(parent,
									true,
									this);
	
	DlgTest.setVisible(true);
} //btTestActionPerformed

void txtMACAddressActionPerformed(java.awt.event.ActionEvent evt)
{
}

void onClickHelp(java.awt.event.ActionEvent evt) {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
	CHM.showDoc(res, "DlgWOL.html");
	
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

void onClickCancel(java.awt.event.ActionEvent evt)
{
	// Closes without writing anything back to the configuration.
	dispose();   // Close the dialog
	return;   // Do nothing
}

void onClickOK(java.awt.event.ActionEvent evt)
{
	String[] psArg = { m_sConfigurationFile };
	
	// Write the actual values of the dialog
	
	// Get actual info of the dialog
	getDialogValues();
	
	byte[][]  bybySave  = new byte[1][];
	// The MAC address is written with colons as separators
	String sText = "INETA=" + m_sIPAddress + ":" + m_sPort + " ";
	String sMAC_KB = m_sMACAddress.replace('-', ':');
	sText += "MACADDR=" + sMAC_KB + " ";
	sText += "WAITCONN=" + m_sWait;
	
	// Save with xStream serialization
	section_dod dsl_section_dod = new section_dod();
	// Port and wait must parse as decimal integers here. The trim in getDialogValues removes the
	// padding spaces left by the masked fields.
	entry_dod dsd_entry_dod = new entry_dod(m_sIPAddress,
	                                         m_sIPAddress,
											 m_sMACAddress, 
											 Integer.parseInt(m_sPort), 
											 Integer.parseInt(m_sWait), 
											 sText, 
											 false);
	dsl_section_dod.add(dsd_entry_dod);
	
	String str_xml_dod = section_dod.m_get_xstream().toXML(dsl_section_dod);
	if (str_xml_dod == null)
	{
		Log.ds_log.m_log(null,  1000, "str_xml_dod == null",
		                  new Integer(5), null);
		return;
	}
	bybySave[0] = str_xml_dod.getBytes();
	
	try
	{
		// Written under the same file tag that getDODConfiguraton reads, so the next open shows
		// these values.
		classHlSet.putfiles(sID,
		                    psArg,    // Array with file tags to write
		                    bybySave); // Array with file data to write
	}
	catch(Exception e)
	{
		Log.ds_log.m_log(null,  1000, "Exception",
		                  new Integer(101), e);
		return;
	}
	
	// Only check the connection if this dialog is started from configuration
	if (bStartedByConfig)
	{
		// Check and notify result of the connection
		if (checkConnection(m_sIPAddress, m_sPort) == false)// Service isn't running
			MessageDialog.messageBox(this,
			                         sMsgTtl,
			                         res.getString("\u9315"),
			                         1);
	}
	dispose();
}   //onClickOK
	
void getDialogValues()
{
	m_sIPAddress = txtIPAddress.getText();
	m_sPort      = txtPort.getText().trim();
	// The default 3389 matches onClickDefaultPort and addNotify.
	if (m_sPort.length() == 0) m_sPort = "3389";   // an empty field takes the default, as a setting without it
	m_sMACAddress = txtMACAddress.getText();
	m_sWait      = txtWait.getText().trim();
	// An empty wait field falls back to 90 seconds, the same default addNotify uses.
	if (m_sWait.length() == 0) m_sWait = "90";
} // getDialogValues

void onClickLocalValues(java.awt.event.ActionEvent evt) {
	getInfofromNetworkInterface();
}

void onClickDefaultPort(java.awt.event.ActionEvent evt) {
	txtPort.setText("3389");
}
	
private javax.swing.JButton btCancel;
private javax.swing.JButton btDefaultPort;
private javax.swing.JButton btGetMacAddress;
private javax.swing.JButton btHelp;
private javax.swing.JButton btLocalValues;
private javax.swing.JButton btOK;
private javax.swing.JButton btTest;
private javax.swing.JPanel pnlValues;
private javax.swing.JPanel pnlButtons;
private javax.swing.JLabel labIPAddress;
private javax.swing.JLabel labMACAddress;
private javax.swing.JLabel labPort;
private javax.swing.JLabel labSeconds;
private javax.swing.JLabel labWait;
private javax.swing.JTextField txtIPAddress;
private javax.swing.JFormattedTextField txtMACAddress;
private javax.swing.JFormattedTextField txtPort;
private javax.swing.JFormattedTextField txtWait;

void getInfofromNetworkInterface()
{
	String  sIPAddressDN = null;
	String  sIPAddress, sMAC;
	int     iCount = 0;
	int     ixSelected = 0;
	
	if (netjni == null) {
		MessageDialog.messageBox(this,
		                         res.getString("\u9350"),
		                         res.getString("\u9351"),
		                         1);
		return;
	}
	// Create list with Network adapters
	String[] sarAdapters = netjni.getLanAdapters();
	
	if (sarAdapters == null)
	{
		// Nothing found 
		MessageDialog.messageBox(this, sMsgTtl, "No adapters found.",
		                         1);
		return;
	}
	
	// Count of adapters:
	int cAdapters = sarAdapters.length / 3;
	
	String[] sarAdapterTitle = new String[cAdapters];
	
	Log.ds_log.m_log(null, 800, "cAdapters = " + cAdapters,
					 new Integer(6), null);
	
	for (iCount = 0; iCount < cAdapters; iCount ++)
		sarAdapterTitle[iCount] = sarAdapters[iCount * 3];
	
	if (cAdapters == 0)
	{
		MessageDialog.messageBox(this, sMsgTtl, "No adapters found.",
		                         1);
		return;
	}
	
	// ---- DIALOG: ----------------------
	// Let the end-user the chance to select
	// one LAN adapter; if only one is detected
	// that one will be selected automatic
	// -----------------------------------
	if (cAdapters > 1)
	{
		JDWoLAdapters listDlgAdapters = new JDWoLAdapters(parent, true, sarAdapterTitle);
		listDlgAdapters.setVisible(true);
		ixSelected = listDlgAdapters.iSelected;
		// ---- End Dialog adapter ------------
	}
	// Retrieve IP address of this adapter:
	sIPAddress = sarAdapters[ixSelected * 3 + 2];
	
	// Retrieve domain name of this address
	try
	{
		// If the reverse lookup fails, the exception is swallowed and sIPAddressDN stays null, so
		// the raw adapter IP is shown instead of a name.
		InetAddress myInetAddr = InetAddress.getByName(sIPAddress);
		sIPAddressDN = myInetAddr.getHostName();
	}
	catch (Exception e) {}
	
	if (sIPAddressDN != null)
		txtIPAddress.setText(sIPAddressDN);
	else
		txtIPAddress.setText(sIPAddress);
	// Retrieve MAC address of this adapter
	sMAC = sarAdapters[ixSelected * 3 + 1];
	txtMACAddress.setText(sMAC);
	return;
}   // getInfofromNetworkInterface

String getRemoteNetworkInterface(String sHostName)
{
	// Returns "" without querying when netjni is missing. Otherwise the result comes from netjni
	// as it is and may be null.
	if (netjni == null) {
		MessageDialog.messageBox(this,
		                         res.getString("\u9350"),
		                         res.getString("\u9351"),
		                         1);
		return "";
	}
			 
	return netjni.getMACAddress(sHostName);
} //getRemoteNetworkInterface

/** Reads the Wake-on-LAN configuration and returns it as PNode.
 * Returns null if the configuration could not be retrieved.
 */
PNode getDODConfiguraton() {
	// Open the  object and get the info
	String[] sarFileToGet = { m_sConfigurationFile };
	int[]  piMethod = { 0 };
	PNode[] pNodeRequired = new PNode[ sarFileToGet.length ];
	try {
		
		Vector[] VecR =  classHlSet.getfiles(sID,
		                                     sarFileToGet,   // Files to read
		                                     piMethod); // Method to transfer
		if (VecR == null)
		{
			Log.ds_log.m_log(null, 1000,
			                 "Error read WoL-Configuration: didn't get a Vector from " + m_sConfigurationFile,
			                 new Integer(2), null);
			return null;
		} // if
		else
		{
			int i = VecR.length;
			byte[][] by_Vec = new byte[i][];
			
			// The configuration is returned as byte[]
			by_Vec[0] = (byte[])VecR[0].elementAt(2);
		
			// Detect the format of the stored configuration
			if (by_Vec[0] != null)
			{
				String str_data = new String(by_Vec[0], "UTF8");
				
				int in_pos_start = str_data.indexOf("__.");
				int in_pos_end = str_data.indexOf("/__.");

				// very old format, parsed manually from <root to </root>
				int in_pos_start_very_old = str_data.indexOf("<root");
				int in_pos_end_very_old = str_data.indexOf("</root>");
				
				// Format detection order matters. Data with both "__." markers is read as a PNode
				// even if it also contains "<root" tags. Only data with neither marker pair
				// reaches the XStream parser.
				if (in_pos_start != -1 && in_pos_end != -1)
				{
					Log.ds_log.m_log(null, 800, "Old file format detected.",  
					                  new Integer(13), null);
			
					// old format stored as PNode
					pNodeRequired[0] = new PNode(by_Vec[0]);				
				}
				// very old format, parsed manually from <root to </root>
				else if (in_pos_start_very_old != -1 && in_pos_end_very_old != -1)
				{					
					// Values are copied into a fresh PNode under the same keys the other branches
					// use, so addNotify reads all three formats the same way.
					String str_mac = HelperAWT.m_simple_parsing_invalid_dod( 
							str_data,
							"MACAddress=\"",
							"localhost"
							);
						
					String str_ip = HelperAWT.m_simple_parsing_invalid_dod(
							str_data,
							"IPAddress=\"",
							""
							);

					String str_delay = HelperAWT.m_simple_parsing_invalid_dod(
							str_data,
							"DelayTime=\"",
							"90"
							);

					String str_port = HelperAWT.m_simple_parsing_invalid_dod(
							str_data,
							"Port=\"",
							"3389"
							);
					
					PNode ds_pnode = new PNode();
					
					ds_pnode.writeString("IPAddress", str_ip, "");
					ds_pnode.writeString("Port", str_port, "");
					ds_pnode.writeString("MACAddress", str_mac, "");
					ds_pnode.writeString("DelayTime", str_delay, "");
					
					// return the new PNode class object
					pNodeRequired[0] = ds_pnode;
				}
				else
				{
					// xStream serialization/deserialization
					section_dod dsl_section_dod = (section_dod)section_dod.m_get_xstream().fromXML(str_data);
					if (dsl_section_dod != null)
					{
						// precondition: there should not be any other
						// than only one element in the dsd_entry list
						ArrayList dsl_list_back = dsl_section_dod.getContent();
						if (dsl_list_back != null)
						{
							// Exactly one entry is accepted. An empty list is rejected here as
							// well, with the same message as for several entries.
							if (dsl_list_back.size() != 1)
							{
								Log.ds_log.m_log(null,  1000, "More than one DoD settings detected.",
						                  new Integer(3), null);

								return null;						
							}
							
							entry_dod dsl_entry =  (entry_dod)dsl_list_back.get(0);
						
							PNode ds_pnode = new PNode();
							
							ds_pnode.writeString("IPAddress", dsl_entry.getStr_ip_addr(), "");
							ds_pnode.writeString("Port", String.valueOf(dsl_entry.getIn_port()), "");
							ds_pnode.writeString("MACAddress", dsl_entry.getStr_mac_addr(), "");
							ds_pnode.writeString("DelayTime", String.valueOf(dsl_entry.getIn_delay()), "");
							
							//return the new PNode class object
							pNodeRequired[0] = ds_pnode;
						}
					}
				} // else
			}
			// Stays null when the stored data is null or the XStream content list is null. The
			// constructor and addNotify then treat the dialog as having no configuration.
			return pNodeRequired[0];
		}
	}
	catch(Exception exc)
	{
		// Any failure while reading or parsing is logged and reported as "no configuration"
		// instead of being thrown.
		Log.ds_log.m_log(null,  1000, "Exception",  new Integer(10), exc);
		return null;        // Error
	}
} // getDODConfiguraton

    /** Returns a mask formatter initialized with the format string.
        Returns null if the initialization failed. */
    protected MaskFormatter createFormatter(String s) {
        MaskFormatter formatter = null;
        try {
            formatter = new MaskFormatter(s);
			// Only '*' masks are narrowed to digits and space. Hex masks keep their own character
			// rules.
			if (s.indexOf('*') >= 0) {
				formatter.setValidCharacters("0123456789 ");
			}
        } catch (java.text.ParseException exc) {
            System.err.println("formatter is bad: " + exc.getMessage());
            dispose();
        }
        return formatter;
    } // createFormatter

    /**
    * This function checks whether a connection to the service could be made.
    * Timeout is after 1 seconds
    */
	public boolean checkConnection(String sIP, String sPort) {
		boolean bOK = false;
		// Throws NumberFormatException for a port that is not a decimal integer.
		int port = Integer.parseInt(sPort);

		SocketOpener m_SO = new SocketOpener(sIP, port); 
		
		Socket s = m_SO.openSocket();
		if (s != null)
		{
			try
			{
				s.close();
				// True only when a socket was opened within the timeout and closed without error.
				bOK = true;
			}
			catch (Exception e)
			{
				// ignore
			}
			return(bOK);
		}

		return(bOK);
	} // checkConnection
	
    private class SocketOpener implements Runnable {
        public Thread m_threadSO = null;
        private String host;
        private int port;
        private Socket socket = null;
        public  boolean     bInterrupted;
        
        public Socket openSocket()
		{
			m_threadSO = new Thread(this);
			m_threadSO.start();
			
			try
			{
				// Give the thread 1 sec to get the connection
				m_threadSO.join(1000);
			}
			catch (InterruptedException exc)
			{
				Log.ds_log.m_log(null,  1000, "Exception",  new Integer(11), exc);
				bInterrupted = true;
			}
			
			bInterrupted = false;
			return getSocket();
		}
        
        public SocketOpener (String aHost, int aPort) {
            host = aHost;
            port = aPort;
        }
        @Override
        public void run() {
            try
			{
                // On IOException socket stays null, which openSocket reports as a failed
                // connection.
                socket = new Socket(host, port);
            }
			catch (IOException e)
			{
				// ignore
			}
        }
        public Socket getSocket() {
            return socket;
        }
    }   // SocketOpener
	
	
	public  void    windowClosing(WindowEvent event) 
	{
        event.getSource();
	}   // windowClosing
	
	
	public  void    windowActivated(WindowEvent event) 
	{
	}   // windowActivated
	
	public  void    windowClosed(WindowEvent event) 
	{
	}   // windowClosed
	
	public  void    windowDeactivated(WindowEvent event) 
	{
	}   // windowDeactivated
	
	public  void    windowDeiconified(WindowEvent event) 
	{
	}   // windowDeiconified
	
	public  void    windowIconified(WindowEvent event) 
	{
	}   // windowIconified
	
	public  void    windowOpened(WindowEvent event) 
	{
	}   // windowOpened
	
	public  void    actionPerformed(ActionEvent event) 
	{
	}  //actionPerformed
	
	public  void    keyReleased (KeyEvent event)
	{
        // Escape releases are consumed here and nothing else is done with them.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
            event.consume();
        }
	}
	
	public  void    keyTyped (KeyEvent event)
	{
	}
	
	public  void    keyPressed (KeyEvent event)
	{
	}
  
} // End JDWOL
