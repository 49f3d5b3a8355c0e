/*
 * Offers a list of adapter names passed in by the caller and records which one the user picks. The
 * constructor loads the resource bundle and stores the array before building the widgets.
 * addNotify then fills in the localized texts and the list and selects the first entry. Pressing
 * OK copies the list's selected index into the public iSelected field and disposes the dialog.
 */
package hob.wsp.wol;

import hob.tools.CHM;
import hob.tools.logging.Log;

import java.util.ResourceBundle;

import javax.swing.JList;

public class JDWoLAdapters extends javax.swing.JDialog {
	/**
	 * Index of the chosen adapter; only onOK writes it, so closing the window without OK leaves it
	 * at 0.
	 */
	public int iSelected=0;
	private String[] myAdapters;  
	private ResourceBundle res ;

	/** Creates new form JDWoLAdapter */
	public JDWoLAdapters(java.awt.Frame parent, boolean modal,String[] sAdapters) {
		super(parent, modal);
		String sResToLoad = "hob.wsp.wol.res.RcWol";

		// A missing bundle is only logged and construction goes on with res unset.
		try {
			res = CHM.getResourceBundle(sResToLoad, null);
		}
		catch (java.util.MissingResourceException mResExcp)	{
			Log.ds_log.m_log(null, 800, "No resources (" + 
					sResToLoad + ") found.", new Integer(1), mResExcp);
		}
		// Must be assigned before initComponents, because its pack() makes the dialog displayable,
		// which calls addNotify, and addNotify reads this array and res.
		myAdapters=sAdapters; 
		initComponents();


	}  
	/**
	 * Runs when the dialog gets its native peer, here already from pack() inside initComponents,
	 * so the texts and list data are in place before the dialog is shown.
	 */
	public void addNotify(){
		setLocation(250,400);
		setTitle(res.getString("\u9300"));
		labPrompt1.setText(res.getString("\u9311"));
		labPrompt2.setText(res.getString("\u9312"));
		ListAdapters.setListData(myAdapters);
		// JList ignores an index beyond the list size, so with an empty array nothing is selected
		// here.
		ListAdapters.setSelectedIndex(0);
		// The list was first added straight to the content pane; making it the viewport's view
		// moves it into the scroll pane, as a component can have only one parent.
		ScrollAdapters.getViewport().setView(ListAdapters);

		super.addNotify();
	}  
	/** This method is called from within the constructor to
	 * initialize the form.
         */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		btOK = new javax.swing.JButton();
		ListAdapters = new JList();
		ScrollAdapters = new javax.swing.JScrollPane();
		labPrompt1 = new javax.swing.JLabel();
		labPrompt2 = new javax.swing.JLabel();

		getContentPane().setLayout(new java.awt.GridBagLayout());

		// Closing by the window frame disposes the dialog without calling onOK.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setTitle("HOB Desktop on Demand");
		btOK.setText("OK");
		btOK.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED));
		btOK.setPreferredSize(new java.awt.Dimension(40, 30));
		btOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onOK(evt);
			}
		}
		);
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.insets = new java.awt.Insets(16, 9, 11, 11);
		getContentPane().add(btOK, gridBagConstraints3);

		ListAdapters.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
		ListAdapters.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		ListAdapters.setMaximumSize(new java.awt.Dimension(250, 27));
		ListAdapters.setMinimumSize(new java.awt.Dimension(1, 0));
		ListAdapters.setFixedCellWidth(250);   // the height follows the rows, so that the scroll pane scrolls them
		ListAdapters.setRequestFocusEnabled(false);
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		getContentPane().add(ListAdapters, gridBagConstraints3);

		ScrollAdapters.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
		ScrollAdapters.setPreferredSize(new java.awt.Dimension(280, 100));
		ScrollAdapters.setAutoscrolls(true);
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.insets = new java.awt.Insets(1, 15, 0, 14);
		getContentPane().add(ScrollAdapters, gridBagConstraints3);

		labPrompt1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
		labPrompt1.setText("Bitte wählen Sie den für \"Wake On Lan\"");
		labPrompt1.setPreferredSize(new java.awt.Dimension(290, 20));
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new java.awt.Insets(16, 14, 0, 16);
		getContentPane().add(labPrompt1, gridBagConstraints3);

		labPrompt2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
		labPrompt2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		labPrompt2.setText(" zuständigen Adapter aus:");
		labPrompt2.setMaximumSize(new java.awt.Dimension(260, 19));
		labPrompt2.setMinimumSize(new java.awt.Dimension(260, 19));
		labPrompt2.setPreferredSize(new java.awt.Dimension(290, 20));
		labPrompt2.setRequestFocusEnabled(false);
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.insets = new java.awt.Insets(0, 23, 5, 28);
		getContentPane().add(labPrompt2, gridBagConstraints3);

		labPrompt2.getAccessibleContext().setAccessibleName("den für \"Wake On Lan\" zuständigen Adapter aus:");

		pack();
	}//GEN-END:initComponents

	private void onOK(java.awt.event.ActionEvent evt)//GEN-FIRST:event_onOK
	{//GEN-HEADEREND:event_onOK
		// JList returns -1 when nothing is selected, for example when the adapter array was empty.
		iSelected=ListAdapters.getSelectedIndex();   
		this.dispose();
	}//GEN-LAST:event_onOK


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JScrollPane ScrollAdapters;
	private javax.swing.JList ListAdapters;
	private javax.swing.JLabel labPrompt1;
	private javax.swing.JLabel labPrompt2;
	private javax.swing.JButton btOK;

	// End of variables declaration//GEN-END:variables

}
