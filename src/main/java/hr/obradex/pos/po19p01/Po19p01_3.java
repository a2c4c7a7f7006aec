/*
 * Shows one row of the tinterval table, chosen by the interval code passed as the eighth argument,
 * in read-only fields, and deletes that row when OK is pressed. The constructor copies the eight
 * context arguments into fields, loads settings and a connection through IniXml, reads the row
 * into the fields, then wires the buttons and lays the form out with XmFormLayout constraint
 * strings. OK runs ctrl_flds and then ins_data inside a manual transaction on the connection from
 * IniXml, then asks the parent Po19p01 to refresh through pomrefresh. Closing the window also
 * calls pomrefresh.
 */
package hr.obradex.pos.po19p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Po19p01_3 extends MyJFrame {

	public String w_prghelp = "Po19p01_3";
	public String helpDirectory = "";
	
	// database
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Reassigned from IniXml.getConnection() in the constructor, the OK handler and ins_data, so
	 * each step uses whatever connection that call returns at that moment.
	 */
	public Connection con;

	/**
	 * These defaults are overwritten in the constructor from args.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status = "0";
	public String p_operater="";
	/**
	 * Parsed with Integer.parseInt when the window is built, so it must hold a whole number, or a
	 * NumberFormatException leaves the constructor.
	 */
	public String p_sifra="";
	
	JLabel poruka;
	Po19p01 parent;
	Po19p01_3 frame;
	String werrmsg = "";
	JButton wok = null;
	JFormattedTextField w_sifint;
	JFormattedTextField  w_iod;
	JFormattedTextField  w_ido;
	JFormattedTextField  w_naziv;	
	
	

	////////////////////////////////////////////////////////////////////////////
	public Po19p01_3(String [] args, Po19p01 prnt) {
////////////////////////////////////////////////////////////////////////////
		
		setTitle("Brisanje vremenskih intervala");
		frame = this;
		parent = prnt;
		// args must have at least eight entries, or an ArrayIndexOutOfBoundsException is thrown
		// before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		

		// Ucitaj parametre iz IniXml.inixml
		try {
			// A failure is only printed, and construction carries on to read the options and the
			// connection.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		} 
		helpDirectory = IniXml.opcije.get("helpDirectory","nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");		
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");			
		con = IniXml.getConnection();

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
				// Any exception from the refresh, including one caused by a null parent, is
				// swallowed, so closing always proceeds.
				frame.parent.pomrefresh();}catch(Exception e1){}

			}
		});
		  
		setSize(550,250);

		// Utility routine to place window in middle
		// of desktop ... results depend on size of
		// window so it must appear AFTER setSize()
		Fun.center(this);

		MaskFormatter f_naziv = null;
		MaskFormatter f_iod = null;
		// Pattern ###0 formats the code without grouping separators, so the field text can go
		// straight into the SQL text, for example 12 as "12".
		java.text.DecimalFormat f_sifgr = new java.text.DecimalFormat ( "###0" );
		try{
			f_naziv=new MaskFormatter("**************************************************");
			// The one mask object is shared by both time fields. It takes six digits split by
			// colons, and ':' fills the unentered positions.
			f_iod=new MaskFormatter("##:##:##");
        	f_iod.setPlaceholderCharacter(':');			
				
		}catch(ParseException e1){;}

		w_sifint = new JFormattedTextField(f_sifgr);
		w_iod = new JFormattedTextField(f_iod);
		w_ido = new JFormattedTextField(f_iod);
		w_naziv = new JFormattedTextField(f_naziv); 
		
		w_sifint.setValue(new Integer (Integer.parseInt(p_sifra)));
		w_iod.setValue(new String ("00:00:00"));
		w_ido.setValue(new String ("00:00:00"));
		w_naziv.setValue(new String(" ")); 
		
		w_sifint.setHorizontalAlignment(JTextField.RIGHT); 
		w_sifint.setEnabled(false);
		w_sifint.setEditable(false);
	
		JLabel l_sifint = new JLabel ("Šifra intervala");		
		JLabel l_iod = new JLabel ("Početak");	
		JLabel l_ido = new JLabel ("Kraj");	
		JLabel l_naziv = new JLabel ("Opis");	
		
		w_sifint.setToolTipText ("Šifra intervala");
		w_iod.setToolTipText ("Početak");
		w_ido.setToolTipText ("Kraj");
		w_naziv.setToolTipText ("Opis"); 
		
		w_sifint.setColumns (3);
		w_iod.setColumns (6);
		w_ido.setColumns (6);
		w_naziv.setColumns (30);

				
		// ucitaj podatke za interval
		w_sifint.requestFocusInWindow(); 
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.green.darker());	

		// procitaj interval
		try{
			con = IniXml.getConnection();
	    	// The WHERE value is the formatted field text, which holds p_sifra as set above.
	    	String sql = "select * from  tinterval  where   sifint  = " + w_sifint.getText().trim();
			Statement stmt_read=con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
			
			poruka.setForeground(Color.green.darker());	
			if(rs.next()) {
				// The time column holds hhmmss as an integer. Padding to six digits keeps the
				// slices aligned, so 73015 becomes 073015 and then 07:30:15.
				String promjeni = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "iod")),"000000");
				String promjeni1 = promjeni.substring(0,2);
				String promjeni2 = promjeni.substring(2,4);
				String promjeni3 = promjeni.substring(4,6);
				String promjeni_vrijeme = promjeni1+":"+promjeni2+":"+promjeni3;
								
				w_iod.setValue(new String (promjeni_vrijeme));
				
				promjeni = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "ido")),"000000");
				promjeni1 = promjeni.substring(0,2);
				promjeni2 = promjeni.substring(2,4);
				promjeni3 = promjeni.substring(4,6);
				promjeni_vrijeme = promjeni1+":"+promjeni2+":"+promjeni3;
								
				w_ido.setValue(new String (promjeni_vrijeme));				
				
				

				w_naziv.setValue(new String (Fun.myGetString(rs, "naziv")));

				// Fields are read-only on both branches, so the window only displays the row that
				// OK will delete.
				w_iod.setEditable(false);
				w_ido.setEditable(false);
				w_naziv.setEditable(false);
			} else { 
				// When no row matches, the fields keep their 00:00:00 and blank defaults and a red
				// message is shown.
				w_iod.setEditable(false);
				w_ido.setEditable(false);
				w_naziv.setEditable(false);

				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra ne postoji!");
			}
			rs.close();
			stmt_read.close();
			
		}catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		} 

		JPanel textControlsPane = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		              wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_flds()) {
					try {
						con = IniXml.getConnection();
						// With autocommit off, the delete becomes permanent only at commit.
						// ins_data catches its own SQL errors and returns false, so the rollback
						// branch is reached by exceptions from getConnection, setAutoCommit or
						// commit.
						con.setAutoCommit(false); 
						ins_data();
						con.commit();
					} catch(Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
	 						System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch(Exception e1){}
					}
					try {
						// Autocommit is restored on every path, so later users of the connection
						// from IniXml get autocommit on again.
						con.setAutoCommit(true);
					} catch(Exception e1){}
					try {
						// The parent list is refreshed whether or not the delete succeeded.
						parent.pomrefresh();
					} catch(Exception e1){}
				}
			} 			
		});				  

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			} 			
		});
		
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				
				// Hide and close the frame on the event-dispatching thread.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});
			}				
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// The help file is the PDF named after w_prghelp in helpDirectory, for example
				// helpDirectory/Po19p01_3.pdf, passed to Fun.run.
				ppp[0] = helpDirectory +"/"+w_prghelp+".pdf";
				try
					{Fun.run(ppp);}
					catch(Exception e){e.printStackTrace();}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A fixed 20-pixel-high strip keeps the message row from collapsing when poruka holds only
		// a space.
		por.setPreferredSize(new Dimension(590, 20));

		////////////////////////////////////////////////////////////////////	  	
		// Interchangeable layout managers
		////////////////////////////////////////////////////////////////////	  	
		String constraints[] = {
			"l_sifint.top=form.top+20",
			"l_sifint.left=form.left+20",

			"w_sifint.vcenter=l_sifint.vcenter",
			"w_sifint.left=form.left+120",

			"l_iod.top=l_sifint.bottom+15",
			"l_iod.left=form.left+20",

			"w_iod.vcenter=l_iod.vcenter",
			"w_iod.left=form.left+120",

			"l_ido.top=l_iod.bottom+15",
			"l_ido.left=form.left+20",

			"w_ido.vcenter=l_ido.vcenter",
			"w_ido.left=form.left+120",

			"l_naziv.top=l_ido.bottom+15",
			"l_naziv.left=form.left+20",

			"w_naziv.vcenter=l_naziv.vcenter",
			"w_naziv.left=form.left+120",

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
			"whelp.left=wizlaz.right+4",
		};

		// Each constraint refers to components by the string names given in the add calls below,
		// with form meaning the panel. A name must match exactly for its rule to apply.
		hr.obradex.util.XmFormLayout mfm = new hr.obradex.util.XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300)); 

		textControlsPane.add ("l_sifint", l_sifint);
		textControlsPane.add ("w_sifint", w_sifint);
		textControlsPane.add ("l_iod", l_iod);
		textControlsPane.add ("w_iod", w_iod);
		textControlsPane.add ("l_ido", l_ido);
		textControlsPane.add ("w_ido", w_ido);
		textControlsPane.add ("l_naziv", l_naziv);
		textControlsPane.add ("w_naziv", w_naziv);
		textControlsPane.add ("por", por);
		textControlsPane.add ("wcancel", wcancel);
		textControlsPane.add ("wizlaz", wizlaz);
		textControlsPane.add ("whelp", whelp);
		textControlsPane.add ("wok", wok);

		setContentPane(textControlsPane);		
	}

  	/**
  	 * Only moves focus to the start-time field; it resets no values and always returns true, and
  	 * its callers ignore the result.
  	 */
  	private boolean clear_data() 
