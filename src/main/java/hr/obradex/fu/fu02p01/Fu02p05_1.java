/*
 * Swing dialog that enters one price coefficient row into the tfaktor table for the company, price
 * type, seasonal flag, start date and month that the user fills in. The constructor reads
 * connection and path settings through IniXml, opens a JDBC connection kept in con for the
 * dialog's lifetime, builds the fields and lays them out by name with XmFormLayout. OK runs
 * ctrl_flds, then ins_data inside a manual transaction, then asks the parent Fu02p05 to refresh.
 * Clear resets the fields through clear_data. Closing the window, directly or through the exit
 * button, closes the connection, refreshes the parent and disposes the frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Fu02p05_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Fu02p05_1.pdf.
	 */
	public String w_prghelp      = "Fu02p05_1";
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath  = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser   = "";
	public String dbPassword = "";
	/**
	 * Pattern used both to build the start-date field's formatter and to parse both date fields,
	 * so entry and parsing stay consistent; defaults to dd/MM/yyyy when the config has no entry.
	 */
	public String dateFormat = "";

	/**
	 * Opened once in the constructor and shared by every handler; it stays null if the connection
	 * attempt fails.
	 */
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
    public String p_operater = "";

	JLabel     poruka;
	Fu02p05                   parent;
	Fu02p05_1                 frame;
	String werrmsg = "";

	JFormattedTextField	w_tipcije;
	JCheckBox           bsezobj;
	JFormattedTextField	w_oddat;
	JFormattedTextField	w_dodat;
	JFormattedTextField	w_mjesec;
	JFormattedTextField	w_koef;

	/**
	 * args must hold at least seven elements, read by position as company, level, warehouse,
	 * store, year, status and operator, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public Fu02p05_1(String[] args, Fu02p05 prnt) {

		super.setTitle("Unos koeficijenta");
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
        p_operater = args[6];
		//  Čitaj inicijalni XML
		try {
				IniXml.IniXml();
		} catch(Exception ep) {
				ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory",  "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser   = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Each setting falls back to "N/A" when missing, except the date pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//  Spajanje na bazu...
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed load or connection is only reported in a dialog, so the frame still opens
			// without a usable connection.
			con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword );

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
		}

		//   Postavi Listener ...
		addWindowListener(new WindowAdapter() {
			// Errors from closing the connection and from refreshing the parent are swallowed so
			// that dispose is always reached.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch(Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch(Exception e1) {
				}
				dispose();
			}
		});

		setSize(400,300);
		Fun.center(this);
		MaskFormatter f_sifra = null;
		MaskFormatter f_datum = null;
		DecimalFormat f_mjesec = null;
		DecimalFormat f_koef = null;

		try {
			f_sifra  = new MaskFormatter("***");
			// The end-date mask accepts any character in each slot; with the default space
			// placeholder an untouched field reads "  /  /    ", which ctrl_flds treats as empty.
			f_datum  = new MaskFormatter("**/**/****");
			f_mjesec = new DecimalFormat("#0");
			f_koef   = new DecimalFormat("#0.00");
    	} catch (ParseException exc) {
    	}

		w_tipcije = new JFormattedTextField(f_sifra);
		bsezobj = new JCheckBox();
		// The start date uses a real date formatter rather than a mask, so it is always present
		// and starts at today.
		w_oddat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodat = new JFormattedTextField(f_datum);
		w_mjesec = new JFormattedTextField(f_mjesec);
		w_koef = new JFormattedTextField(f_koef);

		w_tipcije.setValue(new String());
		w_oddat.setValue(new java.util.Date());
		w_dodat.setValue(new String());
		// Month starts at 0, which ctrl_flds rejects, so the user has to enter a month before OK
		// succeeds.
		w_mjesec.setValue(new Integer(0));
		w_koef.setValue(new Double(0));

		//  labele...
		final JLabel   l_tipcije = new JLabel("Tip cijene");
		final JLabel   l_sezobj = new JLabel("Sezonski objekt ?");
		final JLabel   l_oddat = new JLabel("Početak važenja");
		final JLabel   l_dodat = new JLabel("Kraj važenja");
		final JLabel   l_mjesec = new JLabel("Mjesec");
		final JLabel   l_koef = new JLabel("Koeficijent");
		l_tipcije.setLabelFor(w_tipcije);
		l_sezobj.setLabelFor(bsezobj);
		l_oddat.setLabelFor(w_oddat);
		l_dodat.setLabelFor(w_dodat);
		l_mjesec.setLabelFor(w_mjesec);
		l_koef.setLabelFor(w_koef);

		// ToolTips
		w_tipcije.setToolTipText("Tip cijene");
		bsezobj.setToolTipText("Vrsta objekta standardni/sezonski");
		w_oddat.setToolTipText("Datum početka važenja koeficijenta");
		w_dodat.setToolTipText("Datum kraja ili prazno");
		w_mjesec.setToolTipText("Mjesec");
		w_koef.setToolTipText("Koeficijent");

		// Veličina kontrola ...
		w_tipcije.setColumns(3);
		w_oddat.setColumns(8);
		w_dodat.setColumns(8);
		w_mjesec.setColumns(2);
		w_koef.setColumns(5);


        w_tipcije.requestFocusInWindow();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
    	//  Buttons ...
		JPanel textControlsPane = new JPanel();

		JButton  wok = new JButton("OK");
		JButton  wcancel = new JButton(Fun.Convert("Clear"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

	   wok.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		    poruka.setText(" ");
		  	if(ctrl_flds()) {
		       try{
		          // Auto-commit is switched off so the duplicate check and the insert in ins_data
		          // run in one transaction.
		          con.setAutoCommit(false);
		          // ins_data catches its own exceptions and returns false, and its result is not
		          // checked here, so the commit runs even after a refused duplicate; this catch
		          // and rollback handle failures raised by setAutoCommit, commit or the connection
		          // itself.
		          ins_data();
		          con.commit();
		          try {
		           parent.pomrefresh();
		          } catch(Exception e1) {
		          }
		       } catch (Exception sqle) {
		          try{
		             con.rollback();
		             con.setAutoCommit(true);
		             System.out.println("rollback");
		             Fun.ErrDialog(null,sqle.getLocalizedMessage());
		          } catch(Exception e1) {
		          }
		       }
		       try {
		          // Auto-commit is restored on every path, including after a rollback that already
		          // restored it.
		          con.setAutoCommit(true);
		       } catch(Exception e1) {
		       }
			}
		  }
		});

	   wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		     clear_data();
		  }
	   });

      wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(final ActionEvent event) {

   		  // Deferred to the event queue, then the frame is hidden and a WINDOW_CLOSING event is
   		  // sent so the same cleanup as the close box runs.
   		  SwingUtilities.invokeLater(new Runnable() {
				 	public void run() {
				      frame.setVisible(false);
				      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				    }
				  });
		  }
		});

    whelp.addActionListener(new ActionListener() {
		public void actionPerformed(final ActionEvent event) {

			    // Fun.run gets the PDF path as a one-element array; any failure is only printed.
			    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }
			});

     // poruka
	 JPanel por = new JPanel();
	 por.setLayout(new GridLayout());
	 por.add(poruka);
     por.setPreferredSize(new Dimension(590,20));

	 // Each constraint names components by the string keys passed to add below, so a rename must
	 // change both places; the buttons hang from the form's bottom edge, with Clear ending just
	 // left of the horizontal centre.
	 String[] constraints = { "l_tipcije.top=form.top+20",
			 				  "l_tipcije.left=form.left+20",
			 				  "w_tipcije.vcenter=l_tipcije.vcenter",
			 				  "w_tipcije.left=bsezobj.left",
							  "l_sezobj.top=l_tipcije.bottom+12",
							  "l_sezobj.left=l_tipcije.left",
							  "bsezobj.vcenter=l_sezobj.vcenter",
							  "bsezobj.left=l_sezobj.right+8",

							  "l_oddat.top=l_sezobj.bottom+12",
							  "l_oddat.left=l_tipcije.left",
							  "w_oddat.vcenter=l_oddat.vcenter",
							  "w_oddat.left=w_tipcije.left",

							  "l_dodat.top=l_oddat.bottom+12",
							  "l_dodat.left=l_tipcije.left",
							  "w_dodat.vcenter=l_dodat.vcenter",
							  "w_dodat.left=w_tipcije.left",

							  "l_mjesec.top=l_dodat.bottom+12",
							  "l_mjesec.left=l_tipcije.left",
							  "w_mjesec.vcenter=l_mjesec.vcenter",
							  "w_mjesec.left=w_tipcije.left",

							  "l_koef.top=l_mjesec.bottom+12",
							  "l_koef.left=l_tipcije.left",
							  "w_koef.vcenter=l_koef.vcenter",
							  "w_koef.left=w_tipcije.left",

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
							  "whelp.left=wizlaz.right+4" };

	 XmFormLayout mfm = new XmFormLayout(constraints);
	 mfm.setDebug(false);
	 textControlsPane.setLayout(mfm);
	 textControlsPane.setPreferredSize(new Dimension(300,300));

	 // Add the components.
	 textControlsPane.add("l_tipcije",l_tipcije);
     textControlsPane.add("w_tipcije", w_tipcije);
     textControlsPane.add("l_sezobj",l_sezobj);
     textControlsPane.add("bsezobj", bsezobj);
     textControlsPane.add("l_oddat",l_oddat);
     textControlsPane.add("w_oddat", w_oddat);
     textControlsPane.add("l_dodat",l_dodat);
     textControlsPane.add("w_dodat", w_dodat);
     textControlsPane.add("l_mjesec",l_mjesec);
     textControlsPane.add("w_mjesec", w_mjesec);
     textControlsPane.add("l_koef",l_koef);
     textControlsPane.add("w_koef", w_koef);
     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
   	 textControlsPane.add("wok", wok);
     setContentPane(textControlsPane);

	}

	/**
	 * Restores the same defaults the constructor sets, including today's start date and a cleared
	 * seasonal box, then returns focus to the price type; always returns true.
	 */
	private boolean clear_data() {

        w_tipcije.setValue(new String());
		w_oddat.setValue(new java.util.Date());
  		w_dodat.setValue(new String());
  		w_mjesec.setValue(new Integer(0));
  		w_koef.setValue(new Double(0));
  		bsezobj.setSelected(false);
  		w_tipcije.requestFocusInWindow();

    return true;
	}


	/**
	 * Stops at the first failing check, focuses that field and writes its message into poruka; the
	 * start date and coefficient are not checked here.
	 */
	private boolean ctrl_flds() {

		// A price type of only spaces counts as empty because of trim.
		if (w_tipcije.getText().trim().length()==0) {
			w_tipcije.requestFocus();
			poruka.setText("Tip cijene je obavezan ! ");
			return false;
		}

		if (w_tipcije.getText().trim().length()>3) {
			w_tipcije.requestFocus();
			poruka.setText("Tip cijene je maksimalne dužine 3 !");
			return false;
		}

      // Datum:Mjesec
         String dod = w_dodat.getText();
         // The end date is optional: the untouched mask text passes, while anything else must
         // parse with dateFormat, so "31/02/20  " is refused when Str2Date returns null for it.
         if(dod.compareTo("  /  /    ") !=0 && Fun.Str2Date(dod, dateFormat)==null) {
				w_dodat.requestFocus();
				poruka.setText("Format datuma nije ispravan !");
				return false;
		}

		int mjesec = Fun.Str2Int(w_mjesec.getText());
		// Example: 13 or the default 0 fails, while 1 through 12 pass.
		if(mjesec<1 || mjesec>12) {
			w_mjesec.requestFocus();
			poruka.setText("Mjesec nije u intervalu 1 .. 12 !?");
			return false;
		}

		return true;
	}


	/**
	 * Reads first, then inserts only when no row has the same company, price type, seasonal flag,
	 * start date and month; returns true only after a successful insert.
	 */
	private boolean ins_data() {

		try {
			PreparedStatement stmt;
			PreparedStatement stmt_read;
			ResultSet rs;

			String sql;

	        stmt = con.prepareStatement("insert into tfaktor ( koef, dodat, poduzece, tipcije," +
	        		" sezobj, oddat, mjesec) values (?,?,?,?,?,?,?)");

            // Company and seasonal flag are written into the SQL text, while price type, start
            // date and month are bound as parameters 1 to 3.
            sql = "select * from tfaktor where " +
            	  "     poduzece = " + p_poduzece +
		  		  " and tipcije  = ?" +
                  " and sezobj   = " + (bsezobj.isSelected()? 1 : 0) +
            	  " and oddat    = ? " +
                  " and mjesec   = ?";

	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_tipcije.getText().trim());
	        // The start-date text is parsed with the same pattern as its field formatter.
	        stmt_read.setDate(2,  new java.sql.Date(Fun.Str2Date(w_oddat.getText(), dateFormat).getTime()));
	        stmt_read.setInt(3, Fun.Str2Int(w_mjesec.getText().trim()));

            rs = stmt_read.executeQuery();
            // Message colour is reset to green before either outcome so a previous red error does
            // not carry over.
            poruka.setForeground(Color.green.darker());
            // On an existing row both statements are closed, a sound plays and a red message tells
            // the user to edit the row instead; nothing is inserted.
            if(rs.next()){
              stmt.close();
              stmt_read.close();
              Fun.ErrSound();
          	  poruka.setForeground(Color.red);
      	      poruka.setText("Koeficijent već postoji - ispravi ga kroz mijenjanje !");
      	      return false;
            } else {
            	stmt.setDouble(1, MyDouble.parseDouble(w_koef.getText().trim()));
             	Date ldatdo;
    			// A blank or unparsable end date falls through to null whether Str2Date returns
    			// null or throws, and null is stored as SQL NULL.
    			try{
    				ldatdo = Fun.Str2Date(w_dodat.getText(), dateFormat);
    			}catch(Exception e){
    				ldatdo = null;
    			}

    			if(ldatdo!=null) {
    				stmt.setDate(2, new java.sql.Date(ldatdo.getTime()  ));
    			} else {
    				stmt.setNull(2, Types.DATE);
    			}
            	stmt.setInt(3,    Fun.Str2Int(p_poduzece));
            	// Passes the same limit of 3 that ctrl_flds enforces for the price type.
            	Fun.safeSetString(stmt, 4, w_tipcije.getText().trim(), 3);
            	stmt.setInt(5, bsezobj.isSelected()? 1 : 0);
            	stmt.setDate(6, new java.sql.Date(Fun.Str2Date(w_oddat.getText(), dateFormat).getTime()));
            	stmt.setInt(7, Fun.Str2Int(w_mjesec.getText().trim()));
    	        stmt.executeUpdate();
    	        stmt.close();
           		stmt_read.close();

                // Clearing runs before the success message is set, so the message stays visible on
                // the reset form.
                clear_data();
                poruka.setText("Podaci dodani");
      	  	return true;
            }

		} catch(Exception sqle) {
		    	sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        Fun.ErrDialog(null,sqle.getLocalizedMessage());
		        return false;
		}
	}

	/**
	 * Takes a second parameter, so the JVM does not use it as a launch entry point; the parent
	 * frame calls it directly to open the dialog.
	 */
	public static void main(String[] args, Fu02p05 prnt) {

	    Fu02p05_1 frm = new Fu02p05_1(args, prnt);
	    frm.setVisible(true);
	}
}
