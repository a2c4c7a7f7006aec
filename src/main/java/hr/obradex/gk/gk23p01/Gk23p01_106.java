/*
 * Shows a small window for choosing a date range within the year passed on the command line, and
 * hands that range to the report class Gk23p01_107. The constructor reads its settings from the
 * ini XML, opens one JDBC connection that the whole window shares, and fills both date fields. The
 * print button builds a 31-slot parameter array from the program arguments and the displayed
 * dates, then constructs the report with it. The export button asks for a CSV file, remembers the
 * chosen directory for the operator, and briefly sets bcsv while it clicks print. Both closing the
 * window and the exit button close the shared connection.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Gk23p01_106 extends MyJFrame implements ActionListener
{
	/**
	 * Serves as the base name of the help PDF and as the program key under which the operator's
	 * save directory is stored.
	 */
	String w_prghelp = "Gk23p01_106";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat="";
	Connection con;
	String naziv_liste = "Rekapitulacija_poslovanja_";
	JFrame frame;

	/**
	 * These defaults are always replaced in the constructor from args[0] to args[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	

	protected JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	/**
	 * Together with outFile, this flag carries the export choice into the print listener, which
	 * reads both while building its parameters.
	 */
	boolean bcsv = false;
	String outFile="";
	
	JComboBox nivoCombo;
	
	
	/**
	 * Needs at least seven arguments, and args[4] must parse as an int because Integer.parseInt is
	 * called on it for both date fields.
	 */
	public Gk23p01_106(String args[]) throws ParseException
	{
		super.setTitle("Rekapitulacija poslovanja");
		frame = this;

		// Preuzimanje parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Ucitavanje ini xml datoteke
		try
		{
			// A failed load is only printed, and construction continues with whatever
			// IniXml.opcije then returns.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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
		// The same pattern formats both date fields, so the report receives its dates as text in
		// this format.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";  

		// Kreiranje konekcije i njenih atributa
		try 
		{
			String databaseDriverName=this.dbDriver;
            // The driver class is loaded by name before the connection is made. On any failure the
            // error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(this.dbUrl,this.dbUser,this.dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Zatvaranje konekcije
		this.addWindowListener(new WindowAdapter()
		{
			// Runs only when the user closes the window. If the connection was never opened, the
			// resulting exception is caught and printed.
			public void windowClosing(WindowEvent e)
			{
				try 
		        {
					con.close();
		        } 
		        catch (Exception sqle) 
		        {
		        	sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		        }
			}
		});
		
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		
		// For the current year the end date is today; for any other year Y it becomes 31 December
		// of Y. Both keep the current time of day.
		if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina))
		{
			// za tekucu godinu stavim da je datumdo = danas
			w_datumdo.setValue(new java.util.Date());
		}
		else
		{
			// za ostale godine stavim da je datumdo  = 31.12. te godine
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		
			
		// The start date is 1 January of p_godina, still with the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		// postavljam datum na 1. sijecnja zadane godine
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);	
		
		
		nivoCombo = new JComboBox();
		
		nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");
		// Index 1 preselects "4".
		nivoCombo.setSelectedIndex(1);
		
		JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
		l_nivo.setLabelFor(nivoCombo);
		
		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);


		w_datumod.setToolTipText(Fun.Convert("Početni datum"));
		w_datumdo.setToolTipText(Fun.Convert("Završni datum"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);


		// Poruka.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground( Color.green.darker() );
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		
		// Buttons.
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wclear = new JButton(Fun.Convert("Obriši"));
		JButton wexport = new JButton (Fun.Convert("Export u CSV"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wclear.setMnemonic(KeyEvent.VK_O);


		// Konstrukcija ekrana.
		JPanel textControlsPane = new JPanel();

		// Each key here must match a name given to textControlsPane.add below, because
		// XmFormLayout places components by those names.
		String[] constraints = 
		{ 
				// w_datum
				"l_datumod.top=form.top+20","l_datumod.left=form.left+50",
				"w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumdo.top","w_datumdo.left=l_datumdo.right+20",

				// por
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

						// wstampa wizlaz
						"wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter-50",
						"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4", 
						"whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4",
		};

				
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);


		//*************************************************************************
		//* Akcije
		//*************************************************************************
		wstampa.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only slots 0 to 6, 12, 13 and 18 are filled. Every other slot stays an empty
				// string.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				
				// parametri programa
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				
				
				try 
				{
					// The text as displayed is passed on, not the Date value, so it follows
					// dateFormat.
					par[12] = w_datumod.getText();
					par[13] = w_datumdo.getText();
					
					// bcsv is set by the export button only while its print runs, so a later
					// print passes no CSV path.
					if (bcsv==true) { par[18] = outFile; }
					else { par[18] = ""; }
					
					
						// A BMException from here is shown to the user in an error dialog; any
						// other exception is only printed.
						Gk23p01_107 myprg = new Gk23p01_107(par);
						
						try	{ myprg.wait(100);} 
						catch (Exception ee) {}
				
					// Clears the status line after a run.
					poruka.setText((Fun.Convert(" ")));	
				} 
				catch (BMException ep) 
				{
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ex) 
				{
					ex.printStackTrace();	
				}

			}
		} );


		wizlaz.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// dispose does not fire windowClosing, so the connection is closed here
				// explicitly, and only if it was opened.
				setVisible(false);
				try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}

		}); // Izlaz.


		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				// For example, a helpDirectory of H gives H/Gk23p01_106.pdf.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try 
				{
					Fun.run(ppp);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		}); // Pomoc.

		wclear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_all();
			}
		});
		
		wexport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				FileDialog saveFile = new FileDialog (frame, Fun.Convert("Listanje ostvarenja plana"), FileDialog.SAVE);
				
				// The last save directory is stored per operator and program key. An empty result
				// falls back to c:\.
				String def = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();

				
				if (def.compareTo("")==0)
				{
					def = "c:\\";
				}
				
				saveFile.setDirectory(def);
				saveFile.setFile("ostv"+Fun.FormatDate(new java.util.Date(),"yyMMdd")+".csv");
				
				// FileDialog is modal, so this call returns only after the user confirms or
				// cancels.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				
				// A null file name means the dialog was cancelled, so neither outFile nor the
				// stored directory changes.
				if (saveFile.getFile() == null)
				{
					return;
				}
				
				outFile = saveFile.getDirectory()+saveFile.getFile();
				
				// Stores the chosen directory so the dialog opens there next time.
				Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
				
				bcsv = true;
				// doClick runs the print listener synchronously, so bcsv is true for that whole
				// run and false again right after it.
				wstampa.doClick();
				bcsv = false;
				// This is set after the print run, which clears the status line itself, so the
				// export message is the one that stays visible.
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
		
		// *************************************************************************
		// GUI initialization
		// *************************************************************************
		this.setContentPane(textControlsPane);
		this.setSize(500,150);
		Fun.center(this);
		this.setVisible(true);

	}

	/**
	 * Resets the range to a start of 1 January of today's year and an end of today, regardless of
	 * p_godina. For example, an end of 15 March gives a start of 1 January of the same year.
	 */
	private void clear_all()
	{
		w_datumdo.setValue(new java.util.Date());
		
		GregorianCalendar dod = new GregorianCalendar();
		// postavljam datum od na 1. sijecnja godine datuma do
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

	}
	
	/**
	 * Empty, because every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
	

	/**
	 * The constructor already makes the window visible, so this call only repeats that.
	 */
	public static void main(String args[]) throws ParseException
	{
		Gk23p01_106 m = new Gk23p01_106(args);
		m.setVisible(true);
	}
}
