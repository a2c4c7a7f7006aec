/*
 * Shows a small form for adding a symbol row to tsimbol and, when automatic numbering is chosen, a
 * matching starting-number row to tbroj. main reads seven positional arguments into the static p_
 * fields, loads settings through IniXml and opens the shared static JDBC connection. It then
 * builds the frame, whose constructor already reads p_poduzece. Pressing OK runs ctrl_simbol,
 * ctrl_dalibroj and ctrl_kupdob in that order, stops at the first failure with a message in
 * poruka, and otherwise calls ins_data inside one transaction on con. Clear resets the form, and
 * Help hands a PDF path to Fun.run.
 */
package hr.obradex.sk.sk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk03p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Sk03p01_1";
	public static String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="";
	public static String dbDriver="" ,dbUrl="" ,dbUser="" ,dbPassword="" ;
	/**
	 * Single connection shared by every handler; main opens it before the frame exists, and it is
	 * closed when the window closes.
	 */
	public static Connection con;
	
	/**
	 * Context values that main fills from its arguments; p_poduzece and p_godina must hold integer
	 * text because they are parsed for every insert, and p_poduzece is already parsed in the
	 * constructor.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
	/**
	 * Status line for validation and insert results; green marks success and red a duplicate, and
	 * the last colour set stays until the next success resets it.
	 */
	JLabel poruka;
	public String werrmsg="";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_simbol;
    public JFormattedTextField w_nazivsi;
    public JFormattedTextField w_dalibroj;
    public JFormattedTextField w_kupdob;
    public JFormattedTextField w_broj;
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}		
	/**
	 * Create and set up the window.
	 *
	 * @throws ParseException
	 */
	public Sk03p01_1() throws ParseException {
		super.setTitle("Dodavanje novog simbola");
		setSize(550, 230);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Each asterisk in a MaskFormatter is a position that accepts any character, so the name
		// field has thirty positions and the type field one.
		MaskFormatter mf_naziv30 = new MaskFormatter("******************************");
		MaskFormatter mf_naziv1 = new MaskFormatter("*");
		DecimalFormat broj = new DecimalFormat("#####0");
		DecimalFormat poduzece = new DecimalFormat("###0");
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat dalibroj = new DecimalFormat("0");
		w_poduzece = new JFormattedTextField(poduzece);
		w_simbol = new JFormattedTextField(simbol);
		w_nazivsi = new JFormattedTextField(mf_naziv30);
		w_dalibroj = new JFormattedTextField(dalibroj);
		w_kupdob = new JFormattedTextField(mf_naziv1);
		w_broj = new JFormattedTextField(broj);
		// Initial values; clear_data writes the same values back, so the two lists must be kept in
		// step.
		w_poduzece.setValue(new Integer(0));
		w_simbol.setValue(new Integer(0));
		w_nazivsi.setValue(new String(""));
		w_dalibroj.setValue(new Integer(0));
		w_kupdob.setValue(new String(""));
		w_broj.setValue(new Integer(1));
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e"));
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_nazivsi = new JLabel(Fun.Convert("Naziv simbola"));
		JLabel l_dalibroj = new JLabel(Fun.Convert("Da li automatski brojevi temeljnica"));
		JLabel l_kupdob = new JLabel(Fun.Convert("Kupci / Dobavlja\u010di / Gk"));
		JLabel l_broj = new JLabel(Fun.Convert("Po\u010detni broj temeljnica"));
		l_poduzece.setLabelFor(w_poduzece);
		l_simbol.setLabelFor(w_simbol);
		l_nazivsi.setLabelFor(w_nazivsi);
		l_dalibroj.setLabelFor(w_dalibroj);
		l_kupdob.setLabelFor(w_kupdob);
		l_broj.setLabelFor(w_broj);
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_simbol.setToolTipText(Fun.Convert("Simbol"));
		w_nazivsi.setToolTipText(Fun.Convert("Naziv Simbola"));
		w_dalibroj.setToolTipText(Fun.Convert("Da li automatski brojevi temeljnica 1-da 2-ne"));
		w_kupdob.setToolTipText(Fun.Convert("Vrsta simbola K-kupci, D-dobavlja\u010di, G - glavna knjiga"));
		w_broj.setToolTipText(Fun.Convert("Od kojeg \u010de broja po\u010deti automatski brojevi temeljnica "));
		// Replaces the 0 set above with the company passed to main; a non-numeric p_poduzece makes
		// parseInt throw here, and the frame is never built.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// The starting-number field stays locked until the numbering flag is 1; see the focus
		// listener below.
		w_broj.setEditable(false);
		w_poduzece.setColumns(2);
		w_simbol.setColumns(2);
		w_nazivsi.setColumns(20);
		w_dalibroj.setColumns(1);
		w_kupdob.setColumns(1);
		w_broj.setColumns(5);
		w_simbol.requestFocus();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// When the flag field loses focus it is validated: 1 unlocks the starting number, 2 locks
		// it again, and an invalid entry pulls focus back. For example, typing 3 shows the range
		// message and keeps the cursor in the field.
		w_dalibroj.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (ctrl_dalibroj()){
					if (w_dalibroj.getText().trim().compareToIgnoreCase("1")==0){
						w_broj.setEditable(true);
					}else{
						w_broj.setEditable(false);
					}
				}else{
					w_dalibroj.requestFocus();
				}
			}
		});		
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier message text but not its colour.
				poruka.setText(" ");
				// The checks are nested so each one runs only after the earlier ones pass, and
				// only the first failing message is shown.
				if (ctrl_simbol()){
				if (ctrl_dalibroj()){
				if (ctrl_kupdob()){
					try {
						// Auto-commit is turned off so that both inserts in ins_data commit or
						// roll back together.
						con.setAutoCommit(false);
						ins_data();
						con.commit();
					}catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						}catch (Exception ex) {}
				    }
					// Auto-commit is restored on both paths, so later work on the shared
					// connection commits per statement again.
					try {
						con.setAutoCommit(true);
					}catch (Exception ex) {}
					// Runs after every OK press that passed validation, whether rows were added,
					// refused as duplicates or rolled back.
					Sk03p01.pomrefresh();
				}
				}
				}
			}
		});
	
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
			     // Builds the path helpDirectory/Sk03p01_1.pdf; if the setting was missing, the
			     // directory part is N/A.
			     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			        try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			  }
			});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590,20));
		 // Every label's right edge is tied to l_dalibroj's right edge, so all inputs start in one
		 // column 20 px further right, and the rows stack 10 px apart. OK ends 20 px left of the
		 // centre, 8 px above the bottom, with Clear and Help chained 4 px apart to its right and
		 // the status panel just above them.
		 String[] constraints = { "l_simbol.top=form.top+10","l_simbol.left=form.left+20",
                 "l_simbol.right=l_dalibroj.right", "w_simbol.top=l_simbol.top",
                 "w_simbol.left=l_simbol.right+20","l_nazivsi.top=l_simbol.bottom+10",
                 "l_nazivsi.left=form.left+20", "l_nazivsi.right=l_dalibroj.right",
                 "w_nazivsi.top=l_nazivsi.top", "w_nazivsi.left=l_nazivsi.right+20",
                 "l_dalibroj.top=l_nazivsi.bottom+10", "l_dalibroj.left=form.left+20",
                 "w_dalibroj.top=l_dalibroj.top", "w_dalibroj.left=l_dalibroj.right+20",
                 "l_kupdob.top=l_dalibroj.bottom+10", "l_kupdob.left=form.left+20",
                 "l_kupdob.right=l_dalibroj.right", "w_kupdob.top=l_kupdob.top",
                 "w_kupdob.left=l_kupdob.right+20", "l_broj.top=l_kupdob.bottom+10",
                 "l_broj.left=form.left+20", "l_broj.right=l_dalibroj.right",
                 "w_broj.top=l_broj.top", "w_broj.left=l_broj.right+20",
						"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
                 "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
                 "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
                 "wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
                 "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Each name passed to add is the one the constraints above refer to.
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("l_nazivsi", l_nazivsi);
		textControlsPane.add("w_nazivsi", w_nazivsi);
		textControlsPane.add("l_dalibroj", l_dalibroj);
		textControlsPane.add("w_dalibroj", w_dalibroj);
		textControlsPane.add("l_kupdob", l_kupdob);
		textControlsPane.add("w_kupdob", w_kupdob);
		textControlsPane.add("l_broj", l_broj);
		textControlsPane.add("w_broj", w_broj);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}
	/**
	 * Restores the constructor's starting values, including 0 for the company field rather than
	 * p_poduzece. It relocks the starting number because the flag goes back to 0, and it always
	 * returns true.
	 */
	private boolean clear_data() {
		w_poduzece.setValue(new Integer(0));
		w_simbol.setValue(new Integer(0));
		w_nazivsi.setValue(new String(""));
		w_dalibroj.setValue(new Integer(0));
		w_kupdob.setValue(new String(""));
		w_broj.setValue(new Integer(1));
		w_broj.setEditable(false);
		w_simbol.requestFocus();
		return true;
	}
	/**
	 * Rejects empty text, text exactly equal to 0 and text longer than two characters; for
	 * example, 7 and 12 pass, while 0 and 123 fail. Each failure refocuses the field and writes
	 * its reason to poruka.
	 */
	private boolean ctrl_simbol() {
		if (w_simbol.getText().trim().length()==0){
			w_simbol.requestFocus();
			poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
			return false;
		}	
		if (w_simbol.getText().trim().compareTo("0")==0){
			w_simbol.requestFocus();
			poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
			return false;
		}	
		if (w_simbol.getText().trim().length()>2){
			w_simbol.requestFocus();
			poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
			return false;
		}	
		return true;
	}
	/**
	 * Accepts only a single character that parses to 1 or 2: 1 passes, 12 fails the length check
	 * and 3 fails the range check. Used both on focus loss and on OK.
	 */
	private boolean ctrl_dalibroj() {
		if (w_dalibroj.getText().trim().length()==0){
			w_dalibroj.requestFocus();
			poruka.setText(Fun.Convert("Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne !"));
			return false;
		}	
		if (w_dalibroj.getText().trim().length()>1){
			w_dalibroj.requestFocus();
			poruka.setText(Fun.Convert("Oznaka da li automatski brojevi temeljnica smije imati najvi{e 1 znamenku !"));
			return false;
		}	
		int pom = Integer.parseInt(w_dalibroj.getText());
		if (pom  >=1 && pom <=2){
		}else{ 
			w_dalibroj.requestFocus();
			poruka.setText(Fun.Convert("Oznaka Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne "+" !"));
			return false;
		}
		return true;
	}
	/**
	 * Accepts one character, K, D or G, in either case; the value is upper-cased only when it is
	 * stored.
	 */
	private boolean ctrl_kupdob() {
		if (w_kupdob.getText().trim().length()==0){
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Unos je obavezan K-kupci ili D-dobavlja\u010di , G - glavna knjiga !"));
			return false;
		}	
		if (w_kupdob.getText().trim().length()>1){
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Kupci/Dobavlja\u010di mogu imati najvi{e 1 mjesto !"));
			return false;
		}	
		if (w_kupdob.getText().trim().compareToIgnoreCase("K") != 0
		&& w_kupdob.getText().trim().compareToIgnoreCase("D") != 0
		&& w_kupdob.getText().trim().compareToIgnoreCase("G")!= 0){
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Mo\u017ee samo K-kupci ili D-dobavlja\u010di , G - glavna knjiga !"));
			return false;
		}	
		return true;
	}
	/**
	 * Inserts the symbol row, then, only when automatic numbering is 1, a starting-number row in
	 * tbroj. Both inserts run inside the caller's transaction, and any exception is passed on to
	 * the caller, whose rollback branch then discards whatever was written.
	 */
	private boolean ins_data() {
		try {
			// Positional insert, bound below as company, symbol, name, numbering flag and type.
			PreparedStatement stmt = con.prepareStatement ("insert into tsimbol values (?,?,?,?,?)");
			// Duplicate check on company, symbol and type, so the same symbol number can be stored
			// once for each type.
			String sql = "select * from tsimbol where "
					+ "     poduzece = ?"
					+ " and  simbol   = ?"
					+ " and  kupdob   = ?";
				PreparedStatement stmt_read = con.prepareStatement (sql);
				// The company comes from p_poduzece, not from the w_poduzece field.
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, Integer.parseInt(w_simbol.getText()));
				// The type is bound trimmed and upper-cased, the same way the insert below stores
				// it, so a lower-case k is matched against a stored K.
				stmt_read.setString(3, w_kupdob.getText().trim().toUpperCase());
				ResultSet rs = stmt_read.executeQuery();
				// On a duplicate it returns false before anything has been written in this call,
				// and the message turns red.
				if (rs.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Simbol ve} postoji !! "));
					stmt_read.close();
					return false;
				}
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_simbol.getText()));
				stmt.setString(3,w_nazivsi.getText());
				stmt.setInt(4,Integer.parseInt(w_dalibroj.getText().trim()));
				stmt.setString(5,w_kupdob.getText().trim().toUpperCase());
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				stmt_read.close();
				// Flag 2 means no numbering row, so the form is cleared and the method ends after
				// the symbol insert.
				if (w_dalibroj.getText().trim().compareToIgnoreCase("2") == 0){
					clear_data();
					return true;		
				}
				PreparedStatement stmt1 = con.prepareStatement ("insert into tbroj values (?,?,?,?,?)");
				// Picks the sifdok code from the type: K gives 660, D gives 661, and G, the only
				// other value ctrl_kupdob lets through, gives 662.
				String pom_kupdob="0";
				if (w_kupdob.getText().trim().compareToIgnoreCase("K") == 0){
					pom_kupdob="660";
				}else if (w_kupdob.getText().trim().compareToIgnoreCase("D") == 0){
					pom_kupdob="661";
				}else{
					pom_kupdob="662";
				}
				// Looks for an existing numbering row for this company, year, code and symbol; the
				// symbol number is matched against the oj column.
				String sql1 = "select * from tbroj where "
						+ "     poduzece = ?"
						+" and  godina   = ?"
						+" and  sifdok   = ?"
						+" and  oj       = ?";
					PreparedStatement stmt_read1 = con.prepareStatement (sql1);
					stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
					stmt_read1.setInt(2, Integer.parseInt(p_godina));
					stmt_read1.setInt(3, Integer.parseInt(pom_kupdob));
					stmt_read1.setInt(4, Integer.parseInt(w_simbol.getText()));
					ResultSet rs1 = stmt_read1.executeQuery();
					// Returning true here leaves the symbol row inserted, so the caller commits it
					// without a numbering row, and the form is not cleared.
					if (rs1.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Broj ve} postoji !! "));
						stmt_read1.close();
						return true;
					}
					// Example: with p_poduzece 3, type d, symbol 12 and the default start 1, the
					// row stored is 3, p_godina, 661, 12, 1.
					stmt1.setInt(1, Integer.parseInt(p_poduzece));
					stmt1.setInt(2, Integer.parseInt(p_godina));
					stmt1.setInt(3, Integer.parseInt(pom_kupdob));
					stmt1.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
					stmt1.setInt(5, Integer.parseInt(w_broj.getText().trim()));
					stmt1.executeUpdate();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci dodani");
					stmt_read1.close();
			clear_data();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}
		return true;
	}
	/**
	 * Expects at least seven arguments, in the order of the p_ fields assigned below; with fewer,
	 * the array access throws before any window appears.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// A failed settings load is only printed, and startup continues.
		try{
			IniXml.IniXml();
		} catch(Exception ep){
			ep.printStackTrace();
		};
		// Each setting falls back to N/A when its key is absent.
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		// The driver class is loaded by name before DriverManager is asked for the connection. A
		// failure is only printed, which leaves con unassigned, and the frame is still built.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		JFrame frame = new Sk03p01_1();
		// Closing the window closes the shared connection; any error there is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		Fun.center(frame);
		frame.setVisible(true);
	}
}
