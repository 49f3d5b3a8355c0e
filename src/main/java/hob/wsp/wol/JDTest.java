package hob.wsp.wol;

import hob.comm.netjni;
import hob.tools.CHM;
import hob.tools.logging.Log;

/**
 * This class handles the Dialog for the WoL-Test functionality
 */
public class JDTest extends javax.swing.JDialog implements Runnable {

	private JDWoL parentJDWol;
	private String sMsgTtl;
	private String sLogEvent;
	private Thread m_TestThread = null;
	/**
	 * Set only by the Cancel button. The test thread checks it between steps and once per second
	 * in the wake-up wait, so a ping or connection check already running is not interrupted.
	 */
	private boolean bThreadStop = false;

	/** Creates new form JDTest */
	public JDTest(java.awt.Frame parent, boolean modal, JDWoL parentJDWol) {
		super(parent, modal);
		this.parentJDWol = parentJDWol;
		initComponents();

		sMsgTtl = "HOB Desktop-on-Demand - " + parentJDWol.m_sIPAddress;
		setTitle(sMsgTtl);
		setLocation(250, 300);
		testPanel.setBorder(
				new javax.swing.border.TitledBorder(parentJDWol.res.getString("\u9317")));
		cancelButton.setText(parentJDWol.res.getString("\u9308"));
		cancelButton.grabFocus();

		// The test starts while the dialog is still being built, before it is shown. It runs on
		// its own thread so the one-second waits below do not block the caller.
		m_TestThread = new Thread(this);
		m_TestThread.start();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		buttonPanel = new javax.swing.JPanel();
		cancelButton = new javax.swing.JButton();
		testPanel = new javax.swing.JPanel();
		txtEventLog = new javax.swing.JTextArea();
		progressBar = new javax.swing.JProgressBar();
		getContentPane().setLayout(new java.awt.GridBagLayout());

		addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		cancelButton.setText("Cancel");
		cancelButton.setBorder(new javax.swing.border.SoftBevelBorder(
				javax.swing.border.SoftBevelBorder.RAISED));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		buttonPanel.add(cancelButton);

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		getContentPane().add(buttonPanel, gridBagConstraints1);

		testPanel.setLayout(new java.awt.GridBagLayout());

		testPanel.setBorder(new javax.swing.border.TitledBorder("Testfunktion"));
		testPanel.setPreferredSize(new java.awt.Dimension(450, 280));
		txtEventLog.setPreferredSize(new java.awt.Dimension(400, 200));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.gridheight = 3;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		testPanel.add(txtEventLog, gridBagConstraints1);

		progressBar.setPreferredSize(new java.awt.Dimension(400, 20));
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new java.awt.Insets(12, 0, 0, 0);
		testPanel.add(progressBar, gridBagConstraints1);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new java.awt.Insets(16, 11, 7, 11);
		getContentPane().add(testPanel, gridBagConstraints1);

		pack();
	}//GEN-END:initComponents

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
	{//GEN-HEADEREND:event_cancelButtonActionPerformed
		// Closing the window through the title bar goes to closeDialog, which does not set this
		// flag, so the test thread keeps running after that.
		bThreadStop = true;		
		doClose(0);
	}//GEN-LAST:event_cancelButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
	{
		doClose(0);
	}//GEN-LAST:event_closeDialog

