/*
 * Shows a search form for articles whose filter fields are turned into an SQL condition string and
 * handed to Mp32p01 to refresh its listing. The constructor reads options through IniXml, opens a
 * JDBC connection, takes seven start-up arguments, then builds the fields, lookup combos, focus
 * listeners and buttons and places them with XmFormLayout. Leaving the barcode field looks the
 * entry up in tbarcod and then by catalog number in tartikli, and replaces it with the matching
 * article code. The Ok button assembles the condition, stores it in Mp32p01.sql_where, calls
 * Mp32p01.pomrefresh, closes the connection and disposes the window. main builds one instance and
 * calls its main_1, which builds and shows a second instance.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog frame; every button has its own anonymous listener, so the class's own
 * actionPerformed plays no part.
 */
public class Mp32p01_61  extends MyJFrame implements ActionListener
{
 /**
  * Base name of the help PDF; the Help button appends ".pdf" to it under helpDirectory.
  */
 public String w_prghelp ="Mp32p01_61";
 // putanja do direktorija

 public static String helpDirectory = "";
 /**
  * Path and connection settings below are filled from IniXml.opcije in the constructor and again
  * in main_1.
  */
 public  String databaseDirectory = "";
 public  String sNameOfPdf = "";
 public  String acrobatpath = "";
 public  String pdfDirectory = "";
 public  String dbDriver = "";
 public  String dbUrl = "";
 public  String dbUser = "";
 public  String dbPassword = "";


  /**
   * Connection opened in the constructor and used by the three lookup methods; the Ok button
   * closes it before disposing the window, so lookups must not run after that.
   */
  public Connection con;
  /**
   * Joined with pdfDirectory and ".pdf" to form sNameOfPdf.
   */
  public  String naziv_cjenika = "Rekapitulacija primki";

  public JFrame frame;

  /**
   * Start-up context copied from args[0]..args[6]; p_poduzece must parse as an integer because the
   * group and packaging combos and the SQL lookups use it as a number.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";


  /**
   * Red status line in the "por" panel, where lookups and the Ok button report problems or clear
   * it with a blank.
   */
  protected JLabel poruka;
  public String werrmsg ="";

 /**
  * Filter inputs; the range pairs start at 0..999999999 for articles and 0..9999 for tax and goods
  * group, and their text goes straight into the SQL condition.
  */
 public JFormattedTextField  w_sifartod,
                             w_sifartdo,
                             w_sifporod,
							 w_sifpordo,
                             w_robod,
							 w_robdo,
                             w_ambalaza,
                             w_uvjet,
                             w_barcod,
                             w_sifpart;
 public Tpartner_Combo Csifpart;
 public final JButton wartikli;
 public Tporez_Combo	Csifporod;
 public Tporez_Combo	Csifpordo;
 public Trobgrup_Combo	Crobod;
 public Trobgrup_Combo	Crobdo;
 public RobAmb_Combo    Crobamb;
 public JCheckBox       b_sifart;
 public JCheckBox       b_nazart;
 public JCheckBox       b_robgrup;
 public JCheckBox       b_porez;
 public JCheckBox       b_naziv;
 public JCheckBox       b_sifartc;


 /**
  * Static: the article range field that last had focus, passed to Mp25p01_art by the Artikli
  * button.
  */
 public static JComponent p_artikal;

    /**
     * Reference to this frame, used by the Ok listener to hide and dispose it.
     */
    Mp32p01_61 f1;
        /**
         * Order matters here: args must be copied before the combos are built, because they
         * receive p_poduzece. Fewer than seven arguments make the args reads throw before any
         * component exists.
         */
        public Mp32p01_61 (String[] args)  throws ParseException  {
                super.setTitle("Traženje artikala");

                f1 = this;

            //  *******************************************************************************************
            //  ***                 ucitavanje opcija iz ini datoteke                                   ***
            //  *******************************************************************************************
         try {
          // An exception while loading the options is only printed, and construction goes on with
          // whatever opcije returns.
          IniXml.IniXml();
            }
        catch(Exception ep)
        {
        ep.printStackTrace();
        }
        // Each option is read with "N/A" given as the second, fallback argument.
        helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");


    sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
    try {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class before DriverManager is asked for the
            // connection; on failure the error is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
             }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }




       // ulazni parametri
       p_poduzece = args[0];
       // args[0] through args[6] map in order to company, level, warehouse, shop, year, status and
       // operator.
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       p_operater = args[6];



