/*
 * A Swing dialog that collects a range of document numbers and a range of processing numbers, then
 * on Ok hands them to one or more report classes together with seven context values taken from the
 * command line. The constructor reads settings through IniXml and opens a JDBC connection. It then
 * reads the per-company flags tip_racuna_1 to tip_racuna_6 and BEZ_POR_PO_ST, and these decide
 * which reports the Ok handler runs. main builds one instance and calls main_1 on it. main_1
 * reloads the settings, opens its own connection, and creates and shows a second instance from the
 * same arguments.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.util.Fun;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//  Ispis blagajnickog racuna 

public class Vp03p05_1 extends MyJFrame implements ActionListener  {
	/**
	 * Base name of the help PDF; the help button joins it to helpDirectory, so "/docs" gives
	 * "/docs/Vp03p05_1.pdf".
	 */
	public String w_prghelp = "Vp03p05_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	public Connection con;

	/**
	 * Read only in main_1, where it forms the file name stored in sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	/**
	 * Context values copied from args[0] to args[6]; p_poduzece is parsed with Long.parseLong in
	 * both flag readers, so it must hold numeric text.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	
	protected JLabel poruka;    //status bar
	public String werrmsg = "";
	
	/**
	 * Range inputs: the first pair bounds document numbers, the second pair bounds processing
	 * numbers, and all four are forwarded as text in par.
	 */
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_broobrod;
	public JFormattedTextField w_broobrdo;
	
	/**
	 * A flag equal to 1 makes the Ok handler run the matching report; 1 to 5 come from successive
	 * tchk rows in read_chk, and 6 comes from Fun.GetChk.
	 */
	public int w_skracena = 0;
	int tip_racuna_1 =0;
	int tip_racuna_2 =0;
	int tip_racuna_3 =0;
	int tip_racuna_4 =0;
	int tip_racuna_5 =0;
	int tip_racuna_6 =0;
	
	int skraceni_prikaz =0;
	
	/**
	 * When tip_racuna_6 is 1, zero selects Vp03p01v20_31 and any other value selects
	 * Vp03p01v21_21.
	 */
	public int BEZ_POR_PO_ST = 0;
	
	public Vp03p05_1(String[] args) {
		super.setTitle("Štampa računa od do");

		// args needs at least seven elements, or this throws ArrayIndexOutOfBoundsException before
		// any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		/*file directories*/
        	
        try
        {  
        	// A failure here is only printed, so construction continues, and each lookup below
        	// passes "N/A" as its fallback value.
        	IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    
	    /*database*/
	    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
	    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    /*end database*/
	  
		try { 
			String databaseDriverName = this.dbDriver;
			
			// Loading the driver class registers it with DriverManager; if loading or connecting
			// fails, con stays null and the later queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Must follow the connection step because both readers query con; each catches its own
		// errors, so a missing connection leaves the flags at 0.
		read_chk();
		read_chk2();
		
		// Reset first so that any exception from Fun.GetChk, which is swallowed, leaves the sixth
		// report switched off.
		tip_racuna_6 =0;
		try {tip_racuna_6 = Fun.GetChk(this.con,p_poduzece, "Vp03p01_6", 25);} catch(Exception e) {}
		
		try{
			// The value is trimmed and parsed; a non-numeric or missing value throws and falls
			// back to 0.
			BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());
		}
		catch(Exception ep){
			BEZ_POR_PO_ST = 0;
		}
		
		/*-----------------------------------------------------------------------------*/
//		bropri_od
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_bropriod.setValue(new Integer(1));
		w_broprido.setValue(new Integer(999999));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
        
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
		
// broobr_od
		DecimalFormat f_broobr = new DecimalFormat("#####0");
		w_broobrod = new JFormattedTextField(f_broobr);
		// Both processing bounds start at 0, and the fields share one format object.
		w_broobrod.setValue(new Integer(0));
		JLabel l_broobrod = new JLabel(Fun.Convert(" Od obrade "));
		w_broobrod.setToolTipText(Fun.Convert("Broj obrade od kojeg štampamo"));
		w_broobrod.setColumns(5);
		
// broobrdo
		w_broobrdo = new JFormattedTextField(f_broobr);
		w_broobrdo.setValue(new Integer(0));
		JLabel l_broobrdo = new JLabel(Fun.Convert(" do "));
		w_broobrdo.setToolTipText(Fun.Convert("Broj obrade do kojeg štampamo"));
		w_broobrdo.setColumns(5);

		/*-----------------------------------------------------------------------------*/

		poruka = new JLabel("                                      "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The insets are set once on the shared constraints object, so every cell added below gets
		// the same left and top spacing.
		c.insets.left = 5;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		
		// Labels sit in columns 0 and 3 and fields in columns 1 and 4; column 2 holds nothing.
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_bropriodLabel, c);
    	textControlsPane.add(w_bropriodLabel);
    	
    	c.gridx = 1;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_bropriod, c);
    	textControlsPane.add(w_bropriod);		

		c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_bropridoLabel, c);
    	textControlsPane.add(w_bropridoLabel);
    	
    	c.gridx = 4;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_broprido, c);
    	textControlsPane.add(w_broprido);
    	
//		---------------------------------------------------------------------------

		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(l_broobrod, c);
    	textControlsPane.add(l_broobrod);
    	
    	c.gridx = 1;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_broobrod, c);
    	textControlsPane.add(w_broobrod);		
    	
		c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(l_broobrdo, c);
    	textControlsPane.add(l_broobrdo);
    	
    	c.gridx = 4;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    	gridbag.setConstraints(w_broobrdo, c);
    	textControlsPane.add(w_broobrdo);	
		
		
