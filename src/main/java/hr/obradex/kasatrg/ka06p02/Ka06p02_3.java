/*
 * Shows one EftPOS device record read-only and deletes it when OK is pressed. The constructor
 * reads settings, opens its own JDBC connection and builds the formatted fields. It then fills
 * them through popuni_polja from table teftpos by company and device code, and disables them with
 * protect_flds. OK wraps del_data in a manual transaction on the shared connection con, and
 * closing the window closes that connection and calls the parent's pomrefresh. The connection must
 * exist before popuni_polja and del_data run, and the code in w_sifpos is the key the delete uses.
 */
package hr.obradex.kasatrg.ka06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//==================================================
public class Ka06p02_3 extends MyJFrame {
	public String w_prghelp = "Ka06p02_3"; 
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "" ;
   // baza
	public String dbDriver = ""; 
	public String dbUrl ="";
	public String dbUser =""; 
	public String dbPassword =""; 
	/**
	 * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler. It
	 * stays null if loading the driver or connecting fails; each later use then throws, and its
	 * caller catches the exception.
	 */
	public Connection con;	
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	/**
	 * Device code of the record to show and delete, taken from args[7]. It must parse as an
	 * integer, or the constructor throws while setting w_sifpos.
	 */
	public String p_sifpos = "";	
	JLabel poruka;
	Ka06p02 parent;
	Ka06p02_3 frame;
	/**
	 * Carries the message of a failed del_data to the OK handler, which throws it as an exception
	 * so the rollback path runs.
	 */
	String werrmsg = "";
	
	 JFormattedTextField w_sifpos;
	 JFormattedTextField w_nazpos;
	 JFormattedTextField w_ipadresa;
	 JFormattedTextField w_port;
	 JFormattedTextField w_speed;
	 JFormattedTextField w_parity;
	 JFormattedTextField w_databits;
	 JFormattedTextField w_stopbits;

//--------------------------------------------------
	public Ka06p02_3(String[] args, Ka06p02 prnt) {	
//--------------------------------------------------		
		//Create and set up the window.
        super.setTitle("Brisanje EftPOS uređaja");
        frame = this;
        parent = prnt;
        
        // preuzimanje parametara
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4]; 
		p_status = args[5];
		p_operater = args[6];
		
