package hob.wsp.wol;

import hob.tools.MessageDialog;

import java.awt.Cursor;

public class JDHostName extends javax.swing.JDialog
{
   public int iButtonHostName = 0;
   public String sHostName = "";
   private JDWoL parentJDWol;
   private String sMsgTtl;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField txtHostName;
    
    public JDHostName(java.awt.Frame parent, boolean modal, JDWoL parentJDWol)
    {
        super(parent, modal);
  		this.parentJDWol = parentJDWol;
	    initComponents();
		sMsgTtl = "HOB Desktop-on-Demand - Host Name";
		setTitle(sMsgTtl);
		setLocation(250, 100);
    }
    
    private void initComponents()//GEN-BEGIN:initComponents
    {
        String sDlgText = parentJDWol.res.getString("\u9319");
        jTextArea1 = new javax.swing.JTextArea();
        txtHostName = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle("Hostname");
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Arial", 0, 12));
        jTextArea1.setLineWrap(true);
        jTextArea1.setText(sDlgText);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setMinimumSize(new java.awt.Dimension(200, 60));
        jTextArea1.setPreferredSize(new java.awt.Dimension(300, 70));
        jTextArea1.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(24, 18, 2, 16);
        getContentPane().add(jTextArea1, gridBagConstraints);

        txtHostName.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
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

        jButton1.setFont(new java.awt.Font("Arial", 0, 12));
        jButton1.setText(parentJDWol.res.getString("\u9322"));
        jButton1.setActionCommand("back");
        jButton1.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton1.setMaximumSize(new java.awt.Dimension(80, 30));
        jButton1.setPreferredSize(new java.awt.Dimension(60, 23));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton1);

        jButton2.setFont(new java.awt.Font("Arial", 0, 12));
        jButton2.setText(parentJDWol.res.getString("\u9323"));
        jButton2.setActionCommand("next");
        jButton2.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton2.setMaximumSize(new java.awt.Dimension(80, 30));
        jButton2.setPreferredSize(new java.awt.Dimension(60, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton2);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        getContentPane().add(jPanel2, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {
    	iButtonHostName = 1;
    	sHostName = txtHostName.getText().trim();
    	// show a wait cursor while the ping is in progress
    	Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
    	setCursor(hourglassCursor);
    	int iRet = parentJDWol.netjni.Ping(sHostName);
    	Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    	setCursor(normalCursor);
    	if(iRet!=0)
    	{
            String sMsg = parentJDWol.res.getString("\u9318");
            MessageDialog.messageBox(this, sMsgTtl, sMsg+sHostName, 1);
    	}
    	dispose(); 
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {
    	iButtonHostName = 0;
    	dispose(); 
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtHostNameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtHostNameActionPerformed
    {
	 
    }//GEN-LAST:event_txtHostNameActionPerformed

}