	/**
	 * Every caller here passes 0.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}

	/** WakeOnLan Test Function */
	public void run() {
		boolean bRunning = false;
		String sIPAddressNo = null;
		boolean bTestOK = true;
		netjni netjni1;
		int iTimer;

		//Create netjni object first to load the needed dll 
		try {
			sLogEvent = parentJDWol.res.getString("\u9330");
			txtEventLog.append(sLogEvent);
			// -1 means the library could not be loaded, and the test ends without a verdict.
			if (CHM.loadNative(this.getClass(), "netjni", 4) == -1) {
				hob.tools.logging.Log.ds_log.m_log(null,
						1000,
						"download of netjni.dll failed. (CHM.loadNative)", new Integer(
						1), null);
				return;		//netjni object can't be created
			}
			netjni1 = new netjni(hob.tools.CHM.m_OurHome);
			iTimer = 0;
		} catch (Throwable t) {
			// Any Throwable, including a link error from the native constructor, ends the test
			// here.
			hob.tools.MessageDialog.messageBox(this, sMsgTtl, "netjni.dll not found \n" + t, 1);
			return; 	//netjni object can't be created
		}

		//get waiting time value
		int iWait = 0;
		try {
			// The same number of seconds bounds both the wake-up wait and the connection check. A
			// non-numeric value falls back to 90; zero or a negative value skips both loops.
			iWait = Integer.parseInt(parentJDWol.m_sWait);
		} catch (NumberFormatException nfe) {
			iWait = 90; 	//90 seconds for default value
		}

		if (parentJDWol.m_sIPAddress.length() == 0) {
			//Error: No HostName/IP address 
			txtEventLog.append("Error: No IP Address specified\n");
			txtEventLog.append(parentJDWol.res.getString("\u9342"));
			return;
		}

		//Get the right IP Address
		try {
			java.net.InetAddress myInetAddr;
			// Turns a host name into its numeric form. On any failure sIPAddressNo stays null,
			// which is reported below.
			myInetAddr = java.net.InetAddress.getByName(parentJDWol.m_sIPAddress);
			sIPAddressNo = myInetAddr.getHostAddress();
		} catch (Exception e) {	
			//unknown host
		}
		if (sIPAddressNo == null) {
			//Error: No IP address 
			sLogEvent = "- No valid IP Address: " + parentJDWol.m_sIPAddress + "\n";
			txtEventLog.append(sLogEvent);
			Log.ds_log.m_log(null, 1000, sLogEvent,
					new Integer(2), null);
			txtEventLog.append(parentJDWol.res.getString("\u9342"));
			return;
		}

		if (bThreadStop) { return; }

		//Ping the IP Address
		int iRet = netjni1.Ping(sIPAddressNo);
		// A non-zero result means the host does not answer yet, so a wake-up is tried. 0 goes
		// straight to the connection check.
		if (iRet != 0) {
			sLogEvent = parentJDWol.res.getString("\u9331");
			txtEventLog.append(sLogEvent);
			txtEventLog.append(netjni.m_resolve_retcode(iRet) + "\n");

			//send magic packet
			sLogEvent = parentJDWol.res.getString("\u9333");
			txtEventLog.append(sLogEvent);
			boolean bo_ret = sendMagicPacket(parentJDWol.m_sMACAddress);
			if (bo_ret) {
				progressBar.setMaximum(iWait);
				while (iTimer < iWait) {
					if (bThreadStop) { return; }
					try {
						Thread.sleep(1000);
					} catch (Exception e) {	//interrupted
					}
					iTimer += 1;
					progressBar.setValue(iTimer);
					// Each ping adds 3 to the counter, so after the first round the next ping
					// comes 7 sleeps later. With iWait 90 that is 66 sleeps and 9 pings, at
					// counter 10, 20, ..., 90.
					if ((iTimer % 10) == 0) {
						//Ping the IP address
						iRet = netjni1.Ping(sIPAddressNo);
						iTimer += 3; // compensate ping timeout
						if (iRet == 0) {
							// Machine is switched on
							sLogEvent = parentJDWol.res.getString("\u9334");
							txtEventLog.append(sLogEvent);
							bRunning = true;
							break;
						}
					}
				}
				progressBar.setValue(0); //Reset the progress bar
				try {
					Thread.sleep(1000);
				} catch (Exception e) {	//interrupted
				}
				//timeout reached
				if (!bRunning) {
					sLogEvent = parentJDWol.res.getString("\u9335");
					txtEventLog.append(sLogEvent);
					bTestOK = false;
				}
			} 
			else {
				// bRunning stays false, so the connection check below is skipped and only the
				// failure verdict follows.
				bTestOK = false;
			}
		} 
		else {
			bRunning = true;
		}

		if (bThreadStop) { return; } 

		if (bRunning) {
			//check RD connection
			boolean bRDEnabled = false;
			sLogEvent = parentJDWol.res.getString("\u9332");
			txtEventLog.append(sLogEvent);
			sLogEvent = parentJDWol.res.getString("\u9341");
			txtEventLog.append(sLogEvent);

			//check Connection as long as timer is less than TimeOut Value
			progressBar.setMaximum(iWait);
			// This loop checks at counter 0 (after the first second) and then every 10 seconds,
			// with no compensation. With iWait 90 that is checks at 0, 10, ..., 80 and at most 90
			// sleeps. The stop flag is read only after the loop.
			for (iTimer = 0; iTimer < iWait; iTimer++) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {	//interrupted
				}
				progressBar.setValue(iTimer);
				if ((iTimer % 10) == 0) {
					// Uses the name as entered, not the resolved sIPAddressNo.
					if (parentJDWol.checkConnection(parentJDWol.m_sIPAddress, parentJDWol.m_sPort)) {
						Log.ds_log.m_log(null, 800,
								"time elapsed: " + iTimer, new Integer(3), null);
						bRDEnabled = true;
						break;
					}
				}
			}

			if (bRDEnabled) {
				//Remote Desktop enabled
				sLogEvent = parentJDWol.res.getString("\u9337");
				txtEventLog.append(sLogEvent);
			} 
			else {
				//Remote Desktop not enabled
				sLogEvent = parentJDWol.res.getString("\u9336");
				txtEventLog.append(sLogEvent);
				bTestOK = false;
			}
			progressBar.setValue(0);
		}

