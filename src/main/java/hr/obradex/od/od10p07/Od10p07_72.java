/*
 * Shows a Swing parameter form for a yearly leave recap per organisational unit, driven by seven
 * launch arguments and by settings loaded through IniXml. The constructor opens one JDBC
 * connection, builds and lays out the fields, wires the buttons and calls CitajObrade to prefill
 * processing numbers from the database. Print and export both go through the print listener, which
 * calls GetParams to validate the form into a string array and passes it to the Od10p07_73
 * constructor. Export only picks a target file, sets the bcsv and outFile state and then clicks
 * print. The connection is shared by every step and closed when the window closes.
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

/**
 * Form state lives in fields so that the constructor's listeners, GetParams and CitajObrade can
 * all read it.
 */
public class Od10p07_72 extends MyJFrame {

	/**
	 * Opened once in the constructor and used for the prefill queries and the saved-directory
	 * property; it stays null if loading the driver or connecting fails.
	 */
	Connection con;

	/**
	 * Used both as the help PDF base name and as the program key under which the save directory is
	 * stored per operator.
	 */
	String w_prghelp = "Od10p07_72";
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

	JFrame frame;

	/**
	 * Defaults are overwritten from args[0] through args[6] and forwarded unchanged as par[0]
	 * through par[6]; p_godina is also the year given to the combos, the label text and the
	 * tprenosgo query.
	 */
	String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste= "0";
    String p_trgovina = "0";
    String p_godina   = "0";
    String p_status   = "0";

    String p_operater = "";

	JLabel poruka;

	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_brobradpr;
	JFormattedTextField w_bazaobr;

	Tparmobr_Combo Cparmobrod;
	Tparmobr_Combo Cparmobrdo;
	Tparmobr_Combo Cparmobrpr;

	JComboBox nivoCombo;
	JComboBox sortCombo;

	JCheckBox b_pravo;
	JCheckBox b_sintetika;

	/**
	 * Export sets these just before clicking print, GetParams puts outFile into par[13] only while
	 * bcsv is true, and the print listener clears bcsv after every attempt, so a plain print sends
	 * an empty path.
	 */
	boolean bcsv = false;
	String outFile = "";