////////////////////////////
	{
  		
  		
		w_iod.requestFocusInWindow(); 
		return true;
	}

  	/**
  	 * Checks only that the code text is not blank. The constructor always sets that field from
  	 * p_sifra, so this normally passes.
  	 */
  	private boolean ctrl_flds() 
///////////////////////////////////////////////////////////////////////////////
	{

		
		if (w_sifint.getText().trim().length()==0) {
			w_sifint.requestFocus(); 
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
			
		else return true;
	}

  	/**
  	 * Deletes every tinterval row whose sifint equals the code and reports it, running inside the
  	 * transaction opened by the OK handler. It returns false after printing any error, without
  	 * setting a message.
  	 */
  	private boolean ins_data() 
////////////////////////////
	{

		try{
			con = IniXml.getConnection();
			
 			PreparedStatement stmt2 = null;

 					String cmd = "delete from tinterval  " +
 				"where   sifint  = "+w_sifint.getText().trim();
 				stmt2 = con.prepareStatement(cmd);
	
				stmt2.executeUpdate();
				stmt2.close();
			
			clear_data();
			poruka.setText("Podaci brisani");
			// Disabling OK stops a second delete for the same code being sent from this window.
			wok.setEnabled(false);
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}

	////////////////////////////////////////////////////////////////////////////
  	public static void main(String [] args, Po19p01 prnt) {
	////////////////////////////////////////////////////////////////////////////
		Po19p01_3 frm = new Po19p01_3(args, prnt);
		// Construction does the database read before the window is shown, so the form appears
		// already filled.
		frm.setVisible(true);
	}
}
