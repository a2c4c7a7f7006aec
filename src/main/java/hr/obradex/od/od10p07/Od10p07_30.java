/*
 * Shows a Swing form for choosing a date range and a range of organisational-unit codes, then
 * starts the report program Od10p07_31 with those choices. The constructor takes seven context
 * values from its arguments and reads settings through IniXml. It then builds the fields and
 * buttons and places them by name with XmFormLayout. The print handler turns the typed dates into
 * a SQL date filter and a parameter array and passes them to Od10p07_31.main. The other two
 * buttons close the frame or open a help PDF named after w_prghelp.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p07_30 extends MyJFrame 
{
	/**
	 * Base name of the help file; the help button opens helpDirectory/Od10p07_30.pdf.
	 */
	String w_prghelp = "Od10p07_30";
	//Povlacenje podataka iz ini datoteke
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String dateFormat        = "";
	JFrame frame;
	/**
	 * These context values only keep their defaults until the constructor overwrites them from
	 * args.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Scratch values reused by every date parse in the print handler; each parse overwrites the
	 * previous one.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	JLabel poruka;

	Torgjed_Combo Codmt;
	Torgjed_Combo Cdomt;
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;
	public Od10p07_30(final String[] args) 
	{
		super.setTitle("Rekapitulacija radnik - vrsta sati za period - zbirno za direktora");
		frame = this;

		// Requires at least seven arguments; fewer makes the array access throw and the frame is
		// never built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try
	    {
			// A failure to load settings is only printed, and construction goes on to the lookups
			// below.
			IniXml.IniXml();
	    }
		catch (Exception ep)
	    {
			ep.printStackTrace();
	    }
		
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// The print handler reads the day from characters 0–2, the month from 3–5 and the year
		// from 6 on, so the format must keep that dd?MM?yyyy layout.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		

		addWindowListener(new WindowAdapter()
		{ public void windowClosing(WindowEvent e)
		   {
			}
		});

		// The pattern has no grouping separator, so codes show as plain digits such as 1234.
		java.text.DecimalFormat f_sifrad = new java.text.DecimalFormat("###0");

		// Both dates start at the current day.
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum.setValue(new java.util.Date());
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum.setValue(new java.util.Date());
		w_odmt = new JFormattedTextField(f_sifrad);
		w_domt = new JFormattedTextField(f_sifrad);

		Codmt = new Torgjed_Combo(w_odmt, 15, p_poduzece, 50);
		Cdomt = new Torgjed_Combo(w_domt, 15, p_poduzece, 50);

		// Defaults 0 and 9999 make the code range cover every four-digit code until the user
		// narrows it.
		w_odmt.setValue(new Integer(0));
		w_domt.setValue(new Integer(9999));

		JLabel l_odsifrad = new JLabel(Fun.Convert("Od OJ"));
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do OJ"));
		JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));

		w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
		w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
		w_odmt.setToolTipText(Fun.Convert("Od {ifre OJ"));
		w_domt.setToolTipText(Fun.Convert("Do {ifre OJ"));

		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);
		w_odmt.setColumns(4);
		w_domt.setColumns(4);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_P);
		
		JPanel textControlsPane = new JPanel();

		// Each constraint refers to the name given to a component in the add(name, component)
		// calls below, for example Codsifrad for Codmt; the names must match exactly.
		String[] constraints =
		{
		"l_oddatum.top=form.top+20","l_oddatum.left=form.left+20",
		 "w_oddatum.top=l_oddatum.top","w_oddatum.left=l_oddatum.right+30",
		 "l_dodatum.top=l_oddatum.bottom+15","l_dodatum.left=form.left+20",
		 "w_dodatum.top=l_dodatum.top","w_dodatum.left=w_oddatum.left",

		 "l_odsifrad.top=l_dodatum.bottom+15","l_odsifrad.left=form.left+20",
		 "w_odmt.top=l_odsifrad.top","w_odmt.left=w_oddatum.left",
		 "Codsifrad.top=l_odsifrad.top","Codsifrad.left=w_oddatum.right+20",

		 "l_dosifrad.top=l_odsifrad.bottom+15","l_dosifrad.left=form.left+20",
		 "w_domt.top=l_dosifrad.top","w_domt.left=w_dodatum.left",
		 "Cdosifrad.top=l_dosifrad.top","Cdosifrad.left=w_oddatum.right+20",

		"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
 		"wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
		"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4","whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
        };

		// Buttons are placed relative to wizlaz: wstampa to its left, whelp to its right, and the
		// message panel just above.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_oddatum", l_oddatum);
		textControlsPane.add("w_oddatum", w_oddatum);

		textControlsPane.add("l_dodatum", l_dodatum);
		textControlsPane.add("w_dodatum", w_dodatum);

		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odmt", w_odmt);
		textControlsPane.add("Codsifrad", Codmt);

		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_domt", w_domt);
		textControlsPane.add("Cdosifrad", Cdomt);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
				try 
				{
					String filter = "";
					
					try 
					{
						 // Reorders the day, month and year, so text typed as DD/MM/YYYY becomes
						 // YYYY-MM-DD for the SQL literal.
						 ddd = w_oddatum.getText();
						 dday = ddd.substring(0, 2);
						 dmonth = ddd.substring(3, 5);
						 dyear = ddd.substring(6);
						 novi_datum = dyear + "-" + dmonth + "-" + dday;
						 // Rejects any non-digit part; text shorter than six characters already
						 // fails in substring. Both failures reach the catch below.
						 if (!novi_datum.matches("\\d+-\\d+-\\d+"))
							 throw new Exception(ddd);
						 // Together with the later append, this gives " and t1.datum between
						 // 'YYYY-MM-DD'  and 'YYYY-MM-DD' ".
						 filter += " and t1.datum between '" + novi_datum + "' ";
						 ddd = w_dodatum.getText();
						 dday = ddd.substring(0, 2);
						 dmonth = ddd.substring(3, 5);
						 dyear = ddd.substring(6);
						 novi_datum = dyear + "-" + dmonth + "-" + dday;
						 if (!novi_datum.matches("\\d+-\\d+-\\d+"))
							 throw new Exception(ddd);
						 filter += " and '" + novi_datum + "' ";

				    	
					}catch (Exception sqlf) {
						// Drops a half-built filter, so a bad date means no date condition at all
						// instead of an unfinished between clause.
						filter = "";
						}
					

				    // Eighteen slots; the indexes that are not filled below stay as empty strings.
				    String[] par =
						   { "", "", "", "", "", "",
							"", "", "", "", "", "",
							 "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od10p07_31";
					par[6] = p_operater;
					
				    // Parses both dates again, this time in day-month-year form with dashes, for
				    // slots 7 and 8.
				    try {
                         ddd = w_oddatum.getText();
						 dday = ddd.substring(0, 2);
						 dmonth = ddd.substring(3, 5);
						 dyear = ddd.substring(6);
						 novi_datum = dyear + "-" + dmonth + "-" + dday;
						 if (!novi_datum.matches("\\d+-\\d+-\\d+"))
							 throw new Exception(ddd);
						 par[7] = dday+"-"+dmonth+"-"+dyear;

						 ddd = w_dodatum.getText();
						 dday = ddd.substring(0, 2);
						 dmonth = ddd.substring(3, 5);
						 dyear = ddd.substring(6);
						 novi_datum = dyear + "-" + dmonth + "-" + dday;
						 if (!novi_datum.matches("\\d+-\\d+-\\d+"))
							 throw new Exception(ddd);
						 par[8] = dday+"-"+dmonth+"-"+dyear;
				    	
					}catch (Exception sqlf) {
						// If either date is bad here, the filter is cleared as well, and slot 7 or
						// 8 may stay empty.
						filter = "";
						}

					// The code range is passed as the trimmed text of the fields.
					par[9] = w_odmt.getText().trim();
					par[10] = w_domt.getText().trim();
					par[13] = filter;
					par[14] = "";

					// Calls main directly on the event thread, so the form stays unresponsive
					// until it returns.
					Od10p07_31 myprg = new Od10p07_31();
					myprg.main(par);
					// Switches the message colour to red before the text is blanked.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 } catch (Exception ep) {
						 ep.printStackTrace();
				 }
				 
				    
					// Runs whether or not the report call threw, so the message line is always
					// reset afterwards.
					poruka.setText(Fun.Convert(" "));
			 	} catch (Exception ex) {
						 ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				( frame).setVisible(false);
				// Hiding and then disposing releases the window's native resources.
				frame.dispose();
			}
		});
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// Fun.run receives a one-element array that holds the path of the PDF.
				String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// Fixed 540×250 size, centred through Fun.center, then shown.
		setContentPane(textControlsPane);
		this.setSize(540, 250);
		Fun.center(this);
	    setVisible(true);
	}
	
	/**
	 * Returns 13 entries: the first seven are the context values from the arguments and the last
	 * six are empty strings.
	 */
	public String[] GetParams() throws Exception
	{
			String[] par =
			{ "0", "0", "0", "0","0","0",
			  "", "", "", "", "","", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
            return par;
     }

	/**
	 * The constructor already makes the frame visible, so the call below only repeats that.
	 */
	public static void main(String[] args)
	{
		Od10p07_30 m = new Od10p07_30(args);
		m.setVisible(true);
	}

}