       // ******* format po kojem kontrolira podatke  *****

        DecimalFormat f_sifart = new DecimalFormat( "########0" );
        // The decimal patterns have no grouping separator, so getText yields plain digits such as
        // "1234", ready to paste into SQL.
        DecimalFormat f_sifrogr = new DecimalFormat( "###0" );
        MaskFormatter f_ambalaza= new MaskFormatter("*");
        // Thirty '*' positions accept any characters; the unused positions show as spaces, which
        // is why every reader of w_uvjet and w_barcod trims the text.
        MaskFormatter f_naziv= new MaskFormatter("******************************");


        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_sifporod = new JFormattedTextField(f_sifrogr);
	    w_sifpordo = new JFormattedTextField(f_sifrogr);
        w_robod = new JFormattedTextField(f_sifrogr);
	    w_robdo = new JFormattedTextField(f_sifrogr);
	    w_ambalaza = new JFormattedTextField(f_ambalaza);
        w_uvjet = new JFormattedTextField(f_naziv);
 		b_sifart = new JCheckBox();
        b_nazart = new JCheckBox();
		b_robgrup = new JCheckBox();
        b_porez = new JCheckBox();

        // Default ranges cover everything, so an untouched form filters nothing except by the
        // defaults of the other fields.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));
        w_ambalaza.setValue(new String("*"));

        w_uvjet.setValue(new String(""));



        // Each combo is bound to its text field and gets the company code, as a string for
        // articles, tax and partners and parsed to int for goods groups and packaging.
        Tartikli_Combo Tartikliod = new Tartikli_Combo(w_sifartod,25,p_poduzece);
        Tartikli_Combo Tartiklido = new Tartikli_Combo(w_sifartdo,25,p_poduzece);

        Csifporod = new Tporez_Combo(w_sifporod ,15,p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo ,15,p_poduzece);

        Crobod = new Trobgrup_Combo(w_robod ,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo ,15,Integer.parseInt(p_poduzece));

        Crobamb= new RobAmb_Combo(w_ambalaza, 25,Integer.parseInt(p_poduzece));

       	JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_ambalazaLabel = new JLabel(Fun.Convert("Roba/Ambala`a "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst "));
		//*****************************************
		//       Label i Combobox pokrivaju
		//*****************************************

		w_sifartodLabel.setLabelFor(w_sifartod);
		// Links labels to their fields for accessibility and mnemonic focus.
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
		w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));

        // Column counts only set the preferred width; they do not limit input length.
        w_sifartod.setColumns(6);
        w_sifartdo.setColumns(6);
		w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_ambalaza.setColumns(1);
        w_uvjet.setColumns(20);


		//------ dobavljac --------------------