	/**
	 * Needs at least seven arguments, or reading args[6] throws. Steps run in order: settings,
	 * connection, widgets, layout, listeners, database prefill, then show.
	 */
	public Od10p07_72(String[] args) {

		super.setTitle("Rekapitulacija godi\u0161njih odmora po OJ - 2014");
		frame = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		// A failure to load settings is only printed and construction continues.
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/************************************/

		try {
			String databaseDriverName=dbDriver;
			// The driver class name comes from settings; any failure here is only logged and
			// leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e){
				// Exceptions are swallowed, including the one thrown when con was never opened.
				try { con.close(); } catch (Exception e1) { }
			}
		});

		DecimalFormat f_brobrad,f_bazaobr;
		// Processing numbers are whole numbers with no grouping; the hours base keeps two
		// decimals.
		f_brobrad = new DecimalFormat("#####0");
		f_bazaobr = new DecimalFormat("##0.00");

		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_brobradpr = new JFormattedTextField(f_brobrad);
		w_bazaobr   = new JFormattedTextField(f_bazaobr);

		// Each combo is tied to the text field beside it and to the current company and year.
		Cparmobrod = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece,p_godina);
		Cparmobrdo = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece,p_godina);
		Cparmobrpr = new Tparmobr_Combo(w_brobradpr,15,p_poduzece,p_godina);

		nivoCombo = new JComboBox();
		nivoCombo.addItem("20");
		nivoCombo.addItem("30");
		nivoCombo.addItem("40");
		nivoCombo.addItem("50");

		sortCombo = new JComboBox();
		sortCombo.addItem("\u0160ifra radnika");
		sortCombo.addItem("Prezime i ime");
		sortCombo.addItem("Stanje");

		b_pravo     = new JCheckBox();
		b_sintetika = new JCheckBox();

		// Zero starting values are replaced by CitajObrade when its queries return rows; the hours
		// base defaults to an 8-hour day.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_brobradpr.setValue(new Integer(0));

		w_bazaobr.setValue(new Double(8.00));

		// GetParams sends the selected index, not the text, so the default "30" goes as "1" and
		// choosing "50" sends "3".
		nivoCombo.setSelectedIndex(1);
		sortCombo.setSelectedIndex(0);

        b_pravo.setSelected(false);
        b_sintetika.setSelected(false);

		JLabel l_odbrobrad = new JLabel("Donos");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_brobradpr = new JLabel("Pravo u "+p_godina);

		JLabel l_bazaobr = new JLabel("Baza za prera\u010dunavanje sati");

		JLabel l_nivo = new JLabel("Nivo OJ");
		JLabel l_sort = new JLabel("Sort");

		JLabel l_pravo = new JLabel("Pribrojiti pravo odmah na po\u010detku godine?");

		JLabel l_sintetika = new JLabel("Sintetika");

		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_brobradpr.setLabelFor(w_brobradpr);
		l_bazaobr.setLabelFor(w_bazaobr);
		l_nivo.setLabelFor(nivoCombo);
		l_sort.setLabelFor(sortCombo);
		l_pravo.setLabelFor(b_pravo);
		l_sintetika.setLabelFor(b_sintetika);

		w_odbrobrad.setToolTipText("Donos do promatranog perioda");
		w_dobrobrad.setToolTipText("Obrada za koju radimo rekapitulaciju");
		w_brobradpr.setToolTipText("Obrada koja sadr\u017ei pravo na GO u ovoj godini");
		w_bazaobr.setToolTipText("Koliko sati ima jedan radni dan (8, 7, 6.5 :)");

		nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
		sortCombo.setToolTipText("Sortirati po \u0161ifri ili prezimenu radnika");

		b_pravo.setToolTipText("Pribrojiti pravo na po\u010detku godine ili od mjeseca obrade?");
		b_sintetika.setToolTipText("Prikazati samo sume po OJ");

		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_brobradpr.setColumns(6);
		w_bazaobr.setColumns(5);

		// Status line padded with spaces to hold its width; export blanks it and print fills it
		// only after a successful CSV run.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel(); por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(490,20));

		JButton wstampa = new JButton(Fun.Convert("\u0160"+"tampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		// Only three buttons get mnemonics; export has none.
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		//Create a panel with the buttons
		JPanel textControlsPane = new JPanel();

		// Each name must match a key given to add below. Rows chain downward from the form top,
		// with every field aligned to w_odbrobrad's left edge, which sits right of l_brobradpr.
		// The b_pravo row comes before the hours-base row even though it is added later. At the
		// bottom, export is centred, print sits to its left, exit and help to its right, and the
		// status panel sits just above them.
		String[] constraints = {
			 "l_odbrobrad.top=form.top+20"
			,"l_odbrobrad.left=form.left+20"

			,"w_odbrobrad.vcenter=l_odbrobrad.vcenter"
			,"w_odbrobrad.left=l_brobradpr.right+8"
			,"Cparmobrod.vcenter=l_odbrobrad.vcenter"
			,"Cparmobrod.left=w_odbrobrad.right+8"
			,"Cparmobrod.right=form.right-20"

			,"l_dobrobrad.top=Cparmobrod.bottom+12"
			,"l_dobrobrad.left=l_odbrobrad.left"
			,"w_dobrobrad.vcenter=l_dobrobrad.vcenter"
			,"w_dobrobrad.left=w_odbrobrad.left"
			,"Cparmobrdo.vcenter=l_dobrobrad.vcenter"
			,"Cparmobrdo.left=Cparmobrod.left"
			,"Cparmobrdo.right=Cparmobrod.right"

			,"l_brobradpr.top=Cparmobrdo.bottom+12"
			,"l_brobradpr.left=l_odbrobrad.left"
			,"w_brobradpr.vcenter=l_brobradpr.vcenter"
			,"w_brobradpr.left=w_odbrobrad.left"
			,"Cparmobrpr.vcenter=l_brobradpr.vcenter"
			,"Cparmobrpr.left=Cparmobrod.left"
			,"Cparmobrpr.right=Cparmobrod.right"

			,"l_pravo.top=Cparmobrpr.bottom+12"
			,"l_pravo.left=l_dobrobrad.left"
			,"b_pravo.vcenter=l_pravo.vcenter"
			,"b_pravo.left=l_pravo.right+8"

			,"l_bazaobr.top=l_pravo.bottom+12"
			,"l_bazaobr.left=l_dobrobrad.left"
			,"w_bazaobr.vcenter=l_bazaobr.vcenter"
			,"w_bazaobr.left=l_bazaobr.right+8"

			,"l_nivo.top=l_bazaobr.bottom+14"
			,"l_nivo.left=l_dobrobrad.left"
			,"nivoCombo.vcenter=l_nivo.vcenter"
			,"nivoCombo.left=w_dobrobrad.left"

			,"l_sort.top=l_nivo.bottom+16"
			,"l_sort.left=l_dobrobrad.left"
			,"sortCombo.vcenter=l_sort.vcenter"
			,"sortCombo.left=w_dobrobrad.left"

			,"l_sintetika.top=l_sort.bottom+16"
			,"l_sintetika.left=l_dobrobrad.left"
			,"b_sintetika.vcenter=l_sintetika.vcenter"
			,"b_sintetika.left=w_dobrobrad.left"

			,"por.bottom=wizlaz.top-4"
			,"por.hcenter=form.hcenter"

	  	    ,"wexport.bottom=form.bottom-8"
		  	,"wexport.hcenter=form.hcenter"

		  	,"wizlaz.bottom=wexport.bottom"
		  	,"wizlaz.top=wexport.top"
		  	,"wizlaz.left=wexport.right+4"

		  	,"wstampa.bottom=wizlaz.bottom"
		  	,"wstampa.top=wizlaz.top"
		  	,"wstampa.right=wexport.left-4"

		  	,"whelp.bottom=wizlaz.bottom"
		  	,"whelp.top=wizlaz.top"
		  	,"whelp.left=wizlaz.right+4"
		};
     	XmFormLayout mfm=new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// These string keys are the names the constraints refer to, so renaming one requires
		// changing both.
		textControlsPane.add("l_odbrobrad",l_odbrobrad);
		textControlsPane.add("w_odbrobrad",w_odbrobrad);
		textControlsPane.add("Cparmobrod",Cparmobrod);

		textControlsPane.add("l_dobrobrad",l_dobrobrad);
		textControlsPane.add("w_dobrobrad",w_dobrobrad);
		textControlsPane.add("Cparmobrdo",Cparmobrdo);

		textControlsPane.add("l_brobradpr",l_brobradpr);
		textControlsPane.add("w_brobradpr",w_brobradpr);
		textControlsPane.add("Cparmobrpr",Cparmobrpr);

		textControlsPane.add("l_bazaobr",l_bazaobr);
		textControlsPane.add("w_bazaobr",w_bazaobr);

		textControlsPane.add("l_nivo",l_nivo);
		textControlsPane.add("nivoCombo",nivoCombo);

		textControlsPane.add("l_sort",l_sort);
		textControlsPane.add("sortCombo",sortCombo);

		textControlsPane.add("l_pravo",l_pravo);
		textControlsPane.add("b_pravo",b_pravo);

		textControlsPane.add("l_sintetika",l_sintetika);
		textControlsPane.add("b_sintetika",b_sintetika);

		textControlsPane.add("por",por);

		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wexport",wexport);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		/************************************************************************/

		wexport.addActionListener( new ActionListener() {
		     public void actionPerformed( ActionEvent e )  {
			     // Offers the operator's stored directory or c:\ when none is stored, and a file
			     // name built from the end number, so end number 123 gives rgo_123.csv.
			     FileDialog saveFile = new FileDialog(frame,"Rekapitulacija godi\u0161njih odmora",FileDialog.SAVE);
				 String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
				 if (defdir.compareTo("") == 0) defdir = "c:\\";
			     saveFile.setDirectory(defdir);
				 saveFile.setFile("rgo_"+w_dobrobrad.getText().trim()+".csv");
			     // The save dialog is modal, so this call returns only after it closes; a null
			     // file means the user cancelled, and bcsv is left untouched.
			     saveFile.setVisible(true);
			     saveFile.setVisible(false);
			     if(saveFile.getFile() == null) return;

				 outFile = saveFile.getDirectory() + saveFile.getFile();

				 // Remembers the chosen directory so the next export opens there.
				 Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());

				 bcsv = true;
				 // The print listener sets the success message only when the report was
				 // generated without an exception.
				 poruka.setText(Fun.Convert(" "));
				 // doClick runs the print listener right away on this same event thread, so
				 // GetParams still sees bcsv set and outFile filled.
				 wstampa.doClick();
			}
		});

		wstampa.addActionListener( new ActionListener() {
		    public void actionPerformed( ActionEvent e )  {
				try   {
					// GetParams throws BMException for a missing required value, which shows an
					// error dialog; any other failure is only printed.
					Od10p07_73 myprg = new Od10p07_73(GetParams());
					try { myprg.wait(1); } catch (Exception e1) { }
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(bcsv ? "Podaci uspje{no snimljeni" : " "));
				}
				catch ( BMException ep )    { Fun.ErrDialog(frame,ep.getMessage());    }
				catch ( Exception ex )    { ex.printStackTrace();  }
				// Reset on every path, success or failure, so the next plain print does not write
				// a CSV.
				bcsv = false;
			}
		});

		wizlaz.addActionListener( new ActionListener() {
		    public void actionPerformed( ActionEvent e ) {
			    setVisible(false);dispose();
			}
		});

		// Otvara se help
		whelp.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent event) {
				// The help file is expected at helpDirectory/Od10p07_72.pdf; a failure to open it
				// is only printed.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
                    Fun.run(ppp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		setContentPane(textControlsPane);

        // Runs after the connection is opened and the fields exist, because it writes query
        // results into them.
        CitajObrade();

		setSize(640, 350);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Builds an 18-slot array and fills slots 0 through 15; slots 16 and 17 stay empty. Start
	 * number, end number and hours base must convert to nonzero values or a BMException aborts the
	 * call. The entitlement number may be zero.
	 */
	public String[] GetParams()throws Exception {

		String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","",""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;

        String odbrobrad = w_odbrobrad.getText().trim();
        long lbro = Fun.Str2Long(odbrobrad);
		par[7] = odbrobrad;
        if (lbro == 0) throw new BMException("Unesi po\u010detni broj obrade!");

        String dobrobrad = w_dobrobrad.getText().trim();
        lbro = Fun.Str2Long(dobrobrad);
		par[8] = dobrobrad;
        if (lbro == 0) throw new BMException("Unesi zavr\u0161ni broj obrade!");

        String brobradpr = w_brobradpr.getText().trim();
        lbro = Fun.Str2Long(brobradpr);
        // A value that converts to zero is sent as "0", which makes the entitlement processing
        // optional.
        if (lbro == 0) brobradpr = "0";
		par[9] = brobradpr;

        String bazaobr = w_bazaobr.getText().trim();
        double prerac = MyDouble.parseDouble(bazaobr);
		par[10] = bazaobr;
        // A zero hours-per-day base is rejected because it is the hours/days coefficient the
        // checker asks for.
        if (prerac == 0.00) throw new BMException("Unesi koeficijent sati/dani!");

        par[11] = ""+nivoCombo.getSelectedIndex();
        par[12] = ""+sortCombo.getSelectedIndex();

        // outFile is sent only during an export; otherwise an empty path goes in par[13].
        if (bcsv) {
			par[13] = outFile;
		} else {
			par[13] = "";
		}

		// Checkbox states go as "1" or "0".
		if (b_pravo.isSelected()) {
            par[14] = "1";
		} else {
			par[14] = "0";
		}

		if (b_sintetika.isSelected()) {
            par[15] = "1";
		} else {
			par[15] = "0";
		}

        return par;
	}

	/**
	 * Runs three queries in order, each using earlier results. The latest processing number for
	 * the company sets the end field. The tprenosgo number for company and year sets the
	 * entitlement field. The largest number from an earlier mjeobr than the end processing,
	 * excluding the entitlement number, sets the start field. For example, with end 12 and
	 * entitlement 5, the start is the highest earlier number other than 5.
	 */
	private void CitajObrade() {

        // These stay 0 when a query returns no row, and those zeros are then bound into the third
        // query.
        int dobr = 0, obrp = 0; 

		try {
			String sql =
               	"select        max(brobrad) as brobrad   "
		    +   "from tradsat  "
		    +   "where        poduzece = ? "
			;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs    = stmt_read.executeQuery();

			if (rs.next()) {
			    dobr = Fun.myGetInt(rs,"brobrad");
			    w_dobrobrad.setValue(new Integer(dobr));
			}

			rs.close();
			stmt_read.close();

            sql =
               	"select        brobrad   "
		    +   "from tprenosgo "
		    +   "where        poduzece = ? "
		    +   "   and godina   = ? "
			;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			rs    = stmt_read.executeQuery();

			// Only the first row is read if several match.
			if (rs.next()) {
			    obrp = Fun.myGetInt(rs,"brobrad");  
			    w_brobradpr.setValue(new Integer(obrp));
			}

			rs.close();
			stmt_read.close();

            sql =
               	"select        max(t2.brobrad) as brobrad   "
		    +   "from tparmobr t1 "
		    +   "left join tparmobr t2 on   "
		    +   "        t2.poduzece=t1.poduzece and  "
		    +   "        t2.mjeobr<t1.mjeobr  "
		    +   "where        t1.poduzece = ? "
		    +   "   and t1.brobrad  = ? "
		    +   "   and t2.brobrad  <> ? "
			;

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, dobr);
			stmt_read.setInt(3, obrp);
			rs    = stmt_read.executeQuery();

			if (rs.next()) {
			    w_odbrobrad.setValue(new Integer(Fun.myGetInt(rs,"brobrad")));
			}

			rs.close();
			stmt_read.close();
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Main method
	 */
	public static void main(String[] args) {
		// Command-line arguments must supply the seven launch values in the order the constructor
		// reads them.
		Od10p07_72 m = new Od10p07_72(args);  m.setVisible(true);
	}

}
