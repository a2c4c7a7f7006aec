/*
 * Builds a Swing dialog that takes an invoice number range or a processing number range and, for
 * each selected invoice, runs the invoice report classes Vp03p01_31, Vp03p01_33 and Vp03p01_34
 * with the marker "AUTOM-MAIL" in their argument array. The constructor loads settings through
 * IniXml, opens a JDBC connection and reads per-company flags from table tchk that decide which
 * report classes run. The Ok button deletes a log PDF, then picks a mode: when both processing
 * numbers are 0, Report0 walks the invoice numbers one by one. Otherwise Report0_broobr takes
 * invoice numbers from tizdgla_vp, and finally the log path goes to Fun.run. main builds one
 * instance and then calls main_1, which reconnects and opens a second, visible instance.
 */
package hr.obradex.mpvp.vp03p06;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//===============================================================================
public class Vp03p06_1pom extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp03p06_1";
	public String helpDirectory = "";
	/**
	 * Settings fields below are filled from IniXml.opcije, falling back to "N/A" for a missing
	 * key, both in the constructor and again in main_1.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	/**
	 * Shared by read_chk, read_chk2 and Report0_broobr; opened in the constructor and replaced in
	 * main_1, and stays null if connecting fails, so later queries throw inside their own catch
	 * blocks.
	 */
	public Connection con;
	/**
	 * Used only in main_1 to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	//-----------------------------------------------------------------------
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";   
	public String p_operater = "";    
	//-----------------------------------------------------------------------  
	public String w_filter = "";               
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Invoice number range; Report0 runs from the first value to the second value inclusive.
	 */
	public JFormattedTextField  w_bropriod ;
	public JFormattedTextField  w_broprido ;
	//-----------------------------------------------------------------------
	public JFormattedTextField w_broobrod ;
	public JFormattedTextField w_broobrdo ;
	//-----------------------------------------------------------------------
	public int w_skracena  = 0;
	//-----------------------------------------------------------------------	
    int     tip_racuna_1    = 0    ;               
    int     tip_racuna_2    = 0    ;               
    int     tip_racuna_3    = 0    ;               
    int     tip_racuna_4    = 0    ;               
    int     tip_racuna_5    = 0    ;               
    /**
     * Filled by read_chk2 from the first tchk row of program 'Vp03p01'.
     */
    int     skraceni_prikaz = 0    ;               
    //------------------------------------------------------------------------

	public Vp03p06_1pom(String[] args) {
		super.setTitle("Slanje ra\u010duna od do na mail");
		//-------------------------------------------------------------------
		p_poduzece = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		//-------------------------------------------------------------------
		try {
			// A failure to load settings is only printed, so construction goes on with whatever
			// IniXml.opcije then returns.
			IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();        
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		helpDirectory= IniXml.opcije.get("helpDirectory","N/A");        
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A");        
		dbDriver= IniXml.opcije.get("dbDriver","N/A");        
		dbUrl= IniXml.opcije.get("dbUrl","N/A");        
		dbUser= IniXml.opcije.get("dbUser","N/A");        
		dbPassword= IniXml.opcije.get("dbPassword","N/A");        
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed and con keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both reads need con, so they must follow the connection attempt; their results are fixed
		// for the life of this instance.
		read_chk();
		read_chk2();
		//-------------------------------------------------------------------
		DecimalFormat f_bropri = new DecimalFormat("#####0");        		
		w_bropriod = new  JFormattedTextField(f_bropri);
		w_broprido = new  JFormattedTextField(f_bropri);
		//------------------------------------------------------------------
		w_bropriod.setValue(new Integer(1));
		// With the default range 1 to 999999, Report0 makes 999999 passes unless the user narrows
		// it.
		w_broprido.setValue(new Integer(999999));
		//------------------------------------------------------------------
		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od ra\u010duna   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do ra\u010duna   "));
		//------------------------------------------------------------------
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_bropriod.setToolTipText(Fun.Convert("Ra\u010dun od koje se listaju podaci"));        
		w_broprido.setToolTipText(Fun.Convert("Ra\u010dun do kojeg se listaju podaci"));        
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		//================================================================
		DecimalFormat f_broobr = new DecimalFormat("#####0");        		
		w_broobrod = new  JFormattedTextField(f_broobr);
		// Both processing fields start at 0, so the invoice-range mode is the default.
		w_broobrod.setValue(new Integer(0));
		JLabel l_broobrod = new JLabel(Fun.Convert(" Od obrade "));
		w_broobrod.setToolTipText(Fun.Convert("Broj obrade od kojeg \u0161tampamo"));        
		w_broobrod.setColumns(5);
		w_broobrdo = new  JFormattedTextField(f_broobr);
		w_broobrdo.setValue(new Integer(0));
		JLabel l_broobrdo = new JLabel(Fun.Convert(" do "));
		w_broobrdo.setToolTipText(Fun.Convert("Broj obrade do kojeg \u0161tampamo"));        
		w_broobrdo.setColumns(5);
		//=================================================================
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red) ;
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));          
		JPanel textControlsPane = new JPanel();       
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component, so the insets (left 5, top 10) and
		// any field not reset carry over to each later add.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 10;
		textControlsPane.setLayout(gridbag);
		//=================================================================
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		// Labels go in grid columns 0 and 3 and fields in columns 1 and 4, on row 1 for invoices
		// and row 2 for processing numbers.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		//=================================================================
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		//=================================================================
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);   
		//=================================================================
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);            
		//=================================================================
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrod, c);
		textControlsPane.add(l_broobrod);
		//=================================================================
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrod, c);
		textControlsPane.add(w_broobrod);
		//=================================================================
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrdo, c);
		textControlsPane.add(l_broobrdo); 
		//=================================================================
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrdo, c);
		textControlsPane.add(w_broobrdo);      
		//=================================================================
		c.gridwidth = GridBagConstraints.REMAINDER;   //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		/*=================================================================*/
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));       
			JPanel leftPane = new JPanel();       
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);       
			leftPane.add(textControlsPane);       
			JPanel p = new JPanel();
			JButton wok    = new JButton("Ok");
			JButton wcancel    = new JButton(Fun.Convert("Clear"));
			JButton whelp    = new JButton(Fun.Convert("Pomo}"));
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			// Ok handler: builds the argument array, clears the log file, runs the chosen report
			// mode, opens the log and blanks the message.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					w_filter = "";
					// 26 slots all start as empty strings, so the report classes see "" rather
					// than null in every slot not set below; the report methods also write slot
					// 20.
					String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp03p05_1_1"; 
					try {
						// Slots 6 to 8 are assigned twice; the later values stand: par[6]
						// operator, par[7] warehouse, par[8] first invoice, par[9] "5", par[10]
						// last invoice, par[11] and par[12] the processing range.
						par[6] =  p_operater;
						par[7] = w_bropriod.getText();
						par[8] = w_broprido.getText();	
						par[6] =  p_operater;
						par[7] =  p_skladiste;						 
						par[8] = w_bropriod.getText();
						par[9] = "5"; 
						par[10] = w_broprido.getText(); 
						par[11] = w_broobrod.getText(); 
						par[12] = w_broobrdo.getText(); 
						//------------------------------------------------------------------------------
						String file_log = pdfDirectory + "log_of_mail"  + ".pdf";
						try {
							FunFile.delete(file_log);
						} catch (Exception ep) {
						}
						//------------------------------------------------------------------------------
						if (Integer.parseInt(w_broobrod.getText()) == 0
						&&  Integer.parseInt(w_broobrdo.getText()) == 0
						) {
							Report0(par);
						} else {
							Report0_broobr(par);
						}
						//------------------------------------------------------------------------------
						String[] ppp = {file_log};
						try {
							Fun.run(ppp);
						} catch (Exception em) {
							em.printStackTrace();     
						}
						//------------------------------------------------------------------------------
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();     
					}
				}
			});
			// The Clear button's listener has no body, so pressing it changes nothing.
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();     
					}
				}
			});
			// Panel p holds the Ok and help buttons, laid out left to right.
			p.add(wok);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
			//==================================================================
			JPanel contentPane = new JPanel();        
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);      
			contentPane.setLayout(box);
			contentPane.add(leftPane);       
			contentPane.add(p);            
			setContentPane(contentPane);
		} 
		/**
		 * Required by ActionListener; the buttons use their own anonymous listeners, so this does
		 * nothing.
		 */
		public void actionPerformed(ActionEvent e) {
		} 
		//=======================================================================
		public void main_1(String[] args) {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			//------------------------------------------------------------------
			try {
				IniXml.IniXml(); 
			} catch (Exception ep) {
				ep.printStackTrace();        
			}
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath= IniXml.opcije.get("acrobatpath","N/A");        
			dbDriver= IniXml.opcije.get("dbDriver","N/A");        
			dbUrl= IniXml.opcije.get("dbUrl","N/A");        
			dbUser= IniXml.opcije.get("dbUser","N/A");        
			dbPassword= IniXml.opcije.get("dbPassword","N/A");        
			// Builds a PDF path from pdfDirectory and naziv_cjenika.
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
			try {
				String databaseDriverName = dbDriver;
				// Closes the connection this instance's constructor opened before opening a new
				// one into the same field.
				if (con != null) con.close();
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The new instance's constructor opens its own connection and rereads the tchk flags,
			// independently of this instance.
			frame = new Vp03p06_1pom(args);
			// Each instance opened its own connection, so the listener closes both the con of
			// the frame it is attached to and the con of the instance that called main_1.
			frame.addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosing(WindowEvent e) 
				{
					try {
						((Vp03p06_1pom) frame).con.close();
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			// Sized to 600 by 250 pixels and passed to Fun.center before being shown.
			frame.setSize(600,250);
			Fun.center(frame);
			frame.setVisible(true);
		}
	//============================================================================================
	private boolean read_chk() { 
        try {         
            String sql = "select * from tchk where  poduzece     = ? "                
                        + " and program  = 'Vp03p01_6' "
                        + " order by 1,2,3 " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
			// Row order decides meaning: the first row sets tip_racuna_1, the second tip_racuna_2
			// and so on up to the fifth, and any rows after that are ignored.
			if (rs.next()) {        
                tip_racuna_1 = Integer.parseInt(rs.getString(5));
            }	
            if (rs.next()) {        
                tip_racuna_2 = Integer.parseInt(rs.getString(5));
            }	
            if (rs.next()) {        
                tip_racuna_3 = Integer.parseInt(rs.getString(5));
            }	
            if (rs.next()) {        
                tip_racuna_4 = Integer.parseInt(rs.getString(5));
            }	
            if (rs.next()) {        
                tip_racuna_5 = Integer.parseInt(rs.getString(5));
            }	
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}        	
		// Returns true whether or not the read succeeded; callers ignore the result.
		return true;
	}   
	//============================================================================================
	private boolean read_chk2() { 
        try {         
            String sql = "select * from tchk where  poduzece     = ? "                
                        + " and program  = 'Vp03p01' "
                        + " order by 1,2,3 " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {        
                skraceni_prikaz = Integer.parseInt(rs.getString(5));
            }	
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}        	
		return true;
	} 
	//============================================================================================
	private void Report0(String[] par) {
		try {
			int i1 = Integer.parseInt(w_bropriod.getText());
			int i2 = Integer.parseInt(w_broprido.getText());
			int j = 0;
			// The bound is inclusive: from 5 to 7 the loop runs j = 5, 6, 7, and if the first
			// value exceeds the second it makes no passes.
			for (j = i1; j < i2 + 1; j++) {
				//====================================================================
				par[8] = new StringBuilder().append(j).toString(); 
				par[9] = "5"; 
				par[10] = new StringBuilder().append(j).toString(); 
				par[11] = "0"; 
				par[12] = "0"; 
				par[20] = "AUTOM-MAIL";                
				//====================================================================
				if (tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}             
				if (tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}        
				if (tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}              
				if (tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}                       
			}
		} catch (Exception e) {
			e.printStackTrace();     
		}
	}
	//============================================================================================
	private void Report0_broobr(String[] par) {
		try {
			PreparedStatement stmt_read = null; 
			String sql = "";
			sql = "select " +         
			" t1.brojizd  "                     +                          
			" ,       t1.datizd   "             +                          
			" ,       t1.sifpart  "             +                          
			" ,       t1.brojfak  "             +                          
			" ,       t1.datfak   "             +                          
			" ,       t1.sifskla  "             +                          
			" ,       t1.broobr   "             +                          
			"    from tizdgla_vp t1 "         +                                                             
			"  where   t1.poduzece = ? "
			+ "   and   t1.godizd   = ? "
			+ "   and   t1.sifskla  = ? "                            
			+ "   and   t1.broobr between ? and ? " 
			+ " order by brojfak asc ";        
			Fun.MyDebug(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_skladiste);
			// The range bounds are bound as the raw field text, so an empty field reaches the
			// query as an empty string.
			stmt_read.setString(4, w_broobrod.getText());
			stmt_read.setString(5, w_broobrdo.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Each row supplies its brojfak value, read through Fun.myGetInt, as a one-invoice
			// range in par[8] and par[10], with the same flag dispatch as Report0.
			while (rs.next()) {
				par[8] = new StringBuilder().append(Fun.myGetInt(rs, "brojfak")).toString(); 
				par[9] = "5"; 
				par[10] = new StringBuilder().append(Fun.myGetInt(rs, "brojfak")).toString(); 
				par[11] = "0"; 
				par[12] = "0"; 
				par[20] = "AUTOM-MAIL";                
				if (tip_racuna_1 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}        
				if (tip_racuna_2 == 1) {
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}    
				if (tip_racuna_4 == 1) {
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}        
				if (tip_racuna_5 == 1) {
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}                     
			}
		} catch (Exception e) {
			e.printStackTrace();     
		}
	}
	//============================================================================================================
	public static void main(String[] args) {
		Vp03p06_1pom m = new Vp03p06_1pom(args);
		m.main_1(args);
	}
	//===============================================================================
}