		p_sifpos = args[7];

        
		// read ini.xml
		try {
			// A failure here is only printed, so construction goes on and the lookups below still
			// run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//=== IniXml =================================
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		//============================================		

		// postavljanje veze ka bazi
		//=== IniXml =================================
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 	    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser 		= IniXml.opcije.get("dbUser", "N/A");
		dbPassword	= IniXml.opcije.get("dbPassword", "N/A");
		//============================================		
		
        // JDBC 
		try {
			String databaseDriverName = dbDriver; //iz ini.xml
			// Creating the driver class registers it with DriverManager before the connection is
			// requested. Any failure is only printed and leaves con null instead of stopping the
			// window.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Izlaz also ends here, because it dispatches WINDOW_CLOSING itself. Each step has its own
		// try, so the parent's pomrefresh still runs when closing con fails, for example when con
		// is null.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// zatvori konekciju sa bazom
					con.close();
					}
				catch (Exception e1) {}
				try {
					// refresh glavnog      
					parent.pomrefresh();
					}
				catch (Exception e1) {}
			}
		});
		
		setSize(640, 480);
		Fun.center(this);
		
		// Neither pattern groups digits, so a speed of 19200 shows as "19200". The text of
		// w_sifpos therefore stays parseable by Integer.parseInt in del_data.
		DecimalFormat f_n2 = new DecimalFormat("#0");
		DecimalFormat f_n6 = new DecimalFormat("#####0");
		
		w_sifpos = new JFormattedTextField(f_n2);
		w_nazpos = new JFormattedTextField();
		w_ipadresa = new JFormattedTextField();
		w_port = new JFormattedTextField();
		w_speed = new JFormattedTextField(f_n6);
		w_parity = new JFormattedTextField(f_n2);
		w_databits = new JFormattedTextField(f_n2);
		w_stopbits = new JFormattedTextField(f_n2);
		
	    // The defaults are set before popuni_polja runs, so if no teftpos row matches they remain:
	    // empty text for name, address and port, and zero for the numbers. w_sifpos is disabled
	    // because it holds the delete key.
	    w_sifpos.setValue(new Integer(Integer.parseInt(p_sifpos)));
	    w_sifpos.setEnabled(false);
		w_nazpos.setValue(new String());
		w_ipadresa.setValue(new String());
		w_port.setValue(new String());
		w_speed.setValue(new Integer(0));
		w_parity.setValue(new Integer(0));
		w_databits.setValue(new Integer(0));
		w_stopbits.setValue(new Integer(0));

		JLabel l_sifpos = new JLabel("Šifra uređaja");
		JLabel l_nazpos = new JLabel("Naziv uređaja");
		JLabel l_ipadresa = new JLabel("IP adresa");
		JLabel l_port = new JLabel("Port");
		JLabel l_speed = new JLabel("Brzina");
		JLabel l_parity = new JLabel("Paritet");
		JLabel l_databits = new JLabel("Data bitova");
		JLabel l_stopbits = new JLabel("Stop bitova");

		l_sifpos.setLabelFor(w_sifpos);
		l_nazpos.setLabelFor(w_nazpos);
		l_ipadresa.setLabelFor(w_ipadresa);
		l_port.setLabelFor(w_port);
		l_speed.setLabelFor(w_speed);
		l_parity.setLabelFor(w_parity);
		l_databits.setLabelFor(w_databits);
		l_stopbits.setLabelFor(w_stopbits);
		
		w_sifpos.setToolTipText("Šifra uređaja");
		w_nazpos.setToolTipText("Naziv uređaja");
		w_ipadresa.setToolTipText("<html>IP adresa uređaja<br>ako ostavimo prazno podrazumijeva se<br>da se radi o COM ili USB portu</html>");
		w_port.setToolTipText("TCP/IP port ili serijski port (COM/USB)");
		w_speed.setToolTipText("Brzina (...,9600,19200,38400,...");
		w_parity.setToolTipText("Paritet (0=NONE, 1=ODD, 2=EVEN, 3=MARK, 4=SPACE)");
		w_databits.setToolTipText("Broj data bitova (5,6,7,8)");
		w_stopbits.setToolTipText("Broj stop bitova (1=1, 2=2, 3=1.5)");

	    w_sifpos.setColumns(3);
	    w_nazpos.setColumns(50);
	    w_ipadresa.setColumns(50);
	    w_port.setColumns(20);
	    w_speed.setColumns(6);
	    w_parity.setColumns(2);
	    w_databits.setColumns(2);
	    w_stopbits.setColumns(2);
	    
		//postavljanje podataka
		popuni_polja();
		
		//zaštititi polja
		protect_flds();
		
	    //poruka na dnu
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		//pravljenje polja sa bottun-ima
		JPanel textControlsPane  = new JPanel();
		JButton wok 	   = new JButton("OK");
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
		JButton wizlaz 	   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp 	   = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Auto-commit is switched off so the delete and the commit form one transaction. When
		// del_data returns false, its stored message is thrown, so the same catch rolls back and
		// shows an error dialog.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				// brisanje sloga u bazi 
				try {

				con.setAutoCommit(false);
				if (!del_data()) throw new Exception(werrmsg);
			    con.commit();
				} catch (Exception sqle) {
					try {
				    con.rollback();
				    con.setAutoCommit(true);
				 	System.out.println("rollback");
				 	Fun.ErrDialog(null, sqle.getLocalizedMessage());
				    }
					catch (Exception e1) {	}	
				}
				// Runs after both success and failure. If rollback threw, the reset inside the
				// catch was skipped, so this makes sure con is back in auto-commit mode for later
				// use.
				try {
				con.setAutoCommit(true);
				}
				catch (Exception e1) {	}	
			}
		});
		
		// Clear only resets the displayed values through clear_data. It does not touch the
		// database or read the record again.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) 
			{ clear_data(); } // listener
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
			   	 // Queued on the event thread: the frame is hidden first, then WINDOW_CLOSING
			   	 // makes the listener above close con and call parent.pomrefresh.
			   	 SwingUtilities.invokeLater(new Runnable() {
	                public void run() {
	        			// close window 
	        			frame.setVisible(false);
	                	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	        			} // run
	            });
			} // listener
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ev) 
			{
			    // The help file is a PDF named after w_prghelp in the configured help directory,
			    // passed to Fun.run as a one-element array. For example, helpDirectory "/help"
			    // gives "/help/Ka06p02_3.pdf".
			    String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf") };
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

		} } );
		
		wok.requestFocusInWindow();
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		//form layout support  /////////////////////////////////////////
		String[] constraints = {
		    "l_sifpos.top=form.top+20",	
		    "l_sifpos.left=form.left+20",
		    "w_sifpos.vcenter=l_sifpos.vcenter",	
		    "w_sifpos.left=l_sifpos.right+8",
		    
		    "l_nazpos.top=l_sifpos.bottom+12",	
		    "l_nazpos.left=l_sifpos.left",
		    "w_nazpos.vcenter=l_nazpos.vcenter",	
		    "w_nazpos.left=w_sifpos.left",
		    "w_nazpos.right=form.right-20",
		    
		    "l_ipadresa.top=l_nazpos.bottom+12",	
		    "l_ipadresa.left=l_sifpos.left",
		    "w_ipadresa.vcenter=l_ipadresa.vcenter",	
		    "w_ipadresa.left=w_sifpos.left",
		    "w_ipadresa.right=w_nazpos.left+w_nazpos.right*3/4",

		    "l_port.top=l_ipadresa.bottom+12",	
		    "l_port.left=l_sifpos.left",
		    "w_port.vcenter=l_port.vcenter",	
		    "w_port.left=w_sifpos.left",
		    "w_port.right=w_nazpos.left+w_nazpos.right/2",

		    "l_speed.top=l_port.bottom+12",	
		    "l_speed.left=l_sifpos.left",
		    "w_speed.vcenter=l_speed.vcenter",	
		    "w_speed.left=w_sifpos.left",
		    
		    "l_parity.top=l_speed.bottom+12",	
		    "l_parity.left=l_sifpos.left",
		    "w_parity.vcenter=l_parity.vcenter",	
		    "w_parity.left=w_sifpos.left",

		    "l_databits.top=l_parity.bottom+12",	
		    "l_databits.left=l_sifpos.left",
		    "w_databits.vcenter=l_databits.vcenter",	
		    "w_databits.left=w_sifpos.left",

		    "l_stopbits.top=l_databits.bottom+12",	
		    "l_stopbits.left=l_sifpos.left",
		    "w_stopbits.vcenter=l_stopbits.vcenter",	
		    "w_stopbits.left=w_sifpos.left",
		    
		    "por.bottom=wcancel.top-4",
		    "por.hcenter=form.hcenter",
		    
		    "wok.bottom=form.bottom-8",	
		    "wok.right=wcancel.left-4",
		    "wcancel.bottom=wok.bottom",
		    "wcancel.top=wok.top",
		    "wcancel.right=form.hcenter-2",
		    "wizlaz.bottom=wok.bottom",
		    "wizlaz.top=wok.top",
		    "wizlaz.left=wcancel.right+4",
		    "whelp.bottom=wok.bottom",
		    "whelp.top=wok.top",
		    "whelp.left=wizlaz.right+4"		    
		    };
		// The names in the constraint strings match the names given to the components in the add
		// calls below. Labels and fields stack down from the top, and the buttons sit along the
		// bottom around the form's horizontal centre, with por just above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_sifpos",   l_sifpos);
		textControlsPane.add("w_sifpos",   w_sifpos);
		
		textControlsPane.add("l_nazpos",   l_nazpos);
		textControlsPane.add("w_nazpos",   w_nazpos);
		
		textControlsPane.add("l_ipadresa",   l_ipadresa);
		textControlsPane.add("w_ipadresa",   w_ipadresa);

		textControlsPane.add("l_port",   l_port);
		textControlsPane.add("w_port",   w_port);

		textControlsPane.add("l_speed",   l_speed);
		textControlsPane.add("w_speed",   w_speed);

		textControlsPane.add("l_parity",   l_parity);
		textControlsPane.add("w_parity",   w_parity);

		textControlsPane.add("l_databits",   l_databits);
		textControlsPane.add("w_databits",   w_databits);

		textControlsPane.add("l_stopbits",   l_stopbits);
		textControlsPane.add("w_stopbits",   w_stopbits);
		
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",  wcancel);
		textControlsPane.add("wizlaz",  wizlaz);
		textControlsPane.add("whelp",  whelp);
		textControlsPane.add("wok",  wok);
		
		//Finish setting up the content pane.
		setContentPane(textControlsPane);
	
	} // konstruktor
	
	//-----------------------------	
	private boolean clear_data() {
	//-----------------------------

		w_nazpos.setValue(new String());
		// Resets every field except the device code to the same defaults the constructor uses. The
		// fields stay disabled, so only the display changes.
		w_ipadresa.setValue(new String());
		w_port.setValue(new String());
		w_speed.setValue(new Integer(0));
		w_parity.setValue(new Integer(0));
		w_databits.setValue(new Integer(0));
		w_stopbits.setValue(new Integer(0));

		// Always true; the Clear handler ignores the result.
		return true;
	}
	//----------------------------	
    private void protect_flds() {
    //----------------------------
		
		w_nazpos.setEnabled(false);
		// Disables all display fields. The constructor calls this after loading the record, and
		// del_data calls it again after a delete. w_sifpos is disabled separately in the
		// constructor.
		w_ipadresa.setEnabled(false);
		w_port.setEnabled(false);
		w_speed.setEnabled(false);
		w_parity.setEnabled(false);
		w_databits.setEnabled(false);
		w_stopbits.setEnabled(false);
    }
	
	//----------------------------	
	private void popuni_polja() {
	//----------------------------	
	// vadim iz baze sve potrebne podatke  
	try {
			// Reads the seven display columns for the device whose company and code match
			// p_poduzece and p_sifpos. Both values are parsed to int below, so a non-numeric value
			// ends in the catch.
			String sql = "select " +
					" nazpos, " + 	//1
					" ipadresa ," + 	//2
					" port ," + 	//3
					" speed ," + 	//4
					" parity ," + 	//5					
					" databits ," + 	//6
					" stopbits " 	//7
			       		+	"  from teftpos " 
			       		+	" where poduzece = ?"
			       		+	"   and sifpos = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifpos));
			ResultSet rs = stmt_read.executeQuery();
		// Only the first matching row is used; with no row, the fields keep the constructor's
		// defaults. Numeric columns are wrapped as Integer to match the DecimalFormat fields.
		if (rs.next()) {
		 w_nazpos.setValue ( Fun.myGetString(rs, "nazpos"));  //1
		 w_ipadresa.setValue ( Fun.myGetString(rs, "ipadresa"));       //2	
		 w_port.setValue ( Fun.myGetString(rs, "port"));  //3
		 w_speed.setValue ( new Integer(Fun.myGetInt(rs, "speed")));  //4
		 w_parity.setValue ( new Integer(Fun.myGetInt(rs, "parity")));  //5		 
		 w_databits.setValue ( new Integer(Fun.myGetInt(rs, "databits")));  //6
		 w_stopbits.setValue ( new Integer(Fun.myGetInt(rs, "stopbits")));  //7
		  }  
		rs.close();
		stmt_read.close();
		}
		catch (Exception sqle ) 
		{
			      // Any failure, including a null con after a failed connect, is printed and shown
			      // in a dialog. The window still opens with the default values.
			      sqle.printStackTrace();
				  Fun.ErrDialog(null,sqle.getLocalizedMessage());			
		} 
	} // popuni_polja

	//----------------------------	
	private boolean del_data() {
	//----------------------------	
		try {
			// Deletes by company and by the code shown in w_sifpos, read back from the field's
			// text. The "#0" format keeps that text free of separators, so 12 shows and parses as
			// "12".
			PreparedStatement stmt = con.prepareStatement
					("delete from teftpos "
							+" where  poduzece= ? and "
							+" sifpos= ?"  );
			stmt.setInt(1, Integer.parseInt(p_poduzece.toString()));
		    stmt.setInt(2, Integer.parseInt(w_sifpos.getText()));
		    
			// The row count that executeUpdate returns is not inspected, so the message below also
			// appears when no row matched.
			stmt.executeUpdate();
			stmt.close();

			
		// postavljam sto je trebalo     
		     protect_flds();
			poruka.setText("Podaci obrisani");
			// True lets the OK handler commit. The false below, with werrmsg set, makes it roll
			// back.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
	
			
	} // del_data
	
//-----------------------------	
	public static void main(String[] args, Ka06p02 prnt) {
//-----------------------------	
			Ka06p02_3 frm = new Ka06p02_3(args, prnt);
			// Only shows the frame; the database read and all setup already ran in the
			// constructor. The second parameter means callers pass the parent that receives the
			// refresh.
			frm.setVisible(true);
	}
}// end main class
