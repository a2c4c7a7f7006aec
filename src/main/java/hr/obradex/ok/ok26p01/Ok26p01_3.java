/*
 * Shows one equipment record read-only and deletes it on confirmation. The constructor reads
 * settings and opens its own JDBC connection. It then loads the row matching p_poduzece, p_godina
 * and p_sifra into four non-editable fields, or shows a red message if no such row exists. OK runs
 * del_data with auto-commit switched off. The window-closing handler closes the connection and
 * calls the parent's pomrefresh so the list shows the result. Izlaz reaches that same handler by
 * posting a WINDOW_CLOSING event.
 */
package hr.obradex.ok.ok26p01;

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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Delete screen for one tosa_ok record: the constructor loads the equipment p_sifra (args[7]) of
 * the company and year read-only, and OK deletes that same row; closing refreshes Ok26p01.
 */
public class Ok26p01_3 extends MyJFrame {

	public String w_prghelp	= "Ok26p01_3";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Connection settings from IniXml. With the "N/A" defaults the driver cannot be loaded, the
	 * exception is printed, and con stays null.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";

	/**
	 * Owned by this frame: opened in the constructor and closed by the window-closing handler.
	 */
	public Connection con;

	public String p_poduzece	="0";
	public String p_nivo	="0";
	public String p_skladiste	="0";
	public String p_trgovina	="0";
	public String p_godina	="0";
	public String p_status	="0";
	public String p_operater	="";
	/**
	 * Code of the record to show and delete. Each query parses it after trim, and a non-numeric
	 * value makes the parse below throw out of the constructor.
	 */
	public String p_sifra		="";

	JLabel poruka;

	Ok26p01 parent;
	/**
	 * Self-reference so the Izlaz runnable can reach this frame.
	 */
	Ok26p01_3 frame;

	JFormattedTextField w_sifosa;
	JFormattedTextField w_nazosa;
	JFormattedTextField w_datnab;
	JFormattedTextField w_iznosna;

