/*
 * Shows one tpodbil row, chosen by company p_poduzece and the key in args[7], in a read-only
 * window and deletes it when OK is pressed. main copies args 0–6 into static fields, loads ini
 * settings through IniXml, loads the JDBC driver and opens the shared static connection, and only
 * then builds the frame. The order matters because the constructor's citaj_podbil already queries
 * the row through that connection. OK runs ctrl_konto, then ins_data inside a manual transaction,
 * then calls Gk02p01.pomrefresh. Closing the window closes the connection.
 */
package hr.obradex.gk.gk02p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Gk02p01_3 extends MyJFrame implements ActionListener{
        
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp =        "Gk02p01_3";
	public static String helpDirectory =      "";
	public static String  databaseDirectory =  "";
	public static String  sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String  pdfDirectory = "";
	public static String dbDriver =         ""; 
	public static String dbUrl =         ""; 
	public static String dbUser =         ""; 
	public static String dbPassword =         ""; 
	/**
	 * Shared by citaj_podbil and ins_data; it is opened in main before the constructor runs and
	 * closed by the window listener registered in main.
	 */
	public static Connection con;
	/**
	 * Keeps "0" until main overwrites it from args[0]; it is the first key in both the select and
	 * the delete.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater ="";
	JLabel poruka;  
	public String werrmsg = "";
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_nazpodbil;
	static int       w_konto8   =  0;
	/**
	 * Final so the anonymous OK handler can reach it and disable it once the delete has run, which
	 * stops a second delete from the same window.
	 */
	public final JButton wok;

	// args[7] je sifra podbilance koja se brise
	public Gk02p01_3 (final String[] args)throws ParseException{
		super.setTitle("Brisanje podbilanci");
		this.setSize(450, 150);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		MaskFormatter  mf_naziv40       = new MaskFormatter("******************************");
		// standard formater dugih naziva

		DecimalFormat              podbil = new DecimalFormat("##0");
		w_podbil         = new JFormattedTextField(podbil);
		w_nazpodbil      = new JFormattedTextField(mf_naziv40);

		// This 0 is replaced below by args[7]. Integer.parseInt throws NumberFormatException for
		// non-numeric text, and that exception leaves the constructor and main uncaught.
		w_podbil.setValue(new Integer(0));
		w_nazpodbil.setValue(new String(""));
		JLabel l_podbil          = new JLabel(Fun.Convert("Podbilanca"));
		JLabel l_nazpodbil          = new JLabel(Fun.Convert("Naziv podbilance"));

		l_podbil.setLabelFor(w_podbil);
		l_nazpodbil.setLabelFor(w_nazpodbil);
		w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
		w_nazpodbil.setToolTipText(Fun.Convert("Naziv podbilance"));
                                         
		// Cita podbilancu i puni njen naziv
		w_podbil.setValue(new Integer(Integer.parseInt(args[7])));
		// The boolean result is ignored, so the window opens even when no row matches; the name
		// field then keeps its empty value.
		citaj_podbil(args) ;
		// Podaci nisu editabilni, samo ih citamo
		w_podbil.setEditable(false);
		w_nazpodbil.setEditable(false);
		w_podbil.setColumns(2);
		w_nazpodbil.setColumns(20);
		w_podbil.requestFocus();
		
		poruka          = new JLabel(" ");             // Za poruke o pogresnim unosima, krivim rasponima
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
////////////////  Okidaci akcija /////////////////////////////////////////////////////////  
		wok.addActionListener(new ActionListener(){     //  u anonymous klasama
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				// ctrl_konto only checks that the key field's text is not blank.
				if(ctrl_konto()) {                 // brisanje u jednoj transakciji
					try {
						// With auto-commit off, the delete is held until commit; any failure in
						// ins_data or commit goes to the catch, which rolls it back.
						con.setAutoCommit(false);
						if(!ins_data()) throw new Exception(werrmsg);
						wok.setEnabled(false);
						con.commit();
					}
					catch(Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage()); 
						}catch(Exception ee){}
					}
					// Restores auto-commit on both paths, because the connection is shared with
					// later reads; any error here is swallowed.
					try {con.setAutoCommit(true);} catch(Exception e2){};
					// The refresh runs whether the delete committed or was rolled back.
					Gk02p01.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// helpDirectory comes from the ini file in main and is "N/A" when the key is
				// missing, e.g. "N/A/Gk02p01_3.pdf".
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name on the left must match a name passed to textControlsPane.add below, or
		// XmFormLayout cannot place that component.
		String[] constraints = {

				"l_podbil.top=form.top+10",
				"l_podbil.left=form.left+20",
				"w_podbil.top=l_podbil.top",
				"w_podbil.left=w_nazpodbil.left",
				"l_nazpodbil.top=l_podbil.bottom+10",
                "l_nazpodbil.left=form.left+20",
                "w_nazpodbil.top=l_nazpodbil.top",
				"w_nazpodbil.left=l_nazpodbil.right+20",
				"por.bottom=wcancel.top-4"  ,    
				"por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",
		}         ;  
                                                                  
		final   XmFormLayout mfm    = new XmFormLayout(constraints) ;
		mfm.setDebug(false) ;
		textControlsPane.setLayout(mfm) ;
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_podbil",l_podbil);
		textControlsPane.add("w_podbil",w_podbil);
		textControlsPane.add("l_nazpodbil",l_nazpodbil);
		textControlsPane.add("w_nazpodbil",w_nazpodbil) ;
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);		      
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	private boolean clear_data() {
		// With a null value the field's text becomes empty, so a later OK is stopped by
		// ctrl_konto; the fields are not editable, so the key cannot be entered again in this
		// window.
		w_podbil.setValue(null);
		w_nazpodbil.setValue(new String(""));
		return(true);                           } 
	private boolean ctrl_konto() {
		if(w_podbil.getText().trim().length() == 0) {
			w_podbil.requestFocus();
			poruka.setText(Fun.Convert("Unos podbilance je obavezan ! "));
			return(false);                                                }
		return(true);
	}                               
	/**
	 * ins_data catches its own exceptions, keeps the message in werrmsg and returns false; the OK
	 * handler then rolls back and shows that message.
	 */
	private boolean ins_data () { 
		try {
			PreparedStatement stmt = null;

			// The key is bound from the field's text, which the "##0" format writes without
			// grouping, e.g. 12 becomes "12", and is sent as a string parameter.
			stmt = con.prepareStatement("delete "+          // Delete 
					"from tpodbil   "+
					"where "+
					"poduzece = ? and   "+
					"podbil    = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_podbil.getText());
                           
			// The affected-row count is not read, so zero deleted rows is still reported as
			// "Podaci brisani".
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			return(true);
		} 

		catch(Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return(false);  
		}
	}    
	private boolean citaj_podbil (final String[] args) {
		try {

			String sql =   "select * from tpodbil "+
					"where      poduzece = ?"+
					" and podbil    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// Trimmed here, while the constructor parses the untrimmed args[7] for the display
			// field.
			stmt_read.setString(2, args[7].trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()){  
				poruka.setForeground(Color.red);
				poruka.setText (Fun.Convert("Podbilanca ne postoji !! "));
				stmt_read.close();
				return(false);
			}

			w_nazpodbil.setValue(new String(rs.getString("nazpodbil")));
			stmt_read.close();
			return(true);
		}
		catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return(false);}
	}

	/**
	 * Expects at least eight arguments: indexes 0–6 are the session values stored below, and index
	 * 7 is the key the constructor reads.
	 */
	public static void main (String[] args) throws ParseException{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3]; 
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {       
			// A failed ini load is only printed; the get calls below then return their "N/A"
			// defaults or whatever IniXml already holds.
			IniXml.IniXml();                  //Ucitavamo ini parametre
		} 
		catch(Exception ep) {
			ep.printStackTrace(); 
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");                 
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");  
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");                 
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");                 

		dbDriver = IniXml.opcije.get("dbDriver","N/A");                 
		dbUrl = IniXml.opcije.get("dbUrl","N/A");                 
		dbUser = IniXml.opcije.get("dbUser","N/A");                 
		dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
		try {
			String databaseDriverName = dbDriver;                         

			// The driver class name comes from the ini value dbDriver and is loaded by name before
			// DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();

			// A connection failure is shown and the window is not opened.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} 
		catch(Exception sqle){  sqle.printStackTrace(); System.out.println(sqle.getMessage()); Fun.ErrDialog(null, sqle.getLocalizedMessage()); return;  }
		final JFrame frame = new Gk02p01_3(args);

		// The shared static connection is closed only here, when the user closes the window.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

			}
		});

		frame.setVisible(true);
	}

}