		try {
			Thread.sleep(1000);
		} catch (Exception ex) {
			// interrupted
		}
		if (bTestOK == true) {
			sLogEvent = parentJDWol.res.getString("\u9338");
		} 
		else {
			sLogEvent = parentJDWol.res.getString("\u9342");
		}
		txtEventLog.append(sLogEvent);
		sLogEvent = parentJDWol.res.getString("\u9340");
		txtEventLog.append(sLogEvent);
	}
 
	/** Send and Log the WakeOnLan(magic) packet */
	boolean sendMagicPacket(String sMAC) {
		byte abyMAC[] = new byte[6]; 			//Array of bytes for the MAC Address
		byte abyWakeOnLan[] = new byte[102];	//Array of bytes for the Wake on Lan Message

		//check MAC address conformity
		if (sMAC.length() != 17) {
			//Format Exception of MAC address
			if (sMAC.length() == 0) {
				sLogEvent = "- Empty MAC-Address (expected 17 characters; example: 01-23-45-67-89-AB)\n";
			}
			else {
				sLogEvent = "- Invalid format of MAC-Address '" + sMAC + 
					"' (expected 17 characters; example: 01-23-45-67-89-AB)\n";
			}
			txtEventLog.append(sLogEvent);
			return false;
		}

		// split MAC Address and convert String MAC Address to binary values (6 bytes)
		int i;
		// Only the length is checked. Pairs are read at offsets 0-1, 3-4, ..., 15-16, so
		// separators are never inspected. For "01-23-45-67-89-AB", i = 5 reads 'A' and 'B'.
		for (i = 0; i < 6; i++) {
			abyMAC[i] = AsciiToBin(sMAC.charAt(i*3+0), sMAC.charAt(i*3+1));
		}

		//Preparation of Wake on Lan Message
		for (i = 0; i < 6; i++) {
			abyWakeOnLan[i] = (byte) 0xFF;
		}
		// j starts at 1 because bytes 0 to 5 hold the 0xFF header; j = 16 fills bytes 96 to 101.
		for (int j = 1; j < 17; j++) {
			for (i = 0; i < 6; i++) {
				abyWakeOnLan[j * 6 + i] = abyMAC[i];
			}
		}

		//Sending the WakeOnLan(magic) Packet 
		try {
			java.net.DatagramSocket socket = new java.net.DatagramSocket(null); 
			// Defaults to the limited broadcast address. The system property hob.wol.address
			// overrides it.
			java.net.InetAddress broadcast = java.net.InetAddress.getByName(System.getProperty("hob.wol.address", "255.255.255.255"));  
			java.net.DatagramPacket packet =   
				new java.net.DatagramPacket(abyWakeOnLan, abyWakeOnLan.length, broadcast, 4446);
			socket.send(packet);
			//Sending Wake on Lan message OK
			return true;
		}
		catch (Exception e) {
			//Wake on Lan failed
			sLogEvent = "- Wake on Lan failed: "+e;
			txtEventLog.append(sLogEvent);
			return false;
		}
	}  

	/**
	 * Two hex digits to one byte, high digit first. Example: 'a','B' gives 10*16 + 11 = 171,
	 * stored as -85. Characters outside 0-9, A-F and a-f give a value but no error.
	 */
	byte AsciiToBin(char asciiHigh, char asciiLow) {
		int byLow = 0;
		int byHigh = 0;

		if (asciiHigh >= 'a') asciiHigh -= 32; //to upper case
		if (asciiLow  >= 'a') asciiLow  -= 32; //to upper case
		// Subtracting 'A' - 10 maps 'A' to 10 through 'F' to 15.
		if (asciiLow  > '9') { asciiLow  -= 'A' -10; } else { asciiLow  -= '0'; }
		byLow = asciiLow;
		if (asciiHigh > '9') { asciiHigh -= 'A' -10; } else { asciiHigh -= '0'; }
		byHigh = asciiHigh;
		int iResult = (byHigh * 16) + byLow;
		return (byte)iResult;
	}

	private int returnStatus = 0;
	private javax.swing.JTextArea txtEventLog;
	private javax.swing.JProgressBar progressBar;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel testPanel;
	private javax.swing.JPanel buttonPanel;
}
