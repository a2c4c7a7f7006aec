/*
 * Lets the user set the smjestaj_hrana column of tobjekt to 0 or 1 for every row the user selected
 * in a parent Fu09p11 table. The constructor reads connection and directory settings from IniXml,
 * opens its own JDBC connection and builds a form with one numeric field and Help and Promijeni
 * buttons. Promijeni runs all updates in one transaction through mje_data. On success it commits,
 * refreshes the parent through static Fu09p11 members and disposes the frame. On failure it rolls
 * back and shows the error message in a dialog.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Fu09p11_1  extends MyJFrame implements ActionListener {
	String w_prghelp = "Fu09p11_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Shared by mje_data and the Promijeni listener, which switches it out of auto-commit so that
	 * all row updates succeed or fail together.
	 */
	public Connection con;

	public String naziv_liste = "Lista_";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	/**
	 * Holds the value to write. It starts at 0, and mje_data reads its trimmed text, so only the
	 * exact strings "0" and "1" are accepted.
	 */
	public JFormattedTextField w_prijedlog;
	public final JButton wartikli;
	public Trobgrup_Combo Crobod;

	public Fu09p11_1 f1;



	public void actionPerformed(ActionEvent e) 
	{

	}


	/**
	 * Issues one UPDATE per selected row and returns true when all of them ran. It returns false
	 * for any other input value or any exception, and the caller turns false into a rollback. The
	 * args and parent parameters are not read here.
	 */
	private boolean mje_data(String[] args,int[] p_selektirani,JTable jt,Fu09p11 parent) 
	{

        try 
        {

        	int i = 0;
        	int i_end = p_selektirani.length;
          // With an empty selection nothing is updated and true is returned, so the caller still
          // commits and closes the frame.
          if (i_end == 0) return true;
          // The check is a string comparison, so input such as "2" or "01" yields false before any
          // statement runs.
          if (w_prijedlog.getText().trim().compareTo("0") == 0 ||
        	  w_prijedlog.getText().trim().compareTo("1") == 0
        	 ) {

	        	for (i = 0; i < i_end; i++) {

		            	// p_selektirani holds row indices that are passed straight to
		            	// jt.getValueAt, so they must be valid row indices of jt.
		            	int yk = p_selektirani[i];
	
		            	PreparedStatement stmt = con.prepareStatement
			            					
			              ("update tobjekt set " + 
			            		  			"            smjestaj_hrana  =  ?" +

			            		  			" where poduzece  = ?" +  
			            		  			"   and oj        = ?" +  
			            		  			"   and sifpart = ?" + 
			            		  			"   and brojobj = ?" 
			            			
			                		 );

			              // The row is matched on company p_poduzece, the oj column taken from
			              // p_trgovina, and the values in table columns 0 (sifpart) and 2
			              // (brojobj). For example, selection {3, 7} with input "1" sets
			              // smjestaj_hrana to 1 on the two tobjekt rows whose keys are read from
			              // table rows 3 and 7.
			              stmt.setInt(1, Integer.parseInt(w_prijedlog.getText().trim()));
			              stmt.setBigDecimal(2, new BigDecimal(p_poduzece.trim()));
			              stmt.setBigDecimal(3, new BigDecimal(p_trgovina.trim()));
			              // A cell that does not parse as a number throws NumberFormatException
			              // here, which is caught below and turns the whole batch into a rollback.
			              stmt.setBigDecimal(4, new BigDecimal(jt.getValueAt(yk, 0).toString().trim()));
			              stmt.setBigDecimal(5, new BigDecimal(jt.getValueAt(yk, 2).toString().trim()));
			
			              stmt.toString(); 
			              Fun.MyDebug(stmt.toString());
			              
			              // This runs without a commit, because auto-commit is off. Earlier rows
			              // stay pending until the caller commits or rolls back.
			              stmt.executeUpdate();
			              stmt.close();
	        	}
	        	return true;
        	} else {
          		return false;
        	}
          

        } catch(Exception sqle) {
        	
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());                     
          return false;
        } 
        
        
		
	} //end of mje_data
	
	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg);
		
	}
	
	/**
	 * args must carry at least seven entries: company, level, warehouse, shop, year, status and
	 * operator. If fewer are passed, the array index throws before the frame is built.
	 */
	public Fu09p11_1(String[] args, int[] p_selektirani,JTable jt,Fu09p11 parent) {
		super.setTitle("Mijenjanje statusa smje\u0161taj - priprema hrane");
	    f1 = this;
		 p_poduzece = args[0];
		 p_nivo = args[1];
		 p_skladiste = args[2];
		 p_trgovina = args[3];
		 p_godina = args[4];
		 p_status = args[5];
		 p_operater = args[6];

		 try {
			 IniXml.IniXml();
		 } catch(Exception ep) {
			ep.printStackTrace();
		 }
		 // Any missing setting falls back to the literal "N/A". If the driver or URL is unusable,
		 // the connection attempt below fails and con stays unset.
		 helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser             = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword         = IniXml.opcije.get("dbPassword", "N/A");


	    // The driver class is loaded reflectively before DriverManager is asked for a connection.
	    // Failures are only printed, so the frame is still built.
	    try {

	      	String databaseDriverName = dbDriver;

            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	 
	    }
	    catch (Exception sqle) {
	    	
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());                     
	    } 
        

		
	    DecimalFormat CjenaFormat  = new DecimalFormat("########0");
	    DecimalFormat  f_sifrogr = new DecimalFormat("###0");
	    // The pattern "###0" has no fraction digits, so the field edits whole numbers only.
	    w_prijedlog = new JFormattedTextField(f_sifrogr);
	    w_prijedlog.setValue(new Integer(0));


		JLabel w_robodLabel = new JLabel(Fun.Convert("Unesi 1 za smje\u0161tajne objekte i objekte pripreme hrane"));
		w_prijedlog.setToolTipText(Fun.Convert("Unesi preedlo\u017eeni volumen"));
		w_robodLabel.setLabelFor(w_prijedlog);
		w_prijedlog.setColumns(3);



		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		// GridBag form: row 0 holds the label and the input field. The red message label spans the
		// remaining columns in a later row and is centered.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);