        DecimalFormat f_sifpart = new DecimalFormat( "#####0" );
        // Supplier filter; 0 means no supplier condition in the Ok handler.
        w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
        Csifpart = new Tpartner_Combo(w_sifpart  ,15, p_poduzece);
		JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavljača ") );
        w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));

		w_sifpart.setColumns(6);
	//-----  barcod
	w_barcod= new JFormattedTextField(f_naziv);
	// The barcode field shares the thirty-character mask instance with w_uvjet.
	JLabel l_barcod = new JLabel(Fun.Convert("Barcod  ") );
    w_barcod.setToolTipText(Fun.Convert("Barcod ili šifra artikla koju traćimo"));

    w_barcod.setColumns(15);


	// Defaults: search by catalog number on, search by name off, so text in w_uvjet is matched
	// only against sifartc unless the user changes them.
	b_naziv=new JCheckBox();
	b_naziv.setSelected(false);
	JLabel l_naziv = new JLabel (Fun.Convert("po NAZIVU "));

	b_sifartc=new JCheckBox();
	b_sifartc.setSelected(true);
	JLabel l_sifartc=new JLabel (Fun.Convert("Traži po KATALOŠKOM BROJU "));


 //--------- poruka -------
    poruka = new JLabel("                                    ");

	 // Starts as a blank run of spaces so the label keeps a height before any message appears.
	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
	 poruka.setForeground(Color.red);
	 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	  JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));




	 // When the start article field loses focus it becomes p_artikal, and a positive code is
	 // copied into the end field, turning the range into a single article: typing 1234 gives
	 // 1234..1234. A value of 0 leaves the end field unchanged.
	 w_sifartod.addFocusListener(new FocusAdapter() {
		 public void focusLost(FocusEvent e) {
		  p_artikal = w_sifartod;
		 // The text must be a valid integer here; the DecimalFormat keeps it as digits without
		 // grouping.
		 int pppp = Integer.parseInt(w_sifartod.getText().trim());
		 if (pppp > 0) {
		 w_sifartdo.setValue(new Integer(pppp));
		 }
		 }
		 });

	  // Same behaviour when focus leaves the first child component of the start-article combo, so
	  // choosing from the combo also narrows the range.
	  Tartikliod.getComponent(0).addFocusListener(new FocusAdapter() {
		 public void focusLost(FocusEvent e) {
		  p_artikal = w_sifartod;
		 int pppp = Integer.parseInt(w_sifartod.getText().trim());
		 if (pppp > 0) {
		 w_sifartdo.setValue(new Integer(pppp));
		 }
		 }
		 });






		 // Gaining focus marks the end field as p_artikal, so the Artikli button then targets it.
		 w_sifartdo.addFocusListener(new FocusAdapter() {
		 public void focusGained(FocusEvent e) {
		 p_artikal = w_sifartdo;
		 }
		 });



		 // On leaving the barcode field, a tbarcod hit replaces the text with its article code and
		 // then checks that code in tartikli; otherwise the text is tried as a catalog number,
		 // whose hit is also replaced by the article code and checked.
		 w_barcod.addFocusListener(new FocusAdapter() {
		 public void focusLost(FocusEvent e) {

		  w_barcod.getText().trim();
          //je li barcod-read_art_2
		  if (read_art_2())
		  {
		   // read_art_1 confirms the substituted sifart exists for this company and sets the red
		   // message if not.
		   read_art_1();
		  }
          else if (read_art_1_1())
		  {
		   read_art_1();
		  }
		 }
		 });

		//setMnemonic za direktno pozivanje

		JButton wok = new JButton("Ok");
		// Alt+O, Alt+H and Alt+A trigger Ok, Help and Artikli.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

	 	wartikli.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		 // Nine positional parameters for Mp25p01_art: the six context values, then operator and
		 // two zeros.
		 String [] par = {"","","","","","","","",""};
		 par[0] = p_poduzece; // poduzece
		 par[1] = p_nivo; // nivo
		 par[2] = p_skladiste; // skladiste
		 par[3] = p_trgovina; // sifra trgovine
		 par[4] = p_godina; // godina
		 par[5] = p_status; // status
		 par[6] = "Mp30p01_1";
		 try {
		 // Overwrites the placeholder assigned to par[6] just above, so the operator is what is
		 // passed.
		 par[6] = p_operater; // operater
		 par[7] = "0";
		 par[8] = "0";
		 // Both the constructor and the static main of Mp25p01_art receive the same parameters and
		 // the currently focused range field, then the status line is cleared.
		 new Mp25p01_art(par,p_artikal);
         Mp25p01_art.main(par, p_artikal);
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert(" "));
		 }
		 catch(Exception ep)
		 {
		 ep.printStackTrace();
		 }

		 }
		 });

		 wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		 }
		 });

         whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
         // One-element argument array holding the help PDF path, passed to Fun.run.
         String [] ppp  =  {helpDirectory+"/"+ w_prghelp + ".pdf"   };
                try {
                      Fun.run( ppp  );
                    }
                catch(Exception e)
                         {
                         e.printStackTrace();

                         }
                 }
                 } );



         // Builds the SQL condition as a string of " and ..." clauses; t2 is used for article
         // columns and t1 for the supplier, so the caller's query must use those aliases.
         wok.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {

					//****  formiranje uvjeta
					String where ="";

					 // An empty text field skips the text search. Otherwise catalog number has
					 // priority: e.g. "ab'c" with only catalog number checked gives " and (
					 // upper(t2.sifartc) like '%AB''C%' ) ", with single quotes doubled for the
					 // SQL literal.
					 if (w_uvjet.getText().trim().compareTo("") == 0) {    // sve podatke
						 where = "";
					 }

					 else if (b_sifartc.isSelected()) //trazi po katalogom broju (trabla artikli) prednost
					 {
					  where += " and (    upper(t2.sifartc)   like '" + "%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%" + "' ";

					  // With both boxes checked the name test is OR-ed inside the same
					  // parentheses, so either column may match.
					  if (b_naziv.isSelected()) //trazi po nazivu uz
					  {
					   where	+=  	 "    or upper(t2.nazart)    like '" + "%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%" + "' )" ;

					  }
					  else

					  {
					   where +=  " ) ";

					  }

					 }

					 else  if (b_naziv.isSelected()) //trazi po nazivu
					  {
					   where	+= " and (  upper(t2.nazart)    like '" + "%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%" + "' )" ;
					  }
					  //barcod




					  if (w_barcod.getText().trim().compareTo("") != 0) {
					      // A non-numeric barcode stops the handler before anything is stored,
					      // leaving the dialog open with the red message.
					      long barcodSifart;
					      try {
					          barcodSifart = Long.parseLong(w_barcod.getText().trim());
					      }
					      catch (NumberFormatException nfe) {
					          poruka.setForeground(Color.red);
					          poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
					          return;
					      }
					      where += " and t2.sifart = " +  barcodSifart ;
					 }

					  where += " and  t2.sifart  between " + w_sifartod.getText()
					            + " and " + w_sifartdo.getText();


					  where += " and  t2.sifrogr  between " + w_robod.getText()
					  + " and " + w_robdo.getText();

					  where += " and  t2.sifpor  between " + w_sifporod.getText()
					  + " and " + w_sifpordo.getText();

						// "*" means all kinds of article; any other single character is matched
						// against t2.ambalaza.
						if ( w_ambalaza.getText().trim().compareTo("*") != 0) {
					      where += " and  t2.ambalaza  = '" +  w_ambalaza.getText().trim().replace("'", "''") + " ' ";
					    }

					  // dobavljac
					  if (Integer.parseInt(w_sifpart.getText().trim()) != 0)
					  {
					   where += " and  t1.sifpart  = "+ w_sifpart.getText().trim() + "  ";
					  }


					  // With default fields and no text the condition becomes " and t2.sifart
					  // between 0 and 999999999 and t2.sifrogr between 0 and 9999 and t2.sifpor
					  // between 0 and 9999".
					  poruka.setText(" ");
				   // The != compares string references, not content.
				   if  (Mp32p01. sql_where != where) {

					 // Hands the new condition to Mp32p01 and asks it to rebuild its data.
					 Mp32p01. sql_where = where;
					 Mp32p01.pomrefresh(); }
					 try {
					  // The connection is closed before the window goes away; a close error is
					  // only printed.
					  con.close();
					 }
					 catch (Exception sqle) {
                     sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
						}
					  // Hiding and disposing this instance ends the search, so Ok can be used once
					  // per dialog.
					  f1.setVisible(false);
					  f1.dispose();
					 }
		 });






		//form za smjestaj komponenti

		JPanel textControlsPane = new JPanel();
		// Each string ties an edge or center of a named component to another component or to the
		// form, with a pixel offset; the names must match the keys passed to add below.
		String[] constraints = {
                                          "w_sifartodLabel.top=form.top+20",
		                       	          "w_sifartodLabel.left=form.left+20",
		                                  "w_sifartod.vcenter=w_sifartodLabel.vcenter",
										  "w_sifartod.left=w_sifartodLabel.right+80",
										  "Tartikliod.vcenter=w_sifartodLabel.vcenter",
										  "Tartikliod.left=w_sifartod.right+20",

										  "w_sifartdoLabel.top=w_sifartodLabel.bottom+10",
		                       	          "w_sifartdoLabel.left=form.left+20",
		                                  "w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
										  "w_sifartdo.left=w_sifartod.left",
									      "Tartiklido.vcenter=w_sifartdoLabel.vcenter",
										  "Tartiklido.left=w_sifartdo.right+20",

										  "w_sifporodLabel.top=w_sifartdoLabel.bottom+10",
		                       	          "w_sifporodLabel.left=form.left+20",
		                                  "w_sifporod.vcenter=w_sifporodLabel.vcenter",
										  "w_sifporod.left=w_sifartod.left",
										  "Csifporod.vcenter=w_sifporodLabel.vcenter",
										  "Csifporod.left=w_sifartdo.right+20",

					                      "w_sifpordoLabel.top=w_sifporodLabel.bottom+10",
		                       	          "w_sifpordoLabel.left=form.left+20",
		                                  "w_sifpordo.vcenter=w_sifpordoLabel.vcenter",
										  "w_sifpordo.left=w_sifartod.left",
										  "Csifpordo.vcenter=w_sifpordoLabel.vcenter",
										  "Csifpordo.left=w_sifartdo.right+20",

                                          "w_robodLabel.top=w_sifpordoLabel.bottom+10",
		                       	          "w_robodLabel.left=form.left+20",
		                                  "w_robod.vcenter=w_robodLabel.vcenter",
										  "w_robod.left=w_sifartod.left",
										  "Crobod.vcenter=w_robodLabel.vcenter",
										  "Crobod.left=w_sifartdo.right+20",

										  "w_robdoLabel.top=w_robodLabel.bottom+10",
		                       	          "w_robdoLabel.left=form.left+20",
		                                  "w_robdo.vcenter=w_robdoLabel.vcenter",
										  "w_robdo.left=w_sifartod.left",
										  "Crobdo.vcenter=w_robdoLabel.vcenter",
										  "Crobdo.left=w_sifartdo.right+20",

                                          "w_ambalazaLabel.top=w_robdoLabel.bottom+10",
		                       	          "w_ambalazaLabel.left=form.left+20",
		                                  "w_ambalaza.vcenter=w_ambalazaLabel.vcenter",
										  "w_ambalaza.left=w_sifartod.left",
										  "Crobamb.vcenter=w_ambalazaLabel.vcenter",
										  "Crobamb.left=w_sifartdo.right+20",

							              "w_uvjetLabel.top=w_ambalazaLabel.bottom+10",
		                       	          "w_uvjetLabel.left=form.left+20",
							              "w_uvjet.vcenter=w_uvjetLabel.vcenter",
										  "w_uvjet.left=w_sifartod.left",

                                          "l_sifartc.top=w_uvjetLabel.bottom+10",
			                       	      "l_sifartc.left=form.left+20",
				                          "b_sifartc.vcenter=l_sifartc.vcenter",
										  "b_sifartc.left=l_sifartc.right+10",

   										  "l_naziv.top=l_sifartc.top",
			                       	      "l_naziv.left=b_sifartc.right+10",
				                          "b_naziv.vcenter=l_naziv.vcenter",
										  "b_naziv.left=l_naziv.right+10",

										  "l_barcod.top=l_sifartc.bottom+10",
			                       	      "l_barcod.left=form.left+20",
				                          "w_barcod.vcenter=l_barcod.vcenter",
										  "w_barcod.left=w_sifartod.left",

                                          "l_sifpart.top=l_barcod.bottom+10",
		                       	          "l_sifpart.left=form.left+20",
				                          "w_sifpart.top=l_sifpart.top",
		                       	          "w_sifpart.left=w_sifartod.left",
				                          "Csifpart.top=l_sifpart.top",
		                       	          "Csifpart.left=w_sifartdo.right+20",

										  "por.bottom=wok.top-4",
		                       	          "por.hcenter=form.hcenter",

										  "wok.bottom=form.bottom-8",
										  "wok.left=form.left+200",

                                          "whelp.bottom=wok.bottom",
		                                  "whelp.top=wok.top",
		                       	          "whelp.left=wok.right+20",

                                          "wartikli.top=wok.top",
		                       	          "wartikli.left=whelp.right+20"
		                          };

		// Layout debugging is switched off right after creation.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		// Preferred size 300x300 is overridden by the 600x400 frame size set in main_1.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Tartikliod", Tartikliod);

		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Tartiklido", Tartiklido);

		textControlsPane.add("w_sifporodLabel", w_sifporodLabel);
		textControlsPane.add("w_sifporod", w_sifporod);
		textControlsPane.add("Csifporod", Csifporod);

		textControlsPane.add("w_sifpordoLabel", w_sifpordoLabel);
		textControlsPane.add("w_sifpordo", w_sifpordo);
		textControlsPane.add("Csifpordo", Csifpordo);

		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);

		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);

        textControlsPane.add("w_ambalazaLabel", w_ambalazaLabel);
		textControlsPane.add("w_ambalaza", w_ambalaza);
		textControlsPane.add("Crobamb", Crobamb);

		textControlsPane.add("w_uvjetLabel", w_uvjetLabel);
		textControlsPane.add("w_uvjet", w_uvjet);


		textControlsPane.add("l_sifartc", l_sifartc);
        textControlsPane.add("b_sifartc", b_sifartc);

		textControlsPane.add("l_naziv", l_naziv);
        textControlsPane.add("b_naziv", b_naziv);

		textControlsPane.add("w_barcod", w_barcod);
        textControlsPane.add("l_barcod", l_barcod);

        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);


        textControlsPane.add("por", por);

		textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wartikli", wartikli);




		// The constrained panel becomes the whole window content.
		setContentPane(textControlsPane);


		}


    /**
     * Required by ActionListener and empty; nothing is registered with the frame itself.
     */
    public void actionPerformed(ActionEvent e)
    {
        return;
    }

	/**
	 * Returns true only when the barcode text parses as a long and a tartikli row with that sifart
	 * exists for the company; a non-numeric text or a missing row sets the red message and returns
	 * false.
	 */
	private boolean read_art_1()
	{
	       // test da li je sifra artikla a ne fali put bar kod
	    try {
	         Long.parseLong (w_barcod.getText().trim());
	        }
	        catch (Exception e) {
	         poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			 return false;
	         }

	    try {
			 // The value is parsed again so only digits reach the SQL text.
			 String sql ="select * from tartikli "+ " where sifart   = " +
						  Long.parseLong(w_barcod.getText().trim()) +
						  "   and poduzece = " + p_poduzece.trim();

			 Statement stmt_read = con.createStatement();
		     ResultSet rs = stmt_read.executeQuery(sql);

		     // Only whether a row exists is checked; its columns are not read.
		     if ( !rs.next()) {
			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				  stmt_read.close();
				  return false;
		     }
	       stmt_read.close();
		   return true;
		  }

	   catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;}
	}
	/**
	 * Looks the text up as a catalog number in tartikli, comparing it uppercased against the
	 * trimmed sifartc; on a hit it puts the row's sifart into the barcode field and returns true.
	 */
	private boolean read_art_1_1()
	{
	   // An empty field counts as success without a query.
	   if (w_barcod.getText().trim().compareTo("")==0) return true;
	   try {
			 // The value is bound as a parameter, while the company code is inserted as text.
			 String sql ="select * from tartikli "+ " where trim( from sifartc) = ?" +
						  "   and poduzece = " + p_poduzece.trim();
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
		     ResultSet rs = stmt_read.executeQuery();

		     if ( !rs.next()) {
			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				  stmt_read.close();
				  return false;
		     }
		    // Replacing the field text lets the following read_art_1 check the numeric code.
		    w_barcod.setValue(new String(rs.getString("sifart")));
	       stmt_read.close();
		   return true;
		  }

	   catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;}
	}

	/**
	 * Looks the text up as a barcode in tbarcod for the company; on a hit it writes that row's
	 * sifart into the field and returns true. No message is set on a miss, so the caller can go on
	 * to the catalog search.
	 */
	private boolean read_art_2()
	{
	    try {
	         // The trim(barcode) test excludes rows with a blank barcode, so empty input never
	         // matches.
	         String sql =" select * from tbarcod " +
						  " where barcode = ?" +
						  " and trim(barcode)!= ''" +
						  " and poduzece = " + p_poduzece.trim();

			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
		     ResultSet rs = stmt_read.executeQuery();
		     if (!rs.next()) {
				 stmt_read.close();
				 return false;
		     }
		    // The barcode is replaced by the article code, which read_art_1 then validates.
		    w_barcod.setValue(new String(rs.getString("sifart")));
			 stmt_read.close();
			 return true;
		  }

	   catch (Exception sqle){
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 return false;}

	}

