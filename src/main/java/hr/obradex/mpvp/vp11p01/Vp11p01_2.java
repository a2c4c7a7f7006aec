/*
 * A Swing window for adding or editing one row of table tzirorac, found by company (w_poduzece)
 * and code (sifziro) and holding a description and an account number. The constructor reads the
 * launcher's arguments and IniXml settings, and opens the JDBC connection con, which is shared by
 * every method until the window closes. If args[7] matches an existing row, the form loads it and
 * locks the code field. OK runs ctrl_all, then mje_orgjed, which selects by key inside one
 * transaction and picks insert_indik or mjenjaj_indik. It then asks the parent window to refresh.
 */
package hr.obradex.mpvp.vp11p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp11p01_2 
extends MyJFrame 
implements ActionListener{

	private NumberFormat cijeli_brojevi;
	public String w_prghelp        = "Vp11p01_2";
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";
	public Connection con; 
	/**
	 * These default to "0" and are overwritten from args[0..6]. Every query parses w_poduzece with
	 * Integer.parseInt, so it must hold digits only.
	 */
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";

	/**
	 * Code to load at start, taken from args[7]; 0 when that argument is absent or not a number.
	 */
	public int	p_sifziro	 =	0;

	protected JLabel poruka;            
	public  String werrmsg = ""; 
	public JFormattedTextField w_sifziro;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_zirorac;

	/**
	 * Points at this frame and is passed to Fun.ErrDialog in Greska as the dialog owner.
	 */
	public Vp11p01_2 f1;
	public  Vp11p01 parent; /* to get acces to parent */



	/**
	 * args needs at least seven elements, or the constructor throws
	 * ArrayIndexOutOfBoundsException; MaskFormatter can throw the declared ParseException.
	 */
	public Vp11p01_2(final String args[],Vp11p01 prnt) throws ParseException {
		super.setTitle("Žiroračuni za poduzeće");
		f1 = this;
		parent = prnt;                        // parent window, refreshed after a save

		/* set the dimension of the screen */
		setSize(700,200);
		Fun.center(this);

		
		// Only the company value is trimmed, because it goes through Integer.parseInt, which
		// rejects surrounding spaces.
		w_poduzece  = args[0].trim();
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
			// For example, "12" gives 12. A missing args[7] throws ArrayIndexOutOfBoundsException,
			// and "x" throws NumberFormatException; both land in the catch and give 0.
			p_sifziro = (Integer.parseInt(args[7]));
		}catch (Exception ep) {
			p_sifziro = 0;
		}


		try {
			IniXml.IniXml();
		} catch (Exception ep) {
				ep.printStackTrace();
		}
		// A missing key yields "N/A"; with dbDriver "N/A" Class.forName fails, con stays null and
		// the later database steps fail inside their own catch blocks.
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		dbUser           = IniXml.opcije.get("dbUser", "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Releases the shared connection when the window closes; any exception, including a null
		// con, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle4) {
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// The pattern "###0" shows 1234 as "1234" with no grouping, so Integer.parseInt(getText())
		// later accepts the field text; "1,234" would throw.
		DecimalFormat f_sifziro = new DecimalFormat("###0");
		// Each '*' accepts any character, so both text fields allow up to 40 characters of any
		// kind.
		MaskFormatter f_opis = new MaskFormatter("****************************************");
		MaskFormatter f_zirorac = new MaskFormatter("****************************************");


		w_sifziro = new JFormattedTextField(f_sifziro);
		w_opis    = new JFormattedTextField(f_opis);
		w_zirorac = new JFormattedTextField(f_zirorac);

		// The code field's text, not p_sifziro, is the key read back by the lookup below and by
		// every later query.
		w_sifziro.setValue(new Integer(p_sifziro));
		w_opis.setValue(new String(" "));
		w_zirorac.setValue(new String(" "));



		/* --> sifra */
		JLabel l_sifziro = new JLabel(Fun.Convert("Šifra"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_zirorac = new JLabel(Fun.Convert("Žiroračun"));


		w_sifziro.setToolTipText(Fun.Convert("Šifra"));
		w_opis.setToolTipText(Fun.Convert("Opis"));
		w_zirorac.setToolTipText(Fun.Convert("Žiroračun"));

		w_sifziro.setColumns(3);
		w_opis.setColumns(30);
		w_zirorac.setColumns(30);

		// Looks up the row for this company and code and uses only the first match. When a row is
		// found, its values fill the form and the code field is locked, so the key used by the
		// UPDATE cannot change while editing. With no match, the fields stay blank and editable.
		try {
			String sql = new StringBuilder()
			     .append("select ")
			     .append("          t1.sifziro ,")
			     .append("        t1.opis    ,")
			     .append("        t1.zirorac     ")
			     .append("from ")
			     .append("tzirorac ")
			     .append(" t1 ")
				 .append("     where ")
				 .append("poduzece")
				 .append(" = ")
				 .append("?")
				 .append("   and ")
				 .append(" SIFZIRO")
				 .append(" = ")
				 .append("?")
				 .toString();
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_sifziro.getText()));
			ResultSet rs = stmt_read.executeQuery();
			//Get cursor on the first row of ResultSet object
			if (rs.next()){     /*  treba nam samo prvi  */
				w_opis.setValue(Fun.myGetString(rs,"opis"));
				w_zirorac.setValue(Fun.myGetString(rs,"zirorac"));
				w_sifziro.setEnabled(false);
				w_sifziro.setEditable(false);
			}
			rs.close();
			stmt_read.close(); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// Status line: red for validation errors, dark green after a successful add or change.
		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 10;
		c.insets.top = 2;




		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifziro, c);
		textControlsPane.add(l_sifziro);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifziro, c);
		textControlsPane.add(w_sifziro);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirorac, c);
		textControlsPane.add(l_zirorac);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zirorac, c);
		textControlsPane.add(w_zirorac);

		// REMAINDER spans the message across the whole row; gridy 14 only puts it below the three
		// field rows, since empty GridBag rows take no space.
		c.gridwidth = GridBagConstraints.REMAINDER;  // end of row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));




		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The message is cleared first so an old status does not linger. pomrefresh runs whenever
		// ctrl_all passes, whatever mje_orgjed returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_all()){
					mje_orgjed();       /* poziv edita */
					parent.pomrefresh();   /* refreshanje podataka u glavnom prozoru */
				}  /* end of if-true ctrl_all() */
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Builds helpDirectory + "/Vp11p01_2.pdf", e.g. "N/A/Vp11p01_2.pdf" when the setting is
		// missing, and hands it to Fun.run.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];

				ppp[0] = new StringBuilder()
						.append(helpDirectory )
						.append("/")
						.append(w_prghelp )
						.append(".pdf").toString();

				try{
					Fun.run(ppp);   /* ne treba panel argument */
				}catch(Exception sql) {
					sql.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/* glavni kontejner*/
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);  /* glavni prozor */


	}  /* end of constructor */

	/**
	 * Left empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Resets the form for a new entry: code 0, blank texts, and the code field unlocked again
	 * after a load disabled it. Always returns true.
	 */
	private boolean clear_data()  { /* clear all data */

		w_sifziro.setValue(new Integer(0));
		w_opis.setValue(new String(" "));
		w_zirorac.setValue(new String(" "));
		w_sifziro.setEnabled(true);
		w_opis.setEnabled(true);
		w_zirorac.setEnabled(true);
		w_sifziro.setEditable(true);
		w_opis.setEditable(true);
		w_zirorac.setEditable(true);

		w_sifziro.requestFocus();
		return true;
	}  /* clear_data */


	/**
	 * The only check is that the code parses and is non-zero. "0" shows a red message and
	 * refocuses the code field. Empty or non-numeric text throws; the exception is printed and
	 * false is returned, with no message on screen.
	 */
	private boolean ctrl_all() {

		try {
			int indikator = Integer.parseInt(w_sifziro.getText());
			if (indikator != 0 ){ 
				return true;
			}else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra ne može biti 0 "));
				w_sifziro.requestFocus();
			} /* endelse greska */
		} catch (Exception sqle1) {
			sqle1.printStackTrace();
			System.out.println( sqle1.getMessage() );
		} /* end of catch */

		return false;

	} /* end of ctrl_all */


	/**
	 * Saves as an insert or an update inside one transaction. Auto-commit is turned off, the key
	 * is selected, and a missing row means insert, an existing one update, followed by commit. Any
	 * exception rolls back, restores auto-commit, shows the error and returns false. On success,
	 * auto-commit is restored in the separate try below.
	 */
	private boolean mje_orgjed(){

		try {
			con.setAutoCommit(false);
			String  sql =  new StringBuilder()
			     .append("select ")
				 .append(" opis      ")
				 .append(" from ")
				 .append(" tzirorac ")
				 .append("  where ")
				 .append("poduzece")
				 .append(" =  ")
				 .append("?")
				 .append("   and ")
				 .append(" sifziro")
				 .append(" =  ")
				 .append("?")
				 .toString();

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_sifziro.getText()));
			ResultSet rs = stmt_read.executeQuery();
			//Get cursor on the first row of ResultSet object
			if (!rs.next()){  /*  nema reda: dodaj novi  */
				if (!insert_indik()) {
					// Throwing sends control to the catch, which rolls back the transaction.
					throw new Exception("Greska kod dodavanja !!");
				}else {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci dodani"));
				}
			}else{    /*  red postoji: promijeni ga   */
				if (!mjenjaj_indik()){
					throw new Exception("Greska kod mjenjanja !!");
				}else {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci promijenjeni"));
				}
			}
			rs.close();
			stmt_read.close(); 
			// The commit comes only after the insert or update succeeds, so a failed write never
			// reaches the database.
			con.commit();
		} catch (Exception sqle) {
			try {          /* da ne zaustavlja pgm */
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception eee){
				/* ignoriraj */
			}
			return false;
		}
		try {                  /* force auto-commit */
			con.setAutoCommit(true);
		} catch (Exception eee){
			/* ignoriraj */
		}
		return true;
	} /* end of mje_orgjed */


	/**
	 * Inserts company, code, description and account. Parameter order follows the column list. On
	 * success the form is cleared for the next entry, which the update path does not do.
	 */
	private boolean insert_indik() {
		try {

			PreparedStatement stmt = con.prepareStatement(new StringBuilder()
				     .append("insert into ")
				     .append("tzirorac ")
				     .append("( ")
					 .append(" poduzece, ")
					 .append("     sifziro ,  ")
					 .append("     opis ,  ")
					 .append("      zirorac  ")
					 .append("    ) values(")
					 .append("  ?,?,?,?)")
					 .toString());

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifziro.getText()));
			stmt.setString(3,w_opis.getText());
			stmt.setString(4,w_zirorac.getText());

			// Logs the statement through Fun.MyDebug before it runs.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			clear_data();  /* clear zaglavlje */
			stmt.close();
			return true;
		} catch (Exception sqle) {
			Greska(sqle.getLocalizedMessage());
			return false;
		}
	} /* end insert_indik*/


	/**
	 * Changes description and account for the row matching company and code. Parameters 1–2 are
	 * the new values and 3–4 the WHERE key, in placeholder order.
	 */
	private boolean mjenjaj_indik() {
		try {

			PreparedStatement stmt = con.prepareStatement(new StringBuilder()
				     .append("update ")
				     .append("tzirorac ")
				     .append(" set ")
				     .append(" opis ")
				     .append("     =  ? ,")
				     .append("   zirorac ")
				     .append("  =  ?   ")
				     .append("  where ")
				     .append("poduzece")
				     .append(" = ")
				     .append("?")
				     .append("   and ")
				     .append("sifziro")
				     .append("  = ")
				     .append("?")
				     .toString());

			stmt.setString(1,w_opis.getText());
			stmt.setString(2,w_zirorac.getText());
			stmt.setInt(3,Integer.parseInt(w_poduzece));
			stmt.setInt(4,Integer.parseInt(w_sifziro.getText()));

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			Greska(sqle.getLocalizedMessage());
			return false;
		}
	} /* end mjenjaj_indik */

	/**
	 * Shows the message in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}      /* end of Greska */


	/**
	 * Not a JVM entry point, because it takes the parent window as a second argument; the parent
	 * calls it to build and show the form. Construction errors, such as a short args array or a
	 * mask ParseException, are printed and no window appears.
	 */
	public static void main(final String args[], final Vp11p01 prnt) {
		try {
			final Vp11p01_2 frm = new Vp11p01_2(args,prnt);
			frm.setVisible(true);
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} /* end of main */

} /* end of class */