// ---------------------------------------------------------------------------
    	
    	c.gridwidth = GridBagConstraints.REMAINDER;  	
    	c.anchor = GridBagConstraints.CENTER;	
    	c.gridx = 0; c.gridy = 3;  
    	gridbag.setConstraints(poruka, c);
    	textControlsPane.add(poruka);
    	
    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
    			BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			w_filter = ""; 
			
			// Eighteen slots start as empty strings, so the callees never see null in unused
			// positions.
			String[] par = {"","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Vp03p05_1_1";
			
				try {
					par[6] = p_operater;
					par[7] = w_bropriod.getText();
					par[8] = w_broprido.getText();
					
					// Final layout: 0–5 context, 6 operator, 7 warehouse, 8 first document, 9 the
					// constant "5", 10 last document, 11–12 processing range.
					par[6] = p_operater;
					par[7] = p_skladiste;
					par[8] = w_bropriod.getText();
					par[9] = "5";
					par[10] = w_broprido.getText();
					par[11] = w_broobrod.getText();
					par[12] = w_broobrdo.getText();
					
					// Each flag is tested on its own, so one click can run several reports in
					// turn; with tip_racuna_1 and tip_racuna_2 both at 1, Vp03p01_31 runs twice
					// with the same par.
					if (tip_racuna_1 ==1) 
					{
						Vp03p01_31 ppp = new Vp03p01_31();
						ppp.main(par);
					}
					if (tip_racuna_2 ==1) 
					{
						Vp03p01_31 ppp = new Vp03p01_31();
						ppp.main(par);
					}
					if (tip_racuna_4 ==1) 
					{
						Vp03p01_33 ppp = new Vp03p01_33();
						ppp.main(par);
					}
					if (tip_racuna_5 ==1) 
					{
						Vp03p01_34 ppp = new Vp03p01_34();
						ppp.main(par);
					}
					if (tip_racuna_6 ==1) 
					{
						// Example: with tip_racuna_6 = 1 and BEZ_POR_PO_ST = 0, Vp03p01v20_31
						// runs; with BEZ_POR_PO_ST = 1, Vp03p01v21_21 runs instead.
						if(BEZ_POR_PO_ST == 0)
						{
							Vp03p01v20_31 ppp = new Vp03p01v20_31();
							ppp.main(par);
						}
						else
						{
							Vp03p01v21_21 ppp = new Vp03p01v21_21();
							ppp.main(par);
						}
					}
                    // Reached only if every selected report returns normally; an exception skips
                    // the reports after it and leaves the status text unchanged.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                    
	            } catch (Exception ep) {
		             ep.printStackTrace();
		        }

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help file path.
				String[] ppp = {helpDirectory + "/" +w_prghelp + ".pdf"};
				try {Fun.run(ppp);}
				catch(Exception e){e.printStackTrace();}
			}
		});

		// Only Ok and help are placed on the button row, which is laid out left to right.
		p.add(wok);
		p.add(whelp);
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
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this handler is never reached through them.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	
	/**
	 * Repeats the constructor's settings load and connection on this instance, then builds and
	 * shows a separate window with its own connection.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		/*file directories*/
        
        try
        {  
        	IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        
        this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    
	    this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    
	    /*database*/
	    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
	    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    /*end database*/
	    
		/*naziv_cjenika*/
		this.sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		try { 
			String databaseDriverName = this.dbDriver;
			
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Create and set up the window.
		frame = new Vp03p05_1(args);
		// On closing, the shown window's connection is closed first, then this instance's; a
		// failure on either is printed.
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					((Vp03p05_1) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.
		frame.setSize(600, 250);
		
		Fun.center( frame );
		
		frame.setVisible(true);
		
	}

	/**
	 * Reads tchk rows for program 'Vp03p01_6', ordered by the first three columns, and maps column
	 * 5 of the first five rows in order onto tip_racuna_1 to tip_racuna_5. With fewer rows, the
	 * remaining flags keep their value. A non-numeric column 5 throws, which keeps the flags
	 * already set and skips the rest. The method always returns true.
	 */
	private boolean read_chk() {
		
		try
		{
			String sql = "select * from tchk where "
					+ " poduzece     = ? "
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			 ResultSet rs = stmt_read.executeQuery();
			 
			 if (rs.next())
			 {
				 tip_racuna_1 = Integer.parseInt(rs.getString(5));
			 }
			 if (rs.next())
			 {
				 tip_racuna_2 = Integer.parseInt(rs.getString(5));
			 }
			 if (rs.next())
			 {
				 tip_racuna_3 = Integer.parseInt(rs.getString(5));
			 }
			 
			 if (rs.next())
			 {
				 tip_racuna_4 = Integer.parseInt(rs.getString(5));
			 }
			 
			 if (rs.next())
			 {
				 tip_racuna_5 = Integer.parseInt(rs.getString(5));
			 }
			
			 rs.close();
			 stmt_read.close();	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}

	/**
	 * Takes column 5 of the first tchk row for program 'Vp03p01' as skraceni_prikaz, which keeps
	 * its value when no row exists; the method always returns true.
	 */
	private boolean read_chk2() {
		
		try
		{
						String sql = "select * from tchk where "
								+ " poduzece     = ? "
								+ " and program  = 'Vp03p01' "
								+ " order by 1,2,3 ";
	
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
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
		return  true;
	}

	
	/**
	 * args are expected in the order company, level, warehouse, shop, year, status, operator.
	 */
	public static void main(String[] args) {
		Vp03p05_1 m = new Vp03p05_1(args);
		m.main_1(args);

	}

}
