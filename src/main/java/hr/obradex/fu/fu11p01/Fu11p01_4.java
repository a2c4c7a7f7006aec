/*
 * A search dialog that turns the text typed for a street name into an SQL condition fragment
 * stored in parent.sql_where, asks the parent to refresh, and then closes. The constructor reads
 * settings through IniXml, opens a JDBC connection held in con, and builds a single masked text
 * field with OK, Izlaz and help buttons. Every close path goes through WINDOW_CLOSING, whose
 * listener closes con.
 */
package hr.obradex.fu.fu11p01;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu11p01_4 extends MyJFrame {

	// --- Help
	public String w_prghelp = "Fu11p01_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	// Linijska polja
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	Fu11p01_4 frame;
	Fu11p01 parent;
	public Connection con;
	
	/**
	 * args must hold at least seven entries, read by position; the ParseException can come only
	 * from building the MaskFormatter below.
	 */
	public Fu11p01_4(String[] args, Fu11p01 prnt) throws  ParseException  {
		super.setTitle(Fun.Convert("Tra`enje ulice po nazivu"));
		setSize(450, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);
		// -----------------------------------------dohvati sifru poduzeca -------
		p_poduzece =  args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		   try { IniXml.IniXml();}
		   catch (Exception ep) {
			   ep.printStackTrace();
		   }	
		   helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		   pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");

		   dbDriver = IniXml.opcije.get("dbDriver","N/A");
		   dbUrl = IniXml.opcije.get("dbUrl","N/A");
		   dbUser = IniXml.opcije.get("dbUser","N/A");
		   dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// ---- spoji bazu
		try {
			 String databaseDriverName   = dbDriver;
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		 // ------ kraj spajanja



		// ---- pozovi metodu za zatvranje framea
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// ---- kreiraj masku
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_opis = new JFormattedTextField(f_naziv);
		// ---- inicijaliziraj
		w_opis.setValue(new String(""));
		// Kreiraj labele
		JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
		// kreiraj bindinge
		l_opis.setLabelFor(w_opis);
		// kreiraj tooltip
		w_opis.setToolTipText(Fun.Convert("Naziv ulice"));
		// postavi velicinu prikaznim poljima
		w_opis.setColumns(20);
		w_opis.requestFocus();
		// ----ostale komponente
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// ------ kreiraj buttons
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		// postavi mnemonice
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// ------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// An entry of exactly "0" after trimming sets a blank fragment, so no name
				// condition is added.
				if (w_opis.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
				} else {
					// navodnici se udvostrucuju da unos ostane unutar SQL literala
					parent.sql_where = " and UPPER(naziv_ulice) like '%"
							+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
				}
				parent.pomrefresh();
				// The frame is hidden and then sent WINDOW_CLOSING so the listener closes con.
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
			}
		});
		// ----------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			// Closes without touching parent.sql_where and without refreshing the parent.
			frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
			}
		});
		// ----------
	    // ---- help --- otvori pdf s uputama
	    whelp.addActionListener(
	      new ActionListener(){
	      public void actionPerformed(ActionEvent event){
	          // The path is helpDirectory + "/" + w_prghelp + ".pdf"; for example, "/help" gives
	          // "/help/Fu11p01_4.pdf".
	          String[] ppp ={ helpDirectory+"/"+w_prghelp+".pdf" };
	        try {
	          Fun.run(ppp);
	        }
	        catch (Exception ex) { 
	                  ex.printStackTrace();
	        }
	      }
	    }); 
		// ----------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// The names in these constraints must match the keys passed to textControlsPane.add below.
		String[] constraints = {
				"l_opis.top=form.top+20", 
				"l_opis.left=form.left+60",
				"w_opis.top=l_opis.top"	, 
				"w_opis.left=l_opis.right+20",
				"w_opis.right=form.right-20",
				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", 
				"wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", 
				"whelp.left=wcancel.right+4"

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}
    /** Create the GUI and show it.  */
      public static void main(String[] args, Fu11p01 prnt)  throws ParseException {
        Fu11p01_4 fr = new Fu11p01_4(args,prnt);
        fr.setVisible(true);
      }
}
