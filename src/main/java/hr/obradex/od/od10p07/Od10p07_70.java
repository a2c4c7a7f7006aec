/*
 * Builds a Swing form that collects the parameters for a report over a range of processing numbers
 * and starts it either as a print or as a CSV export. The constructor reads settings through
 * IniXml, opens one JDBC connection that the handlers and the pre-fill queries share, lays out the
 * fields by constraint names, and pre-fills the range through CitajObrade. Both buttons end in the
 * print handler, which calls GetParams to check the input and pack it into a string array for
 * Od10p07_71. The bcsv flag tells GetParams whether to add the output file.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p07_70 extends MyJFrame {
	/**
	 * Opened once in the constructor and used by CitajObrade, by the saved-directory lookups in
	 * the export handler, and by the close listener. If opening fails, the exception is only
	 * printed and con stays null.
	 */
	Connection con;
	String w_prghelp = "Od10p07_70";
	String helpDirectory = "" ;
	String databaseDirectory = "" ;
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "" ;
	String dbUrl = "" ;
	String dbUser = "" ;
	String dbPassword = "" ;
	String dateFormat = "";
	
	JFrame frame;
	/**
	 * Filled from command-line arguments 0 to 6 in this order and passed on unchanged as par[0] to
	 * par[6] by GetParams.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	// EDIT POLJA
	JFormattedTextField w_odbrobrad,w_dobrobrad, w_do2brobrad, w_bazaobr;
	Tparmobr_Combo Cparmobrod,Cparmobrdo, Cparmobrdo2;
	JComboBox nivoCombo, sortCombo;
	JCheckBox b_sintetika;
	/**
	 * Set to true only by the export handler and set back to false at the end of every print
	 * click. GetParams reads it to decide whether par[12] carries outFile.
	 */
	boolean bcsv = false;
	String     outFile = "";

	/**
	 * args must hold at least seven elements, or the assignments below throw
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Od10p07_70(String[] args) {
		super.setTitle("Rekapitulacija sati za preraspodjelu po OJ");
		frame = this;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// XML inicijalizacija:
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the configuration gives the literal "undef", except dateFormat,
		// which falls back to a day/month/year pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try {
			String databaseDriverName = dbDriver;
			// Creating an instance of the driver class makes it load, which registers it with
			// DriverManager before getConnection looks for a matching driver.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window by its frame control closes the shared connection. Any exception from
		// close is swallowed, including the one when con is null.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
    				con.close();
    			}catch (Exception e1) {}
			}
		});
		
		// parmobr u formatted text fieldu
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		// The "#####0" pattern gives whole numbers with no grouping for processing numbers. The
		// base field shows two decimals, so 8 appears as "8.00".
		DecimalFormat f_bazaobr = new DecimalFormat("##0.00");
		w_odbrobrad   = new JFormattedTextField(f_brobrad); // obrada
		w_dobrobrad   = new JFormattedTextField(f_brobrad); // obrada
		w_do2brobrad  = new JFormattedTextField(f_brobrad); // obrada
		w_bazaobr     = new JFormattedTextField(f_bazaobr); // Baza za pre. sati

		// Each combo gets the text field it is paired with, plus the company and year, so the
		// three combos work on the same company and year.
		Cparmobrod  = new Tparmobr_Combo(w_odbrobrad,  15,p_poduzece,p_godina);// Od obrade
		Cparmobrdo  = new Tparmobr_Combo(w_dobrobrad,  15,p_poduzece,p_godina);// Do obrade
		Cparmobrdo2 = new Tparmobr_Combo(w_do2brobrad,15,p_poduzece,p_godina);// Korekcija

		// GetParams sends the selected index, not the text, so choosing "30" sends "1". Reordering
		// or inserting items changes what the report receives.
		nivoCombo = new JComboBox(); // Nivo OJ
		nivoCombo.addItem("20");
		nivoCombo.addItem("30");
		nivoCombo.addItem("40");
		nivoCombo.addItem("50");

		sortCombo = new JComboBox(); // Sort
		sortCombo.addItem("Šifra radnika");
		sortCombo.addItem("Prezime i ime");
		sortCombo.addItem("Stanje");

		b_sintetika    = new JCheckBox();    // Sintetika

		// These zeros only hold the fields until CitajObrade overwrites the range fields from the
		// database. A range field left at 0 is rejected by GetParams.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue (new Integer(0));
		w_do2brobrad.setValue(new Integer(0));
		w_bazaobr.setValue  (new Double(8));   // osam sati na dan

		nivoCombo.setSelectedIndex(1); // Nivo OJ
		sortCombo.setSelectedIndex(0); // Sort
		b_sintetika.setSelected(false);

		// LABELE POLJA
		JLabel l_odbrobrad  = new JLabel("Od obrade");
		JLabel l_dobrobrad  = new JLabel("Do obrade");
		JLabel l_do2brobrad = new JLabel("Korekcija");
		JLabel l_bazaobr    = new JLabel("Baza za preračunavanje sati");
		JLabel l_nivo       = new JLabel("Nivo OJ");
		JLabel l_sort       = new JLabel("Sort");
		JLabel l_sintetika  = new JLabel("Sintetika");

		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_do2brobrad.setLabelFor(w_do2brobrad);
		l_bazaobr.setLabelFor(w_bazaobr);
		l_nivo.setLabelFor(nivoCombo);
		l_sort.setLabelFor(sortCombo);
		l_sintetika.setLabelFor(b_sintetika);

		w_odbrobrad.setToolTipText("Donos do promatranog perioda");
		w_dobrobrad.setToolTipText("Obrada za koju radimo rekapitulaciju");
		w_do2brobrad.setToolTipText("Korekcija za koju radimo rekapitulaciju");
		w_bazaobr.setToolTipText("Koliko sati ima jedan radni dan (8, 7, 6.5 :)");
		nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
		sortCombo.setToolTipText("Sortirati po šifri ili prezimenu radnika");
		b_sintetika.setToolTipText("Prikazati samo sume po OJ");

		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_do2brobrad.setColumns(6);
		w_bazaobr.setColumns(5);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// OBRADITE TIPKE
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	    JButton  whelp  = new JButton( Fun.Convert("Pomoć"));
	    whelp. setMnemonic( KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// JPANEL ZA TEKSTUALNE KONTROLE
		JPanel textControlsPane = new JPanel();
		// Each constraint names components by the key later passed to textControlsPane.add, so a
		// name changed on one side and not the other breaks the layout. The buttons hang from the
		// bottom edge: export is centred, print sits to its left, exit to its right and help right
		// of exit, with the message strip 4 pixels above them.
		String constraints[] = {
				// l_odbrobrad
				"l_odbrobrad.top=form.top+20",
				"l_odbrobrad.left=form.left+20",
				// w_odbrobrad
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
				"w_odbrobrad.left=l_odbrobrad.right+8",
				// Cparmobrod
				"Cparmobrod.vcenter=l_odbrobrad.vcenter",
				"Cparmobrod.left=w_odbrobrad.right+8",
				"Cparmobrod.right=form.right-20",
				// l_dobrobrad
				"l_dobrobrad.top=Cparmobrod.bottom+12",
				"l_dobrobrad.left=l_odbrobrad.left",
				// w_dobrobrad
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
				"w_dobrobrad.left=w_odbrobrad.left",
				// Cparmobrdo
				"Cparmobrdo.vcenter=l_dobrobrad.vcenter",
				"Cparmobrdo.left=Cparmobrod.left",
				"Cparmobrdo.right=Cparmobrod.right",
				// l_do2brobrad
				"l_do2brobrad.top=Cparmobrdo.bottom+12",
				"l_do2brobrad.left=l_dobrobrad.left",
				// w_do2brobrad
				"w_do2brobrad.vcenter=l_do2brobrad.vcenter",
				"w_do2brobrad.left=w_dobrobrad.left",
				// Cparmobrdo2
				"Cparmobrdo2.vcenter=l_do2brobrad.vcenter",
				"Cparmobrdo2.left=Cparmobrdo.left",
				"Cparmobrdo2.right=Cparmobrdo.right",
				// l_bazaobr
				"l_bazaobr.top=Cparmobrdo2.bottom+12",
				"l_bazaobr.left=l_do2brobrad.left",
				// w_bazaobr
				"w_bazaobr.vcenter=l_bazaobr.vcenter",
				"w_bazaobr.left=l_bazaobr.right+8",
				// l_nivo
				"l_nivo.top=l_bazaobr.bottom+14",
				"l_nivo.left=l_dobrobrad.left",
				// nivocombo
				"nivoCombo.vcenter=l_nivo.vcenter",
				"nivoCombo.left=w_dobrobrad.left",
				// l_sort
				"l_sort.top=l_nivo.bottom+16",
				"l_sort.left=l_dobrobrad.left",
				// sortCombo
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_dobrobrad.left",
				// l_sintetika
				"l_sintetika.top=l_sort.bottom+16",
				"l_sintetika.left=l_dobrobrad.left",
				// b_sintetika
				"b_sintetika.vcenter=l_sintetika.vcenter",
				"b_sintetika.left=w_dobrobrad.left",

				// Poruka
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				// b_export
				"wexport.bottom=form.bottom-8",
				"wexport.hcenter=form.hcenter",
				
				"wizlaz.bottom=wexport.bottom",
				"wizlaz.top=wexport.top",
				"wizlaz.left=wexport.right+4",
				
				// b_stampa
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wexport.left-4",
				
				// b_help
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
		};
		// Layout za tekstualne kontrole
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		// filter
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Cparmobrod", Cparmobrod);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("l_do2brobrad", l_do2brobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("w_do2brobrad", w_do2brobrad);
		textControlsPane.add("Cparmobrdo", Cparmobrdo);
		textControlsPane.add("Cparmobrdo2", Cparmobrdo2);
		textControlsPane.add("l_bazaobr", l_bazaobr);
		textControlsPane.add("w_bazaobr", w_bazaobr);
		textControlsPane.add("l_nivo", l_nivo);
		textControlsPane.add("nivoCombo", nivoCombo);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_sintetika", l_sintetika);
		textControlsPane.add("b_sintetika", b_sintetika);
		// tipke
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp",  whelp);

		// export gumb
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, "Rekapitulacija sati za preraspodjelu",
						FileDialog.SAVE);
				//opcija zadnjeg direktorija.......
				String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
				if (defdir.compareTo("")==0)
					defdir = "c:\\";
				saveFile.setDirectory(defdir);
				// The suggested name comes from the end processing number, for example 245 gives
				// "rsp_245.csv".
				saveFile.setFile("rsp_"+w_dobrobrad.getText().trim()+".csv");
				// A SAVE FileDialog is modal, so setVisible(true) blocks until the user closes it.
				// getFile then returns null if the dialog was cancelled.
				saveFile.setVisible(true);
				saveFile.setVisible(false); // da  se ugasi
				if (saveFile.getFile() == null)
					return;
				// The output path is the chosen directory and file name joined as returned by the
				// dialog. The directory alone is stored for the next export.
				outFile    =  saveFile.getDirectory()+saveFile.getFile();
				Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory()); //snimi izlazni direktorij
				bcsv = true; // oznaka za eksport
				// The CSV path goes through the print button: bcsv must be true before doClick()
				// so GetParams() puts outFile into par[12]; the print handler clears bcsv
				// afterwards, so a later plain print gets an empty par[12].
				// The print handler sets the success message only when the report was generated
				// without an exception.
				poruka.setText(Fun.Convert(" "));
				wstampa.doClick();
			}
		});
		// stampa gumb
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams throws BMException on missing input, which goes to the error
					// dialog, so Od10p07_71 is never constructed with an incomplete array.
					Od10p07_71 myprg = new Od10p07_71(GetParams());
					try {
						myprg.wait(1);
					} catch (Exception ex) {
					}
					poruka.setForeground(Color.green.darker());
					// After a plain print the message is blanked. After an export it reports the
					// saved data.
					poruka.setText(Fun.Convert(bcsv ? "Podaci uspje{no snimljeni" : " "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// This reset runs after success and after either exception, so a failed export
				// cannot carry its output path into the next plain print.
				bcsv = false;
			}
		});
		
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false); //you can't see me!
				dispose(); //Destroy the JFrame object
			}
		});
	    whelp.addActionListener(new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		  { 
		    // The help PDF is looked up as helpDirectory/Od10p07_70.pdf. If the key was missing,
		    // the path starts with "undef/".
		    String dir[]={helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run(dir);
			} catch (Exception e) {
				e.printStackTrace();
			};
		   }
		 });


		setContentPane(textControlsPane);
		// Runs after the fields exist and before the window is shown, so the pre-filled processing
		// numbers are visible at once.
		CitajObrade();
		setSize(640, 350);
		Fun.center(this);
		

		setVisible(true);
	}

	//**********************************************************************
	// GetParams()---> pripremi parametre za generator....
	//**********************************************************************
	public String[] GetParams() throws Exception {
		
		// The array has 18 slots, but only 0 to 14 are set below, so 15 to 17 always stay empty
		// strings.
		String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "","", "","","","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// Any text that Str2Long turns into 0 is rejected. par[7] is written before the check, but
		// the whole array is discarded when the exception is thrown.
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[7] = odbrobrad;
		if (lbro == 0)
			throw new BMException("Unesi početni broj obrade!");
		String dobrobrad = w_dobrobrad.getText().trim(); 
		lbro      = Fun.Str2Long(dobrobrad);
		par[8] = dobrobrad;
		if (lbro == 0)
			throw new BMException("Unesi završni broj obrade!");
		// The base is parsed from the formatted text, for example "6.50" gives 6.5. A value of 0
		// is rejected, while the text itself goes on as par[9].
		String bazaobr  = w_bazaobr.getText().trim(); 
		double prerac = MyDouble.parseDouble(bazaobr);
		par[9] = bazaobr;
		if (prerac == 0)
			throw new BMException("Unesi koeficijent sati/dani!");
		// par[10] and par[11] hold the combo indexes as strings, for example sort by surname gives
		// "1".
		par[10] = ""+nivoCombo.getSelectedIndex();
		par[11] = ""+sortCombo.getSelectedIndex();
		if (bcsv)
			par[12] = outFile;
		else
			par[12] = "";
		// par[13] is "1" when only totals per unit are wanted and "0" otherwise.
		if (b_sintetika.isSelected())
			par[13] = "1";
		else
			par[13] = "0";
		// The correction number is passed as trimmed text without any check, so 0 or an empty
		// value reaches the report as is.
		par[14] = w_do2brobrad.getText().trim();
		return par;
	}

	// Citaj zadnje brojeve obrade
	private void CitajObrade() {
      // dobr stays 0 if the first query yields no row, and the second query then searches for
      // processing number 0.
      int dobr=0;
	  try {
		  // zadnji broj obrade
		 String sql =   "select        max(brobrad) as brobrad "+
              "  from tradsat "+
			  " where        poduzece = ?"; 
		 PreparedStatement stmt_read  = con.prepareStatement(sql);
		 stmt_read.setString(1, p_poduzece);
		 ResultSet rs         = stmt_read.executeQuery();
		 if (rs.next() ) {
			 dobr = Fun.myGetInt(rs,"brobrad");
			 w_dobrobrad.setValue(new Integer(dobr));
	     }
		 rs.close();
		 stmt_read.close();
		 // obrada iz prethodnog mjeseca obrade
		 sql =   "select        max(t2.brobrad) as brobrad "+
		              "  from tparmobr t1"+
					  " left join tparmobr t2 on "+
					  "           t2.poduzece=t1.poduzece and "+
				      "           t2.mjeobr=(t1.mjeobr-1)"+
		             " where        t1.poduzece = ?"+
					  "   and t1.brobrad  = ?"; 
		 stmt_read  = con.prepareStatement(sql);
		 stmt_read.setString(1, p_poduzece);
		 stmt_read.setInt(2, dobr);
		 rs         = stmt_read.executeQuery();
		 if (rs.next() ) {
			 w_odbrobrad.setValue(new Integer(Fun.myGetInt(rs,"brobrad")));
	     }
		 rs.close();
		 stmt_read.close();
	  } catch (Exception e) {
	      e.printStackTrace();
	      System.out.println(e.getMessage());
	   }
	  }

	// main
	public static void main(String[] args) {
		// Command-line arguments pass straight to the constructor, which needs at least seven of
		// them.
		Od10p07_70 m = new Od10p07_70(args);
		m.setVisible(true);
	}
}