//		 1. row

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prijedlog, c);
		textControlsPane.add(w_prijedlog);

		


		// zadnji red
		c.gridwidth = GridBagConstraints.REMAINDER; 
		// The message cell switches to center anchoring, while the cells above stay anchored WEST.
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);


		leftPane.add(textControlsPane);
		

		
		JPanel p =	new JPanel();
		
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		JButton promjeni   = new JButton(Fun.Convert("Promijeni"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		promjeni.setMnemonic(KeyEvent.VK_P);
		

		// Promijeni drives the whole change: it disables auto-commit, updates the rows, commits,
		// then refreshes the parent and closes this frame.
		promjeni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{

				// Only slots 0 to 6 are filled, with the context values and the operator. mje_data
				// does not read this array.
				String[] par ={"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;		    	  
				par[1] = p_nivo;		    	  
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp06p02_1";

			    try {
					par[6] = p_operater;
					
					  try
					  {
						  // Auto-commit is turned off before any update, so a failure on a later
						  // row can roll back the rows already updated.
						  con.setAutoCommit(false);

						  if (mje_data(par,p_selektirani,jt,parent)) {

						  } else {
							  throw new Exception("Greska - kod mijenjanja podataka, dozvoljene vrijednosti su samo 0 i 1");
					  
						  }


						  // The commit runs only after mje_data returned true. The parent refresh
						  // and its status text are set only once the data is stored.
						  con.commit();
						  Fu09p11.pomrefresh();

						  Fu09p11.poruka.setText(new String(" Podaci promijenjeni"));
						  
						 
						  f1.setVisible(false);
						  f1.dispose();
						  
					  } catch(Exception sqle) {
						  
						// On any failure the transaction is undone and auto-commit restored before
						// the message is shown. Exceptions during rollback are swallowed.
						try {
							con.rollback();
							con.setAutoCommit(true);

							System.out.println("rollback");                     
							Greska(sqle.getLocalizedMessage());
							
						} catch(Exception e1) {
							
						}
					  }

					// Auto-commit is restored on both the success and the failure path.
					try {
							con.setAutoCommit(true);
					} catch(Exception e1) {
							
					}
				  

		
			    } catch(Exception ep) {
			    	
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{


			}
		});

		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				  // The help file path is the configured help directory plus the program name,
				  // giving helpDirectory + "/Fu09p11_1.pdf".
				  String[] ppp = { helpDirectory +  "/" + w_prghelp + ".pdf"};
				  try {
					Fun.run(ppp);
					} catch(Exception e) {
					   e.printStackTrace();
					}

			}
		});

		
		

		
		// Only the Help and Promijeni buttons are placed on the button panel.
		p.add(whelp);
		p.add(promjeni);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);


	}
	
	
	
  /**
   * Reloads the settings and reopens this instance's connection, closing any open one first. It
   * then builds and shows a second Fu09p11_1 frame with its own connection.
   */
  public void main_1(String[] args,int[] p_selektirani,JTable jt,Fu09p11 parent) {

	    p_poduzece = args[0];		    	  
	    p_nivo = args[1];		    	  
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		 try {
			 IniXml.IniXml();
		 } catch(Exception ep) {
			ep.printStackTrace();
		 }
		 helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser             = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		 
	    try {

	      	String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Closes the connection this instance already opened in its constructor, so it is
            // replaced rather than kept open.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	 
	    }
	    catch (Exception sqle) {
	    	
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());                     
	    } 

 
	 frame = new Fu09p11_1(args,p_selektirani,jt,parent);

	// Closing the shown frame closes both this instance's connection and the frame's own
	// connection.
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
			try {
	             con.close();
	             ((Fu09p11_1) frame).con.close();
			    }  catch(Exception sqle) {
			    	 
		    	 sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());                     
			   }
		      }
	    // windowClosed calls the same cleanup again. Closing an already closed JDBC Connection is
	    // defined as a no-op.
	    public void windowClosed(WindowEvent e) {
	    	windowClosing(e);
	    }
		  });


		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);
  }
  
  /**
   * Because of the extra parameters this is an ordinary static method, not a JVM entry point. It
   * must be called from code that has the parent table and selection.
   */
  public static void main(String[] args,int[] p_selektirani,JTable jt,Fu09p11 parent) {

	

	    Fu09p11_1 m = new Fu09p11_1(args,p_selektirani,jt,parent);
	    m.main_1(args,p_selektirani,jt,parent);
	  }

  



}
