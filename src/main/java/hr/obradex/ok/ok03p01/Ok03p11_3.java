/*
 * Shows a Swing form that collects a date range and a range of goods-group codes, then starts the
 * Ok03p11_4 report with them. The constructor reads settings through IniXml, opens a JDBC
 * connection, builds the fields and places them with named XmFormLayout constraints. The
 * connection is kept in con until the window is closed. The print button packs the seven startup
 * arguments, the field texts and one partner name read from the database into a 13-element array,
 * and passes it to Ok03p11_4.main. The help button opens a PDF through Fun.run.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TrobgrupOk_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok03p11_3 extends MyJFrame implements ActionListener {

	// postavke iz konfiguracije
	String w_prghelp = "Ok03p11_3";
	/**
	 * Settings filled from IniXml.opcije in the constructor; each missing key falls back to "N/A",
	 * except dateFormat.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	// JDBC konekcija na bazu
	Connection con;

	// definiramo okvir programa
	JFrame frame;

	// PRIMARNE KONSTANTE ekrana
	String p_poduzece = "0";
	/**
	 * Startup context copied from args[0] to args[6]; passed on unchanged as par[0] to par[5] and
	 * par[7].
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";

	/**
	 * Set in main to a WINDOW_CLOSING event whose source is this frame.
	 */
	WindowEvent windowClosingEvent;

	// ostale varijable
	protected JLabel poruka; // za komunikacija s korisnikom
	String werrmsg = " ";

	// Varijable za prihvat unosnih polja
	JFormattedTextField w_datumod; // datum od kojeg se listaju transakcije
	JFormattedTextField w_datumdo; // datum do kojeg se listaju transakcije
	JFormattedTextField w_robgruod; // robna grupa od koje se lista
	JFormattedTextField w_robgrudo; // robna grupa do koje se lista
	TrobgrupOk_Combo Crobgruod;
	TrobgrupOk_Combo Crobgrudo;
	JCheckBox b_godina;

	/**
	 * args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown. args[0]
	 * and args[4] must parse as integers, because Integer.parseInt feeds them to the group combos.
	 */
	public Ok03p11_3(String args[]) {

		super.setTitle("Rekapitulacija po robnim grupama - vrijednosti");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Reading configuration file
		try {
			// A failure here is only printed, and construction goes on to read the options below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The default pattern dd/MM/yyyy is used by both date fields, so the date text sent to the
		// report follows it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing disposes the frame; windowClosed then closes the JDBC connection and sets it to
		// null, so a second close event does nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}

			public void windowClosed(WindowEvent e) {
				try {
					if (con != null) {
						con.close();
						con = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		setSize(550, 250); // podesi dimenzije
		Fun.center(this); // centriraj prozor

		// The driver class is loaded by name. On any failure the error is only printed and con
		// stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The pattern "#####0" shows whole numbers without grouping, e.g. 7 as "7" and 999 as
		// "999".
		DecimalFormat f_sifart = new DecimalFormat("#####0");

		w_robgruod = new JFormattedTextField(f_sifart);
		w_robgrudo = new JFormattedTextField(f_sifart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		
		// Must run after both date fields exist; it fills them with the default range.
		PostaviDatume(w_datumod, w_datumdo);

		// Each combo is bound to its text field and built for the company and year taken from the
		// startup arguments.
		Crobgruod = new TrobgrupOk_Combo(w_robgruod, 50,Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));
		Crobgrudo = new TrobgrupOk_Combo(w_robgrudo, 50,Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_robgruod = new JLabel(Fun.Convert("Od robne grupe"));
		JLabel l_robgrudo = new JLabel(Fun.Convert("Do robne grupe"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_robgruod.setLabelFor(w_robgruod);
		l_robgrudo.setLabelFor(w_robgrudo);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_robgruod.setToolTipText(Fun.Convert("Robna grupa od koje listamo"));
		w_robgrudo.setToolTipText(Fun.Convert("Robna grupa do koje listamo"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_robgruod.setColumns(3);
		w_robgrudo.setColumns(3);

		// The group range starts as 0 to 999.
		w_robgruod.setValue(new Integer(0));
		w_robgrudo.setValue(new Integer(999));
		b_godina.setSelected(true);
		
		// poruka za aktivnu transakciju
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// definiraj botune
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		// POSLOZI ELEMENTE NA EKRANU

		JPanel textControlsPane = new JPanel();
		// Constraint names must match the names given to textControlsPane.add below, or the layout
		// cannot place the component.
		String constraints[] = {
				// dimenzioniranje l_datumod
				"l_datumod.top=form.top+40", "l_datumod.left=form.left+40",
				// polozaj w_datumod
				"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
				// dimenzioniranje l_datumdo
				"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
				// polozaj w_datumdo
				"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
				// l rod od
				"l_robgruod.vcenter=l_datumod.bottom+30", "l_robgruod.left=l_datumod.left",
				// w rod od
				"w_robgruod.vcenter=l_robgruod.vcenter", "w_robgruod.left=l_robgruod.right+16",
				// w rod od combo
				"Crobgruod.vcenter=l_robgruod.vcenter", "Crobgruod.left=w_robgruod.right+20",
				// l rod do
				"l_robgrudo.vcenter=l_robgruod.bottom+30", "l_robgrudo.left=l_robgruod.left",
				// w rod do
				"w_robgrudo.vcenter=l_robgrudo.vcenter", "w_robgrudo.left=l_robgrudo.right+16",
				// w rod do combo
				"Crobgrudo.vcenter=l_robgrudo.vcenter", "Crobgrudo.left=w_robgrudo.right+20",
				// dimenzioniranje porukaza operatera
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				// pozicioniranje izlaza
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				// pozicioniranje finih botuna stampa
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				// pozicioniranje finih botuna whelp
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		/* okacenje komponenti na ekran */
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_robgruod", l_robgruod);
		textControlsPane.add("w_robgruod", w_robgruod);
		textControlsPane.add("Crobgruod", Crobgruod);
		textControlsPane.add("l_robgrudo", l_robgrudo);
		textControlsPane.add("w_robgrudo", w_robgrudo);
		textControlsPane.add("Crobgrudo", Crobgrudo);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Slots: 0 to 5 hold the context, 6 the program name, 7 the operator, 8 to 11 the
				// raw field texts, and 12 the partner name.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ok03p11_3";

				try {
					
					par[7] = p_operater;
					// getText returns the displayed text, so dates arrive as strings in the
					// dateFormat pattern, not as Date values.
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					par[10] = w_robgruod.getText();
					par[11] = w_robgrudo.getText();

				    // The company code is joined into the SQL text as is; only NAZPART1 from the
				    // first returned row is used.
				    String sql = "SELECT NAZPART1 " +
					    "    FROM TPARTNER T1, TRADNJA T2 " +
					    "WHERE T2.PODUZECE = " + p_poduzece +
					    "   AND T1.PODUZECE = T2.PODUZECE " +
					    "   AND T1.SIFPART  = T2.SIFPART";

				    Statement stmt = con.createStatement();
				    ResultSet rs = stmt.executeQuery(sql);
				 	// The default stays in place when the query returns no row.
				 	par[12] = "Nema naziva partnera";
				    if (rs.next()) {
						par[12] = Fun.myGetString(rs, "NAZPART1");
				    }
				    rs.close();
				    stmt.close();

					// The report runs by calling its main directly in the same JVM, on the Swing
					// event thread.
					Ok03p11_4 myprg = new Ok03p11_4();
					myprg.main(par);

					// Reached only if the report call returns without throwing; the status label
					// is then blanked.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));

				} catch (BMException ep) {
					// BMException shows only its message; any other exception is also printed with
					// its stack trace.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.toString());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose triggers windowClosed, which closes the database connection.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				// The help file is helpDirectory + "/Ok03p11_3.pdf"; failures from Fun.run are
				// only printed.
				String[] ppp = { helpDirectory+"/"+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setVisible(true);
	}

	/**
	 * Left empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Sets dod to the first of January of the current year and ddo to the current moment; the time
	 * of day is kept in both. For example, a run in any month of a year gives the first of January
	 * of that same year as the start.
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		Date o_od = new Date();
		Date o_do = new Date();
	    GregorianCalendar gc = new GregorianCalendar();	
		
		try {
			// pocetni datum je prvi dan tekuce godine
			gc.setTime(o_od);
			// Only the day and month are changed; the year and time fields of gc stay as they were
			// when it was taken from the current moment.
			gc.set(Calendar.DAY_OF_MONTH,1);		
			gc.set(Calendar.MONTH,Calendar.JANUARY);		
			o_od.setTime(gc.getTimeInMillis());		
		
			// New Date objects are created, so each field holds its own instance rather than the
			// locals.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * The constructor already builds and shows the frame; the later setVisible call only repeats
	 * that. Any exception during construction is printed.
	 */
	public static void main(String args[]) 
	{
		try 
		{
			Ok03p11_3 tf = new Ok03p11_3(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
