/*
 * Shows a window for deleting one r_tcfr row, chosen by company, partner code and CFR. The
 * constructor reads its context from args, loads settings through IniXml, opens a JDBC connection
 * and lays out the fields. If a partner is passed in, it preloads the row and locks the fields.
 * Pressing OK runs ctrl_cfr, which first runs ctrl_sifpart, then delete_tcfr, and then asks the
 * parent Ri01p01 to refresh. Both lookup combos are bound to formatted fields, so changing a
 * field's value updates the name beside it.
 */
package hr.obradex.riba.ri01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ri01p01_3 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp08p03_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened in the constructor, but ctrl_sifpart replaces it with IniXml.getConnection(), so
	 * delete_tcfr and the window-closing handler use whichever connection it holds by then.
	 */
	public Connection con;
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	/**
	 * Optional preload keys from args[7] and args[8]; blank means the window opens empty.
	 */
	public String p_sifpart   = "";
	public String p_cfr       = "";

	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_cfr;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_statuss;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifra;
	public Tpartner_Combo Csifpart;
	/**
	 * Shows the cl_par name for the code in w_sifra, which it watches for value changes.
	 */
	public cl_par_Combo Clpar;
	Ri01p01_3 f1;
	Ri01p01 parent = null;

	/**
	 * args[0] to args[6] must be present, or the array access throws before the window is built;
	 * prnt may be null, and then no refresh is sent after a delete.
	 */
	public Ri01p01_3(String[] args, Ri01p01 prnt) {

		super.setTitle("Brisanje CFR-a za partnera");
		parent = prnt;
		f1 = this;
		f1.setSize(600,240);
		Fun.center(this);

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		// A missing element throws ArrayIndexOutOfBoundsException, which is caught here, so
		// shorter arrays simply leave the preload keys blank.
		try {p_sifpart = args[7]; }catch(Exception ep){ p_sifpart = "";  }
		try {p_cfr = args[8]; }    catch(Exception ep){ p_cfr     = "";  }

		try {
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		// A failure is only printed, so con stays null and the first query fails later inside its
		// own catch.
		try {
			String databaseDriverName = dbDriver; 
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		// Closes the connection when the user closes the window; any error is printed and the
		// window still closes.
		f1.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try {
					con.close();
				} catch( Exception sqle ){
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}
		});

		MaskFormatter f_tippart = null;
		try {
			f_tippart = new MaskFormatter("**************************************************");
		} catch (Exception e1) {
		}

		DecimalFormat f_sifra1 = new DecimalFormat("#####0");
		w_sifra  = new JFormattedTextField(f_sifra1);
		w_sifra .setValue(new Integer(0));

		
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_sifpart  = new JFormattedTextField(f_sifra);
		w_sifpart .setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra ribara"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra ribara"));
		w_sifpart.setColumns(6);
		
		// The partner combo listens to w_sifpart, so setting a code here shows the partner's name
		// in Csifpart, and picking from Csifpart writes the code back.
		Csifpart = new Tpartner_Combo(w_sifpart, 15,w_poduzece);
				
		Clpar = new cl_par_Combo(w_sifra, 15,w_poduzece);

		
		
		
		DecimalFormat f_cfr = new DecimalFormat("#0");
		w_cfr  = new JFormattedTextField(f_cfr);
		w_cfr .setValue(new Integer(0));
		JLabel l_cfr = new JLabel(Fun.Convert("CFR : "));
		w_cfr.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
		w_cfr.setColumns(5);

		w_naziv = new JFormattedTextField();
		w_naziv.setValue(new String(""));
		JLabel l_naziv = new JLabel(Fun.Convert("Opis : "));
		w_naziv.setToolTipText(Fun.Convert("Naziv tipa partnera"));
		w_naziv.setColumns(35);
		
		DecimalFormat f_status = new DecimalFormat("#0");
		w_statuss  = new JFormattedTextField(f_status);
		w_statuss .setValue(new Integer(0));
		JLabel l_statuss = new JLabel(Fun.Convert("Status : "));
		w_statuss.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
		w_statuss.setColumns(5);

		poruka = new JLabel("                                                                                                ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); //put in the middle
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The delete runs only after validation passes; the parent refresh follows even if
				// delete_tcfr returned false, because its result is not checked.
				if(ctrl_cfr()){
					delete_tcfr();
					if(parent != null){
						parent.pomrefresh();
					}
					w_cfr.requestFocus();
				}
			}   
		});   
		

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}   
		});

		whelp.addActionListener(new  ActionListener(){
			public void actionPerformed(ActionEvent event) {
				// The PDF path has the form helpDirectory + "/Mp08p03_1.pdf" and is handed to
				// Fun.run; any failure is printed and the window stays usable.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}catch (Exception e){
					e.printStackTrace();
				} 
			}
		});   


		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel textControlsPane = new JPanel();

		// With these offsets, each label sits at form.left+30 and each input starts 30 pixels
		// right of l_sifpart; the other inputs copy w_sifpart.left, so all fields line up in one
		// column.
		int w_x_koord=30;
		int w_x_koord1=150;
		String[] constraints = {
				"l_sifpart.top=form.top+20", 
				"l_sifpart.left=form.left+"+w_x_koord, 
				"w_sifpart.top=l_sifpart.top", 
				"w_sifpart.left=l_sifpart.right+"+w_x_koord, 
				"Csifpart.top=l_sifpart.top", 
				"Csifpart.left=w_sifpart.right+"+w_x_koord, 
				"l_cfr.top=l_sifpart.bottom+10", 
				"l_cfr.left=form.left+"+w_x_koord, 
				"w_cfr.top=l_cfr.top", 
				"w_cfr.left=w_sifpart.left", 
				"Clpar.top=l_cfr.top", 
				"Clpar.left=Csifpart.left", 
				"l_naziv.top=l_cfr.bottom+10", 
				"l_naziv.left=form.left+"+w_x_koord, 
				"w_naziv.top=l_naziv.top", 
				"w_naziv.left=w_sifpart.left", 
				"l_statuss.top=l_naziv.bottom+10", 
				"l_statuss.left=form.left+"+w_x_koord, 
				"w_statuss.top=l_statuss.top", 
				"w_statuss.left=w_sifpart.left", 
				
				"poruka.bottom=p.top-10", 
				"poruka.left=form.left+10", 
				"poruka.right=form.right-10", 
				"p.bottom=form.bottom-8", 
				"p.hcenter=form.hcenter"};

		// Every name used in the constraint strings must match the key given to
		// textControlsPane.add below, or that component has no position.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800,570));

		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_cfr", l_cfr);
		textControlsPane.add("w_cfr", w_cfr);
		textControlsPane.add("Clpar", Clpar);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);
		textControlsPane.add("l_statuss", l_statuss);
		textControlsPane.add("w_statuss", w_statuss);
		
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
		
		// Preloading runs only for a non-blank partner; p_cfr must then parse as a number too, or
		// citaj_podatke fails and the fields keep their defaults.
		if(p_sifpart.trim().compareTo("") != 0){
			citaj_podatke();
		}

		Fun.center(this);
	}

	/**
	 * Required by ActionListener; the three buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	
	}
	
	// Pocistiti ekran
	private boolean clear_data() {
		
		// Resets the inputs to 0 or empty and makes the key fields and the combos' first
		// components focusable again, undoing the lock set by citaj_podatke; w_naziv and w_statuss
		// stay non-focusable.
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setFocusable(true);
		Csifpart.getComponent(0).setFocusable(true);
		Clpar.getComponent(0).setFocusable(true);
		w_cfr.setValue(new Integer(0));
		w_cfr.setFocusable(true);
		w_naziv.setValue(new String(""));
		w_statuss.setValue(new Integer(0));
		w_sifpart.requestFocus();
		return true;
	}
	
	/**
	 * Partner checks come first, so a bad partner code stops validation before the CFR is looked
	 * at.
	 */
	private boolean ctrl_cfr(){

		if(! ctrl_sifpart())return false;
		// Blank or whitespace-only CFR text is rejected; a value of 0 still passes, because its
		// text is "0".
		if(w_cfr.getText().trim().length() == 0){ w_cfr.requestFocus(); 
		poruka.setText(Fun.Convert("Unos CFR-a je obavezan")); return false;
		}
		if(w_cfr.getText().trim().compareTo("")   == 0){ w_cfr.requestFocus(); 
		poruka.setText(Fun.Convert("Unos  CFR-a  je obavezan"));   return false;
		}
		return true;
	}
	/**
	 * Returns true only when the code is non-zero, at most six characters long, exists in tpartner
	 * for this company, and has the partner type that Fun.GetCheck returns for RIBA/TIPPART.
	 */
	private boolean ctrl_sifpart(){
		
		int pom=0;
		// This parse is outside the try block, so text that is not an integer throws to the OK
		// button's listener.
		pom = Integer.parseInt(w_sifpart.getText());
		
		if(pom==0){ w_sifpart.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Unos partnera je obavezan !!")); return false;}
		
		// Example: "1234567" has seven characters and is rejected, while "123456" passes.
		if(w_sifpart.getText().trim().length() > 6){ w_sifpart.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!")); return false;}
		
		try {
			// From here on, this method and every later delete use the shared IniXml connection.
			con = IniXml.getConnection();
			String sql = " select * from tpartner " +
					     " where sifpart  = ?"+
					     "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setLong(2, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next()){
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			// Ukoliko je partner prijavljen, ali nije tip ribar ispisati poruku !!!
			if(Fun.GetCheck(con, w_poduzece, "RIBA","TIPPART").trim().compareTo(Fun.myGetString(rs, "tippart").trim()) != 0){
				// Reached when the partner exists but its tippart differs from the configured
				// value; the message shows the type that is required.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner nije prijavljen kao ribar ! (tip partnera mora biti "+Fun.GetCheck(con, w_poduzece, "RIBA","TIPPART").trim() +" ) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			// Any database error counts as a failed check, so the delete does not run.
			return false;
		}	
		return true;
	}
	
	////////////////////// KRAJ CONTROL  //////////////////////////
	// Brisanje cfr zapisa
	private boolean delete_tcfr(){
		// Deletes by company, partner and CFR; all three texts must parse as long, or the catch
		// returns false without a message.
		try {

			PreparedStatement stmt = con.prepareStatement("delete from  r_tcfr where poduzece = ? and "+
					"sifpart = ? and "+
					"cfr = ?");   
			stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			stmt.setLong(3, Long.parseLong(w_cfr.getText().trim()));
			stmt.executeUpdate();
			// The success message and the clear follow executeUpdate even when no row matched,
			// since the update count is not checked.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci obrisani");
			clear_data();
			return true;
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
	}
	// Dohvat podataka za dani partner i cfr
	private boolean citaj_podatke(){
		// Loads the row named by the constructor's keys; if no row exists, the fields keep their
		// defaults and the method still returns true.
		try {

			String sql = "select * from r_tcfr where poduzece = ? and "+
					"sifpart = ? and "+
					"cfr = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(p_sifpart.trim()));
			stmt_read.setLong(3, Long.parseLong(p_cfr.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A found row fills the fields and makes them non-focusable, so the user can only
			// confirm this exact deletion or press Clear.
			if(rs.next()){
				w_sifpart.setValue(Fun.myGetInt(rs, "sifpart"));
				w_sifpart.setFocusable(false);
				Csifpart.getComponent(0).setFocusable(false);
				w_cfr.setValue(Fun.myGetInt(rs, "cfr"));
				w_cfr.setFocusable(false);
				Clpar.getComponent(0).setFocusable(false);
				w_naziv.setValue(Fun.myGetString(rs, "naziv"));
				w_naziv.setFocusable(false);
				w_statuss.setValue(Fun.myGetInt(rs, "status"));
				w_statuss.setFocusable(false);
			}	
			// The result set is not closed separately here.
			stmt_read.close();

			return true;
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
	}

	/**
	 * Takes two parameters, so the JVM cannot use it as a program entry point; callers use it to
	 * build the window and show it.
	 */
	public static void main(String[] args, Ri01p01 prnt) {

		Ri01p01_3 tf = new Ri01p01_3(args, prnt);
		tf.setVisible(true);
	}

}