	/**
	 * p_param must hold at least eight elements; prnt receives the refresh call when this window
	 * closes.
	 */
	public Ok26p01_3( String p_param[],Ok26p01 prnt ) {
		super.setTitle("Brisanje opreme" );

		this.frame			= this;
		this.parent	    	= prnt;

		this.p_poduzece		= p_param[0];
		this.p_nivo			= p_param[1];
		this.p_skladiste	= p_param[2];
		this.p_trgovina		= p_param[3];
		this.p_godina		= p_param[4];
		this.p_status		= p_param[5];
		this.p_operater		= p_param[6];
		this.p_sifra		= p_param[7];

		try {
			IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}

		helpDirectory	= IniXml.opcije.get("helpDirectory","N/A") ;
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A") ;
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A") ;
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A") ;
		dbDriver		= IniXml.opcije.get("dbDriver","N/A") ;
		dbUrl			= IniXml.opcije.get("dbUrl","N/A") ;
		dbUser			= IniXml.opcije.get("dbUser","N/A") ;
		dbPassword		= IniXml.opcije.get("dbPassword","N/A") ;
		dateFormat		= IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing and refreshing sit in separate try blocks, so a failure in one (such as a null
		// con or parent) does not skip the other.
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
		    }
		});

		this.setSize(550,260);
		Fun.center(this);

		// Code as a whole number without grouping; the amount has grouping and two decimals.
		w_sifosa	= new JFormattedTextField(new DecimalFormat("#####0"));
		w_nazosa	= new JFormattedTextField();
		// The date field uses the configured dateFormat, defaulting to dd/MM/yyyy.
		w_datnab	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_iznosna	= new JFormattedTextField(new DecimalFormat("###,###,###,##0.00"));

		// Starting values so the fields show something before the load. The date field gets none,
		// so it stays empty if the row is missing.
		w_sifosa.setValue(new Integer(0));
		w_nazosa.setValue(new String(""));
		w_iznosna.setValue(new Double(0));

		JLabel l_sifosa		= new JLabel(Fun.Convert("Šifra"));
		JLabel l_nazosa		= new JLabel(Fun.Convert("Naziv"));
		JLabel l_datnab		= new JLabel(Fun.Convert("Datum nabave"));
		JLabel l_iznosna	= new JLabel(Fun.Convert("Nabavna vrijednost"));

		w_sifosa.setEditable(false);
		w_nazosa.setEditable(false);
		w_datnab.setEditable(false);
		w_iznosna.setEditable(false);

		w_sifosa.setColumns(6);
		w_nazosa.setColumns(25);
		w_datnab.setColumns(10);
		w_iznosna.setColumns(12);
		w_iznosna.setHorizontalAlignment(SwingConstants.RIGHT);

		// Shows the requested code even when the lookup below finds no row.
		w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra.trim())));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Only nazosa, datnab and iznosna are read from the result. If the connection failed, the
		// null con throws here and the exception is printed.
		try {
			String sql="select * from tosa_ok where poduzece = ? and godina = ? and sifosa = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_sifra.trim()));
			ResultSet rs=stmt_read.executeQuery();
			// Only the first matching row is read; no row turns the message red.
			if (rs.next()) {
				w_nazosa.setValue(Fun.myGetString(rs, "nazosa").trim());
				w_datnab.setValue(Fun.myGetDate(rs, "datnab"));
				w_iznosna.setValue(new Double(Fun.myGetDouble(rs, "iznosna")));
			} else {
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra ne postoji !!!!");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JPanel textControlsPane = new JPanel();

		// Declared final so the OK listener can disable it after a successful delete.
		final JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The delete runs as one transaction; on a failure it is rolled back and an error dialog
		// is shown.
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	poruka.setText(" ");
				try {
					// Turning off auto-commit makes the delete wait for the commit below, so a
					// failure can still be rolled back.
					con.setAutoCommit(false);
					// del_data reports an SQL error as false; throwing here routes that into the
					// rollback branch.
					if (!del_data()) {
						throw new Exception(" Greska kod brisanja  !!");
					}
					con.commit();
					// After the commit OK is disabled, so the same code cannot be deleted twice
					// from this window.
					wok.setEnabled(false);
				} catch (Exception sqle) {
					// Rollback, restoring auto-commit and the dialog share one try, so a failure
					// while rolling back also skips the dialog.
					try {
						con.rollback();
						con.setAutoCommit(true);
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e2) {
					}
				}
				// Restores auto-commit on the success path as well, so the connection is back to
				// auto-commit however the delete ended.
				try {
					con.setAutoCommit(true);
				} catch (Exception e2) {
				}
		    }
		});

		wizlaz.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
					// Posting WINDOW_CLOSING after the current event runs the same handler as the
					// title-bar close, so the connection is closed and the parent list refreshed.
					SwingUtilities.invokeLater(
							new Runnable() {
								public void run() {
									frame.setVisible(false);
									frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
								}
							}
					);
			 }
		});

		whelp.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent A) {
			// Help path, for example helpDirectory/Ok26p01_3.pdf.
			String[] ppp =new String[]{helpDirectory+"/"+w_prghelp+".pdf" };
			try {
				Fun.run( ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		});

		JPanel por   = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(540,20));

		// w_sifosa sits 30 px right of l_iznosna, and the other three fields share its left edge,
		// so all four fields line up in one column. OK's right edge is 2 px left of the centre,
		// with Izlaz and help following it.
		String[] constraints=new String[] {
				"l_sifosa.top=form.top+20",
				"l_sifosa.left=form.left+50",
				"w_sifosa.top=l_sifosa.top",
				"w_sifosa.left=l_iznosna.right+30",

				"l_nazosa.top=l_sifosa.bottom+10",
				"l_nazosa.left=l_sifosa.left",
				"w_nazosa.top=l_nazosa.top",
				"w_nazosa.left=w_sifosa.left",

				"l_datnab.top=l_nazosa.bottom+10",
				"l_datnab.left=l_sifosa.left",
				"w_datnab.top=l_datnab.top",
				"w_datnab.left=w_sifosa.left",

				"l_iznosna.top=l_datnab.bottom+10",
				"l_iznosna.left=l_sifosa.left",
				"w_iznosna.top=l_iznosna.top",
				"w_iznosna.left=w_sifosa.left",

				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
				};

		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 260));

		textControlsPane.add("l_sifosa",l_sifosa);
		textControlsPane.add("w_sifosa",w_sifosa);
		textControlsPane.add("l_nazosa",l_nazosa);
		textControlsPane.add("w_nazosa",w_nazosa);
		textControlsPane.add("l_datnab",l_datnab);
		textControlsPane.add("w_datnab",w_datnab);
		textControlsPane.add("l_iznosna",l_iznosna);
		textControlsPane.add("w_iznosna",w_iznosna);
		textControlsPane.add("por",por);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Deletes the row of the company and year with the shown code; false on an SQL error so the
	 * caller rolls back.
	 */
	private boolean del_data() {
		// The message is set before the caller commits; if the commit then fails, the error dialog
		// follows.
		try {
			PreparedStatement stmt = con.prepareStatement(
			"delete from tosa_ok where poduzece = ? and godina = ? and sifosa = ?" );
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt.setInt(3, Integer.parseInt(p_sifra.trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * This two-argument main is not a JVM entry point; it is called with the parent list so the
	 * refresh on close has a target.
	 */
	public static void main(String p_param[],Ok26p01 parent) {
	    Ok26p01_3 frm=new Ok26p01_3(p_param,parent);
		frm.setVisible(true);
    }
}
