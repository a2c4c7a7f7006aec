/*
 * Shows a small window that converts between a net and a gross amount using one summed rate read
 * from the database. main copies seven command-line arguments into the static parameters, loads
 * paths and connection settings through IniXml, opens the shared static connection and only then
 * builds the frame, because the constructor calls read_chk, which queries through that connection.
 * The two focus listeners convert in opposite directions with w_stopau, and the last converted
 * pair is remembered so that leaving a field without editing it does not redo the conversion. Ok
 * and window closing both close the connection.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class Od04p01_6 extends MyJFrame implements ActionListener {	

	public static String w_prghelp 		= "Od04p01_6";  //Ime Help dokumenta
	public static String helpDirectory  		= "";
	public static String databaseDirectory 		= "";
	public static String sNameOfPdf  		= "";
	public static String acrobatpath 		= "";
	public static String pdfDirectory     = "";
	public static String dbDriver       	= "";
	public static String dbUrl       			= "";
	public static String dbUser       		= "";
	public static String dbPassword       = "";
	/**
	 * Shared connection opened in main before the frame exists, used by read_chk during
	 * construction and closed by the Ok button and on window closing; if opening fails it stays
	 * null, and read_chk then reports the error through werrmsg.
	 */
	public static java.sql.Connection con;


	public static String naziv_cjenika   = "Porezne_stope";

	public static JFrame frame;

	//	PARAMETRI
	public static String p_poduzece  				= "0";
	public static String p_nivo 					= "0";
	public static String p_skladiste  				= "0";
	public static String p_trgovina  				= "0";
	public static String p_godina  					= "0";
	public static String p_status    				= "0";
	public static String p_operater 				= "";
	protected javax.swing.JLabel poruka;
	
	/**
	 * Set by read_chk before its query and cleared only on success, so a non-empty value means the
	 * rate was not loaded; the constructor copies it into poruka.
	 */
	public String werrmsg = "";	
	public javax.swing.JFormattedTextField w_neto;
	public javax.swing.JFormattedTextField w_bruto;
	public static int w_lindi = 0;
	/**
	 * Summed rate as a fraction, so a stored sum of 25 becomes 0.25; it starts at 0, so if loading
	 * fails before a value is read the fields convert one to one.
	 */
	public double w_stopau = 0; //  %
	/**
	 * Last net and gross pair, kept through Fun.round with 2 places to match the fields'
	 * two-decimal format; a focus-lost handler converts only when its field's text parses to
	 * something other than the stored value, so tabbing through an untouched field does not
	 * overwrite the other one.
	 */
	public double w_old_neto  = 0;
	public double w_old_bruto = 0;

	public Od04p01_6() {					

		super.setTitle(Fun.Convert("Prera\u010dunavanje bruto / neto"));

		DecimalFormat f_broj	    = new DecimalFormat("#####0.00");

		w_neto	 = new javax.swing.JFormattedTextField(f_broj);
		w_bruto	 = new javax.swing.JFormattedTextField(f_broj);

		w_neto.setValue(new Double(0));
		w_bruto.setValue(new Double(0));

		javax.swing.JLabel w_netoLabel  = new javax.swing.JLabel(Fun.Convert("Neto  : "));
		javax.swing.JLabel w_brutoLabel = new javax.swing.JLabel(Fun.Convert("Bruto : "));

		w_brutoLabel.setLabelFor(w_bruto);
		w_netoLabel.setLabelFor(w_neto);

		w_neto.setToolTipText(Fun.Convert("Neto iznos"));		
		w_bruto.setToolTipText(Fun.Convert("Bruto iznos"));

		w_bruto.setColumns(7);
		w_neto.setColumns(7);

		// Must run before the check below that copies werrmsg into the message label.
		read_chk();
		
		// The run of spaces gives the label a width in the layout before any message is set.
		poruka   	= new javax.swing.JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		if (werrmsg.length() > 0) poruka.setText(werrmsg);
		//---------------------------
		
		w_neto.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent e ) {
				double pom = 0;
				double p1 = MyDouble.parseDouble(w_neto.getText());
				if (p1 != w_old_neto) {
					// Net to gross: gross = net / (1 - rate); with rate 0.25, net 75 gives 75 /
					// 0.75 = 100. A summed rate of 100 makes the divisor zero and the double
					// result infinite.
					pom = MyDouble.parseDouble(w_neto.getText()) / (1 - w_stopau);
					w_bruto.setValue(new Double(pom));
					w_old_neto  = Fun.round(p1, 2);
					w_old_bruto = Fun.round(pom, 2);
				}
			}
		});
		
		w_bruto.addFocusListener( new FocusAdapter() {
			public void focusLost( FocusEvent e ) {
				double pom = 0;
				double p2 = MyDouble.parseDouble(w_bruto.getText());
				if (p2 != w_old_bruto) {
					// Gross to net, the inverse: net = gross * (1 - rate); with rate 0.25, gross
					// 100 gives 75. Both stored values are updated so the net field's own
					// focus-lost sees no change.
					pom = MyDouble.parseDouble(w_bruto.getText()) * (1 - w_stopau);
					w_neto.setValue(new Double(pom));
					w_old_bruto = Fun.round(p2, 2);
					w_old_neto  = Fun.round(pom, 2);
				}
			}
		});
		
		//--------------- Panel -------------------------
		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();		 

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;   
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		//---------- Neto ----------------------
		c.gridx = 0;   c.gridy = 0;   c.gridwidth = 1;   c.gridheight = 1;
		gridbag.setConstraints(w_netoLabel,c);
		textControlsPane.add(w_netoLabel);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;   c.gridy = 0;   c.gridwidth = 1;   c.gridheight = 1;
		gridbag.setConstraints(w_neto,c);
		textControlsPane.add(w_neto);		

		//---------- Bruto ----------------------
		c.gridx = 0;   c.gridy = 1;   c.gridwidth = 1;   c.gridheight = 1;
		gridbag.setConstraints(w_brutoLabel,c);
		textControlsPane.add(w_brutoLabel);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;   c.gridy = 1;   c.gridwidth = 1;   c.gridheight = 1;
		gridbag.setConstraints(w_bruto,c);
		textControlsPane.add(w_bruto);		
		
		
		//-- PORUKA --
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;   
		c.gridx = 0;   c.gridy = 2;

		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
																	  BorderFactory.createEmptyBorder(5,5,5,5)));

		javax.swing.JPanel leftPane = new javax.swing.JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane, javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		
		leftPane.add(textControlsPane);

		javax.swing.JPanel p = new javax.swing.JPanel();

		javax.swing.JButton wok = new javax.swing.JButton("Ok");
		javax.swing.JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
		javax.swing.JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				poruka.setText(" ");
				try { 
					// Any exception here, including one from a null connection, is printed and the
					// frame is still hidden.
					con.close();
				} catch( Exception sqle ) {  sqle.printStackTrace();   System.out.println(sqle.getMessage());  } 							
				frame.setVisible(false); 
			}
		});

		wcancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				//	    			do nothing
			}
		});

		whelp.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				// Builds the path of the PDF named by w_prghelp under helpDirectory, which main
				// reads from the ini options, and passes it to Fun.run.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run( ppp ); } catch (Exception e) { e.printStackTrace(); } 	  }
		});		
		
		// Only Ok and help are placed in the button row.
		p.add(wok);
		p.add(whelp);
		
		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout( p, javax.swing.BoxLayout.X_AXIS );
		p.setLayout(leftBox1);

		javax.swing.JPanel contentPane = new javax.swing.JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane, javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);		
		contentPane.add(p);
	
		setContentPane(contentPane);
	} 
	
	public void actionPerformed(ActionEvent ev) {
	}
	
	
	/**
	 * Loads the summed rates from tdoprino for company p_poduzece (izna = 1) into w_stopau as a
	 * fraction. Any failure is printed and noted in werrmsg for poruka, w_stopau then keeps its prior value and
	 * conversions proceed with it. The return value is always true.
	 */
	private boolean read_chk() {
		try {
			werrmsg = "Gre\u0161ka: porezne stope nisu u\u010ditane";
			String sql  = "select sum(stopa) from tdoprino "+
					             " where  poduzece     = ? and izna  = 1 ";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric company code throws NumberFormatException here and lands in the catch
			// with werrmsg still set.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() )
				w_stopau = Double.parseDouble(rs.getString(1));
			rs.close();

			stmt_read.close();
			// The percentage becomes a fraction only on the success path, just before werrmsg is
			// cleared.
			w_stopau = w_stopau / 100;
			werrmsg = "";

		} catch( Exception sqle ) {  sqle.printStackTrace();   System.out.println(sqle.getMessage());  } 							

		return true;
	}
	
	//--------------------------- MAIN -----------------------------
	public static void main(String[] args) {
		try{
			// Seven arguments are read by position; fewer throw ArrayIndexOutOfBoundsException,
			// caught by the outer handler, so no window opens.
			p_poduzece  				=      (args[0]);   //Poduzece 
			p_nivo 						=      (args[1]);   //Nivo   
			p_skladiste  				=      (args[2]);   //Skladiste   
			p_trgovina  				=      (args[3]);   //Trgovina
			p_godina  					=      (args[4]);   //Godina     
			p_status    				=      (args[5]);   //Status      
			p_operater 					=      (args[6]);   //Operater 

			//----------------------- Ucitavanje Inicijalizacijske datoteke -----------------------

			try{ IniXml.IniXml(); } 
			catch( Exception ep )  {  ep.printStackTrace();  }

			//---------------------- dohvat putanji iz inicijalizacijske datoteke ---------------------------------
			helpDirectory  	    = IniXml.opcije.get("helpDirectory",  "N/A");
			databaseDirectory  	= IniXml.opcije.get("databaseDirectory",  "N/A");
			pdfDirectory        = IniXml.opcije.get("pdfDirectory",   "N/A"); 	
			acrobatpath         = IniXml.opcije.get("acrobatpath",    "N/A"); 
			dbDriver            = IniXml.opcije.get("dbDriver",   "N/A");
			dbUrl            		= IniXml.opcije.get("dbUrl",   "N/A");
			dbUser              = IniXml.opcije.get("dbUser",   "N/A");
			dbPassword          = IniXml.opcije.get("dbPassword",   "N/A");			


			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";   			
			//---------------------------------------

			//--- Povezivanje s bazom ----			   
			try {
				String databaseDriverName = dbDriver;
				//Ucitavanje drivera s kojim se pristupa bazi
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch( Exception sqle ) {  sqle.printStackTrace();   System.out.println(sqle.getMessage());  } 			

			// Constructing the frame runs read_chk, so the connection attempt above must come
			// first.
			frame = new Od04p01_6();    //poziv glavnog konstruktora

			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) { 			
					try { 
						con.close();
					} catch( Exception sqle ) {  sqle.printStackTrace();   System.out.println(sqle.getMessage());  } 			
				} // end of windowClosing			
			}); // end of WindowAdapter	      

			// Given a fixed size, then centred by Fun.center before being shown.
			frame.setSize(500, 150);
			Fun.center(frame);	
			frame.setVisible(true);

		}
		catch( Exception e ) {  e.printStackTrace();  System.out.println("Error in main"); }
	}


}
