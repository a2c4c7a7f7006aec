/*
 * Shows a form with lower and upper bounds for the number of donations, and on print builds a
 * statistics SQL query and passes it with a title and a condition text to Dk02p01_1. The
 * constructor copies seven caller parameters, reads options through IniXml, lays out the form and
 * wires the print, exit and help buttons. Unlike a form that opens its own connection, this one
 * only reads the database settings. The static helper sqlBroj turns each number typed into the
 * form or passed in by the caller into a plain numeric SQL literal before it is spliced into the
 * query text.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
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
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Dk02p01 extends MyJFrame{

	String w_prghelp = "Dk02p01";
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

	/**
	 * Points to this window so that the anonymous listeners can use it as a dialog parent and as
	 * the target of the close event.
	 */
	Dk02p01 frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	JFormattedTextField w_oddav;

	JFormattedTextField w_dodav;

	/**
	 * args must hold at least seven elements; args[0] is later parsed as a number by sqlBroj.
	 */
	public Dk02p01(String[] args) {
		super.setTitle("Statistika davaoca po broju davanja");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/* procitaj parametar definiran u xml-u */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Missing keys come back as "N/A"; the database keys are read but not used in this class.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/* polja za broj davanja */
		DecimalFormat f_broj = 
			new DecimalFormat("##0");
		
		// Both fields share one whole-number format with no grouping, so 1000 shows as "1000".
		w_oddav = new JFormattedTextField(f_broj);
		w_dodav = new JFormattedTextField(f_broj);
		
		w_oddav.setValue(new Integer("0"));
		// The defaults 0 to 999 select every donor whose highest donation number falls in that
		// range.
		w_dodav.setValue(new Integer("999"));
		JLabel l_oddav = new JLabel(Fun.Convert("Od davanja"));
		JLabel l_dodav = new JLabel(Fun.Convert("do davanja"));
		l_oddav.setLabelFor(w_oddav);
		l_dodav.setLabelFor(w_dodav);

		w_oddav.setToolTipText("Od broja davanja");
		w_dodav.setToolTipText("Do broja davanja");
		w_oddav.setColumns(3);
		w_dodav.setColumns(3);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520, 20));

		// create some magic buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Both labels line up with the print button's left edge, and both fields share one left
		// edge, set by the first field.
		String[] constraints = new String[] { 
				"l_oddav.top=form.top+20",
				"l_oddav.left=wstampa.left",
				"w_oddav.top=l_oddav.top",
				"w_oddav.left=l_oddav.right+8",
				"l_dodav.top=l_oddav.bottom+12",
				"l_dodav.left=l_oddav.left",
				"w_dodav.top=l_dodav.top",
				"w_dodav.left=w_oddav.left",
				"por.bottom=wizlaz.top-4", 
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", 
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", 
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", 
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_oddav", l_oddav);
		textControlsPane.add("w_oddav", w_oddav);
		textControlsPane.add("l_dodav", l_dodav);
		textControlsPane.add("w_dodav", w_dodav);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// registering action listeners to buttons
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Seventeen slots: slots 0 to 6 are the caller parameters, slot 7 is the title,
				// slot 8 the condition text, slot 9 the SQL, and the rest stay "0".
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "0", "0" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					/* operater */
					par[6] = p_operater;
					/* naslov */
					par[7] = 
						 "Pregled po broju davanja";
					/* uvjeti */
					par[8] = 
						 "Broj davanja "  + 
						  w_oddav.getText().trim() + 
						  " - "        + 
						  w_dodav.getText().trim(); 
					/* sql string */
					par[9] =
					        "select "+
					         "       t3.kg , "+
					         "     count(*) as ukupno, "+
					         "     sum(coalesce(case when t3.status='A' then 1 else 0 end,0)) as aktivni,  "+
					         "     sum(coalesce(case when t3.status<>'A' then 1 else 0 end,0)) as pasivni, "+
					         "     sum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski,      "+
					         "     sum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zenski,    "+
					         "     sum(coalesce(case when t3.rhf='+' then 1 else 0 end,0)) as rhplus,      "+
					         "     sum(coalesce(case when t3.rhf='-' then 1 else 0 end,0)) as rhminus,     "+
					         "     sum(coalesce(case when t3.rhf='?' then 1 else 0 end,0)) as rhundef      "+
					         "from ( "+
					         "      (select "+
					   		 "                   t1.sifra_dav , " +
					   		 "                   t1.kg   , " +
					   		 "                   t1.spol , " +
					   		 "                   t1.rhf  , " +					   		 
					         "                t1.status, "+
					   		 "                  max(t2.rbr) as davanja "+
					   		 "          from "+
					   		 "            tdavaoci t1 left join tdavanja t2 on "+
					   		 "                      t2.poduzece = t1.poduzece and "+
					   		 "                      t2.sifra_dav= t1.sifra_dav "+
					   		 "       where "+
					   		 "             t1.poduzece = " + sqlBroj(p_poduzece) +  
					   		 "        group by    " + 
					         "             t1.sifra_dav ,       "+
					         "             t1.kg   ,       "+
					         "             t1.spol ,       "+
					         "             t1.rhf  ,    "+ 
					         "             t1.status" +
					         "        having  max(t2.rbr) between " +
					         sqlBroj(w_oddav.getText()) + " and " + sqlBroj(w_dodav.getText()) +
					         "       )      "+
					         "      ) t3     "+
					         "group by "+
					         "    t3.kg";					         	
					// Non-numeric input has already failed in sqlBroj with a
					// NumberFormatException, which reaches the second catch below and is only
					// printed.
					Dk02p01_1 myprg = new Dk02p01_1(par);
					/* poruka operateru */
					try {
						myprg.wait(1);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					// Only a BMException reaches the user as a dialog; any other exception is only
					// printed.
					Fun.ErrDialog(frame,ep.getMessage());
				} catch (Exception ex) {

					ex.printStackTrace();
				}

			}// actionPerformed
		});

		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The work is queued on the event thread; the window is hidden and then sent a
				// WINDOW_CLOSING event, so any registered window listeners run their closing
				// handling.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});// end of method

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help file is found by name: helpDirectory, a slash, w_prghelp and ".pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// metoda je zavrsena

		setContentPane(textControlsPane);
		setSize(360, 160);
		// Display the window
		Fun.center(this);
		setVisible(true);
	}

	/* broj kao numericki literal za sql */
	private static String sqlBroj(String s) {
		// The text is trimmed and parsed as a BigDecimal, then printed without an exponent. For
		// example, " 12 " gives "12" and "1E2" gives "100". Empty or non-numeric text throws a
		// NumberFormatException, so only a number can reach the query text.
		return new BigDecimal(s.trim()).toPlainString();
	}

	public static void main(String[] args) {
		// The constructor already makes the window visible, so this call repeats it.
		Dk02p01 m = new Dk02p01(args);
		m.setVisible(true);
	}
}// end of class
