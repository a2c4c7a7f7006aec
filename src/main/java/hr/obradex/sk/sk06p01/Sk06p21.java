/*
 * Builds a Swing form that takes seven startup arguments, reads its settings through IniXml and
 * opens one JDBC connection, kept in con. The user enters a symbol, a ledger number, a posting
 * date and an account, with Tsimbol_ComboSk and Tkonto_ComboSk each bound to its own field. The
 * restore button packs the arguments and the entered values into a twelve-slot string array and
 * passes it, with this frame, to Sk06p21_1. The connection is closed either when the window is
 * closed or by the exit button, and the help button opens a PDF through Fun.run.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk06p21 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Sk06p21";
	public  String helpDirectory = "";
	public  String  databaseDirectory = "";
	public String sNameOfPdf = "";
	public  String acrobatpath = "";
			
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	/**
	 * Appended to pdfDirectory to build sNameOfPdf, so a pdfDirectory of "/out/" gives
	 * "/out/Temeljnica_.pdf".
	 */
	public String naziv_liste = "Temeljnica_";

	/**
	 * Holds this frame so the anonymous listeners below can reach it, since inside them this
	 * refers to the listener.
	 */
	Sk06p21 frame;

	// Varijable koje dobivam kao argumente
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	public Tsimbol_ComboSk Csimbol;
	public Tkonto_ComboSk Ckonto;

	private JFormattedTextField w_simbol;
	private JFormattedTextField w_temelj;
	private JFormattedTextField w_konto;
	private JFormattedTextField w_datumk;

	/**
	 * args must have at least seven elements in the fixed order company, level, warehouse, shop,
	 * year, status, operator; fewer throws ArrayIndexOutOfBoundsException before any window is
	 * built.
	 */
	public Sk06p21(String[] args) {

		super.setTitle("Prenos temeljnice iz dnevnika");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		///////////////////////////////////////////////

		// Opcije iz konfiguracije:
		try {
			// A load failure is only printed, so construction goes on and the lookups below use
			// whatever IniXml.opcije then holds.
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
		// The same pattern is used both for the date field's mask and for formatting the date
		// passed on, so what the user sees and what is sent match.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ;
	    
		///////////////////////////////////////////////

		// Otva<C5><A1>anje baze podataka

		try {
			String databaseDriverName = dbDriver;
			// If the driver class or the connection fails, the error is only printed and con stays
			// null, so the later close calls end in their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// handle SQL exceptions
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// zatvaranje baze podataka

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Runs only on the window-closing event; the exit button disposes the frame
					// without this event, so it closes the connection itself.
					con.close();
				} catch (Exception sqle) {
					// handle SQL exceptions
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Maske za unos

		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");
		DecimalFormat konto = new DecimalFormat("######");

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_konto = new JFormattedTextField(konto);

		// Each combo is given the field it works with and the company code from the arguments.
		Csimbol = new Tsimbol_ComboSk(w_simbol, 15, p_poduzece);
	    Ckonto = new Tkonto_ComboSk(w_konto,1,p_poduzece);
	    
		// Starting values are zero for the numeric fields and the current date for the date field,
		// so getValue on w_datumk yields a Date when the restore button is pressed.
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_datumk.setValue(new java.util.Date());
		w_konto.setValue(new Integer(0));

		// Labels to identify the fields

		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));

		// Bind the labels to the fields
		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_datumk.setLabelFor(w_datumk);
		l_konto.setLabelFor(w_konto);

		// Tool Tips

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		
		// Veli<C4><8D>ine maski
		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumk.setColumns(6);
		w_konto.setColumns(4);

		// Status poruke

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// 490 pixels wide so the status line fits inside the 500-pixel frame set at the end.
		por.setPreferredSize(new Dimension(490, 20));

		// Gumbi

		JButton wstampa = new JButton(Fun.Convert("Vra\u0107anje"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Pridru<C5><BE>ivanje na panel
		JPanel textControlsPane = new JPanel();
		// Every name here must match a name given to textControlsPane.add below. w_simbol and
		// w_temelj take w_datumk's left edge, 8 pixels right of its label, so the three fields
		// form a column, while w_konto is placed 65 pixels right of its label. The exit button is
		// centred at the bottom, with restore to its left, help to its right and the status panel
		// just above.
		String[] constraints = { "l_simbol.top=form.top+20",
				"l_simbol.left=form.left+20", "w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=w_datumk.left", "Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8", "Csimbol.right=form.right-20",

				"l_temelj.top=l_simbol.bottom+12",
				"l_temelj.left=l_simbol.left", "w_temelj.vcenter=l_temelj.vcenter",
				"w_temelj.left=w_datumk.left",

				"l_datumk.top=l_temelj.bottom+12", "l_datumk.left=l_temelj.left",
				"w_datumk.vcenter=l_datumk.vcenter", "w_datumk.left=l_datumk.right+8",

				"l_konto.top=l_datumk.bottom+12", "l_konto.left=l_datumk.left",
				"w_konto.vcenter=l_konto.vcenter", "w_konto.left=l_konto.right+65",
				"Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8",
				"Ckonto.right=form.right-20",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("w_datumk", w_datumk);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("l_temelj", l_temelj);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Povratna informacija

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Definicija matrice
				String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0"};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				
				try {
					par[6] = p_operater;
					// Numeric fields are passed as trimmed text, while the date is read as a value
					// and formatted with dateFormat, so with dd/MM/yyyy a day, month and year
					// always come out as two, two and four digits.
					par[7] = w_simbol.getText().trim();
					par[8] = w_temelj.getText().trim();
					par[9] = Fun.FormatDate((java.util.Date) w_datumk.getValue(),dateFormat);
					par[10] = w_konto.getText().trim();

					Sk06p21_1 m = new Sk06p21_1(par,frame);

					try {
						// Any exception from this wait is swallowed here, so it never reaches the
						// outer handler.
						m.wait(100);
					} catch (Exception e2) {
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden first, and a failure to close the connection is only printed
				// so dispose still runs.
				frame.setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				frame.dispose();
			}
		});

		// Help
		whelp.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event) {

          	  // With helpDirectory "/help" this gives "/help/Sk06p21.pdf", handed to Fun.run as a
          	  // one-element array.
          	  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          	  
        	  try{
                	  Fun.run(ppp);
                   }
        	  catch(Exception e){
              	  e.printStackTrace();
              	  }
          }
        }
    );
		
		// Izlo<C5><BE>ak sadr<C5><BE>aja

		setContentPane(textControlsPane);
		// Sized before Fun.center so the centring works from the final 500 by 280 size.
		setSize(500, 280);
		Fun.center(frame);
		setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {
	}

	// Main program

	public static void main(String[] args) {

		// Command-line arguments go straight to the constructor, so the program needs the same
		// seven arguments.
		Sk06p21 m = new Sk06p21(args);

		m.show();
	}
}