/******************** tu pocinje main *************/
        public static void main(String[] args) {
          // The first instance is built only to run main_1, which creates and shows a separate
          // frame.
          try {
                Mp32p01_61 m = new Mp32p01_61(args);
               m.main_1(args);
                }
         catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
       }


        /**
         * Copies the arguments, reloads the options and opens a connection on this instance, then
         * builds a second instance that opens its own connection in its constructor.
         */
        public void main_1(String[] args){
               // ulazni parametri
           p_poduzece = args[0];
           p_nivo = args[1];
           p_skladiste = args[2];
           p_trgovina = args[3];
		   p_godina = args[4];
		   p_status = args[5];
		   p_operater = args[6];

           // ******* konekcija na bazu  *****
              // tu treba definirati sve vezano za bazu
          try {
           IniXml.IniXml();
            }
         catch(Exception ep)
             {
            ep.printStackTrace();
             }

        helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");



    sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
    try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
             }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }



         try {
               frame = new Mp32p01_61(args);
               // On window closing this closes con of the instance running main_1, not the field
               // of the new frame.
               frame.addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            try {
                                con.close();
                            }
                            catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                            }
                        }
               });
             // Fixed 600x400 size, centred by Fun.center before the window is shown.
             frame.setSize(600, 400);
             Fun.center(frame);
             frame.setVisible(true);
         }
         catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
       }












}
