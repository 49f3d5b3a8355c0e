/*
 * Asks the user for a host name, pings it when Next is pressed, and shows a message box when the
 * ping result is nonzero; the dialog then closes either way. The entered text and the button that
 * was pressed are left in public fields, where the code that opened the dialog can read them. All
 * captions except the window title come from the resource bundle of the JDWoL passed in.
 */
package hob.wsp.wol;

import hob.tools.MessageDialog;

import java.awt.Cursor;

public class JDHostName extends javax.swing.JDialog
{
   /**
    * 1 after Next and 0 after Back; it also stays 0 when the window is closed without pressing a
    * button.
    */
   public int iButtonHostName = 0;
   /**
    * Holds the trimmed field text and is set only by Next; otherwise it stays empty.
    */
   public String sHostName = "";
   private JDWoL parentJDWol;
   private String sMsgTtl;
    private javax.swing.JButton btBack;
    private javax.swing.JButton btNext;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JTextArea txtDlgText;
    private javax.swing.JTextField txtHostName;
    
    public JDHostName(java.awt.Frame parent, boolean modal, JDWoL parentJDWol)
    {
        super(parent, modal);
  		// Must be assigned before initComponents, which reads the parent's resource bundle for the
  		// dialog texts.
  		this.parentJDWol = parentJDWol;
	    initComponents();
		sMsgTtl = "HOB Desktop-on-Demand - Host Name";
		// Runs after initComponents, so this title replaces the one set there.
		setTitle(sMsgTtl);
		setLocation(250, 100);
    }
    
    private void initComponents()//GEN-BEGIN:initComponents
    {
        String sDlgText = parentJDWol.res.getString("\u9319");
        txtDlgText = new javax.swing.JTextArea();
        txtHostName = new javax.swing.JTextField();
        pnlButtons = new javax.swing.JPanel();
        btBack = new javax.swing.JButton();
        btNext = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Closing the window disposes the dialog without changing the result fields.
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle("Hostname");
        txtDlgText.setEditable(false);
        txtDlgText.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        txtDlgText.setLineWrap(true);
        txtDlgText.setText(sDlgText);
        txtDlgText.setWrapStyleWord(true);
        txtDlgText.setMinimumSize(new java.awt.Dimension(200, 60));
        txtDlgText.setPreferredSize(new java.awt.Dimension(300, 70));
        // Not opaque, so the dialog background shows through the read-only text area.
        txtDlgText.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(24, 18, 2, 16);
        getContentPane().add(txtDlgText, gridBagConstraints);

        txtHostName.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN, 12));
        // Preset sample text; pressing Next without editing it pings this value.
        txtHostName.setText("name.firm.com");
        txtHostName.setMinimumSize(new java.awt.Dimension(200, 21));
        txtHostName.setPreferredSize(new java.awt.Dimension(300, 25));
        txtHostName.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtHostNameActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 20);
        getContentPane().add(txtHostName, gridBagConstraints);

        btBack.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        btBack.setText(parentJDWol.res.getString("\u9322"));
        btBack.setActionCommand("back");
        btBack.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        btBack.setMaximumSize(new java.awt.Dimension(80, 30));
        btBack.setPreferredSize(new java.awt.Dimension(60, 23));
        btBack.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btBackActionPerformed(evt);
            }
        });

        pnlButtons.add(btBack);

        btNext.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        btNext.setText(parentJDWol.res.getString("\u9323"));
        btNext.setActionCommand("next");
        btNext.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        btNext.setMaximumSize(new java.awt.Dimension(80, 30));
        btNext.setPreferredSize(new java.awt.Dimension(60, 23));
        btNext.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btNextActionPerformed(evt);
            }
        });

        pnlButtons.add(btNext);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        getContentPane().add(pnlButtons, gridBagConstraints);

        // Sizes the dialog to the preferred sizes set above.
        pack();
    }//GEN-END:initComponents

    private void btNextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btNextActionPerformed
    {
    	// The choice is recorded before the ping, so it reads 1 even when the ping fails.
    	iButtonHostName = 1;
    	sHostName = txtHostName.getText().trim();
    	// show a wait cursor while the ping is in progress
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	// The ping runs on the event thread, so the dialog does not respond until it returns; any
    	// nonzero value counts as failure.
    	int iRet = parentJDWol.netjni.Ping(sHostName);
    	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	if(iRet!=0)
    	{
            String sMsg = parentJDWol.res.getString("\u9318");
            // The host name is appended directly to the resource text, for example the text
            // followed by "name.firm.com".
            MessageDialog.messageBox(this, sMsgTtl, sMsg+sHostName, 1);
    	}
    	// Disposes whether or not the ping succeeded, so a failure only warns and does not keep
    	// the dialog open.
    	dispose(); 
    }//GEN-LAST:event_btNextActionPerformed

    private void btBackActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btBackActionPerformed
    {
    	// Back resets the choice to 0 and leaves sHostName as it was.
    	iButtonHostName = 0;
    	dispose(); 
    }//GEN-LAST:event_btBackActionPerformed

    private void txtHostNameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtHostNameActionPerformed
    {
	 
    }//GEN-LAST:event_txtHostNameActionPerformed

}
