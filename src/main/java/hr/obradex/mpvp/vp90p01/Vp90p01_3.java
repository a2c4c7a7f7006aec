/*
 * Runs a window that copies article records and their prices from a source company and store into
 * the company and store passed as launch arguments, all within one database. The constructor loads
 * settings through IniXml, opens a JDBC connection into con, stores the seven arguments and builds
 * the form. The Ok button turns off auto-commit, runs upd_cije, and commits when it returns true
 * or rolls back otherwise. upd_cije reads the source articles left-joined to their store prices,
 * then deletes and reinserts the matching target rows one article at a time. main builds one
 * instance and calls main_1 on it, and main_1 builds and shows a second instance with its own
 * connection.
 */
package hr.obradex.mpvp.vp90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp90p01_3
      extends MyJFrame
	implements ActionListener
{
  //--------------------------------------------------------------vrijed.zad
 public String      w_prghelp       = "Vp90p01_3";
 /**
  * Settings read from IniXml in the constructor and again in main_1; each one falls back to "N/A"
  * when its key is missing.
  */
 public String      helpDirectory   = "";
 public String      databaseDirectory = "";
 public String      sNameOfPdf        = "";
 public String      acrobatpath     = "";
 public String      pdfDirectory    = "";
 public String      dbDriver        = "";
 public String      dbUrl           = "";
 public String      dbUser          = "";
 public String      dbPassword      = "";

 /**
  * Connection that upd_cije and the Ok handler work on; it stays null if the driver cannot be
  * loaded or the connection is refused.
  */
 public Connection  con;
 public Connection  con_cjenikm;
 public String      naziv_cjenika     = "Cijenik";
 public    JFrame frame;

 /**
  * Launch context copied from args[0] to args[6] in this order; p_poduzece and p_skladiste name
  * the company and store that receive the imported rows.
  */
 public    String p_poduzece = "0",
		  p_nivo      = "0",
		  p_skladiste = "0",
		  p_trgovina  = "0",
		  p_godina    = "0",
		  p_status    = "0",
		  p_operater  = "";

 public    String w_filter   = "";

 protected JLabel poruka;

 public    String   werrmsg = " ";

 /**
  * Form fields; only w_poduzeceiz and w_sifsklaiz are laid out on the panel and read by upd_cije.
  */
 public    JFormattedTextField w_poduzeceiz, w_sifsklaiz,
			       w_sifartod,  w_sifartdo,
			       w_primkaod,  w_primkado,
			       w_datumod,   w_datumdo;

 /**
  * Final field, so the constructor must assign it exactly once; it does so where the buttons are
  * created.
  */
 public    final JButton wartikli;
 PreparedStatement stmt1;

 public Tporez_Combo Csifporod ;
 public Tporez_Combo Csifpordo ;

 public JCheckBox b_sifart,
		  b_barcode,
		  b_select;

 /**
  * Static component handed to Mp25p01_art by the Artikli button; this class never assigns it.
  */
 public static JComponent p_artikal;
 // CONSTRUCTOR FOR THE CONTENT OF THE PANE


 public Vp90p01_3(String[] args)
 {
    super.setTitle("Import cijena iz drugog poduze\u0107a");

  try
  {
    // A failure to load the settings is only printed, and the option lookups below still run and
    // fall back to their defaults.
    IniXml.IniXml();
  }
  catch(Exception ep)
  {
    ep.printStackTrace();
  }


  helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver            = IniXml.opcije.get("dbDriver","N/A");
  dbUrl               = IniXml.opcije.get("dbUrl","N/A");
  dbUser              = IniXml.opcije.get("dbUser","N/A");
  dbPassword          = IniXml.opcije.get("dbPassword","N/A");

          // No separator is inserted, so pdfDirectory must end with one; for example "/pdf/" gives
          // "/pdf/Cijenik.pdf".
          sNameOfPdf  = pdfDirectory + naziv_cjenika +".pdf";

  try {
    String databaseDriverName = dbDriver;
    // Loads the JDBC driver class named in the settings before DriverManager is asked for a
    // connection. If this fails, con stays null and the Ok handler's calls on it throw inside its
    // own catches.
    Class.forName(databaseDriverName).newInstance();

    //   ULAZ NA ODABRANU BAZU PREKO DRIVER-a S DEFINIRANJEM KORISNICKOG IMENA I SIFRE
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch (Exception sqle)
  {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage());
  }


   // args must hold at least seven entries or an ArrayIndexOutOfBoundsException is thrown here,
   // after the connection has already been opened.
   p_poduzece = args[0];
   p_nivo      = args[1];
   p_skladiste = args[2];
   p_trgovina  = args[3];
   p_godina    = args[4];
   p_status    = args[5];
   p_operater  = args[6];


  // Integer-only patterns with no grouping separator, so the field text parses directly with
  // Integer.parseInt in upd_cije; for example 12 is shown as "12", not "1.2" or "1,2".
  DecimalFormat f_sifart = new DecimalFormat("########0");
  DecimalFormat f_sifrogr = new DecimalFormat("###0");


  w_poduzeceiz = new JFormattedTextField(f_sifrogr);
  w_sifsklaiz = new JFormattedTextField(f_sifrogr);
  w_sifartod = new JFormattedTextField(f_sifart);
  w_sifartdo = new JFormattedTextField(f_sifart);
  w_primkaod = new JFormattedTextField(f_sifrogr);
  w_primkado = new JFormattedTextField(f_sifrogr);
  w_datumod  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
  w_datumdo  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

  b_sifart  = new JCheckBox();
  b_barcode = new JCheckBox();
  b_select  = new JCheckBox();

  // Defaults are source company 0 and store 0, articles 10000000 to 10099999, receipts 0 to
  // 999999, and today's date for both date bounds.
  w_poduzeceiz.setValue(new Integer(0));
  w_sifsklaiz.setValue(new Integer(0));
  w_sifartod.setValue(new Integer(10000000));
  w_sifartdo.setValue(new Integer(10099999));
  w_primkaod.setValue(new Integer(0));
  w_primkado.setValue(new Integer(999999));

  w_datumod.setValue(new Date());
  w_datumdo.setValue(new Date());


  // Create a label to associate with each component.
  JLabel w_poduzeceizLabel = new JLabel(   Fun.Convert("Prihvatiti cijene iz poduze\u0107a"));
  JLabel w_sifsklaizLabel  = new JLabel(   Fun.Convert("Prihvatiti cijene iz skladi\u0161ta"));
  JLabel w_sifartodLabel   = new JLabel(   Fun.Convert("Od artikla "));
  JLabel w_sifartdoLabel   = new JLabel(   Fun.Convert(" do "));
  JLabel w_primkaodLabel   = new JLabel(   Fun.Convert("Od primke "));
  JLabel w_primkadoLabel   = new JLabel(   Fun.Convert(" do "));
  JLabel w_datumodLabel    = new JLabel(   Fun.Convert("Od datuma"));
  JLabel w_datumdoLabel    = new JLabel(   Fun.Convert(" do "));

  JLabel b_sifartLabel     = new JLabel(   Fun.Convert("Prenesti {ifre artikla "));
  JLabel b_barcodeLabel    = new JLabel(   Fun.Convert("Prenesti barcodove "));
  JLabel b_selectLabel     = new JLabel(   Fun.Convert("Odabrat/Skinuti"));


  // Associate the labels with their components.
  // This sets up mnemonics and tells screen readers which
  // component is associated with which label.
  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_primkaodLabel.setLabelFor(w_primkaod);
  w_primkadoLabel.setLabelFor(w_primkado);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);


  b_sifartLabel.setLabelFor(b_sifart );
  b_barcodeLabel.setLabelFor(b_barcode );
  b_selectLabel.setLabelFor(b_select );


  // Set up tool tips.

  w_poduzeceiz.setToolTipText(    Fun.Convert("Prihvatiti cijene iz poduze\u0107a"));
  w_sifsklaiz.setToolTipText(     Fun.Convert("Prihvatiti cijene iz skladi\u0161ta"));
  w_sifartod.setToolTipText(      Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  w_sifartdo.setToolTipText(      Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  w_primkaod.setToolTipText(      Fun.Convert("Od koje primke se prenose podaci"));
  w_primkado.setToolTipText(      Fun.Convert("Od koje primke se prenose podaci"));

  w_datumod.setToolTipText(       Fun.Convert("Datum cijene od koje se lista "));
  w_datumdo.setToolTipText(       Fun.Convert("Datum cijene do koje se lista "));



  b_sifart.setToolTipText(        Fun.Convert("Da li da {alje {ifre artikla na kasu"));
  b_barcode.setToolTipText(       Fun.Convert("Da li da {alje barcodove na kasu"));
  b_select.setToolTipText(        Fun.Convert("Da li da doda ili skine cijene za prenos"));



  w_poduzeceiz.setColumns( 4 );
  w_sifsklaiz.setColumns(  4 );
  w_sifartod.setColumns(   6 );
  w_sifartdo.setColumns(   6 );
  w_primkaod.setColumns(   4 );
  w_primkado.setColumns(   4 );
  w_datumod.setColumns(    6 );
  w_datumdo.setColumns(    6 );

  // All three check boxes start selected.
  b_sifart.setSelected( true );
  b_barcode.setSelected(true );
  b_select.setSelected( true );




  // The run of spaces reserves width for later status messages, which are always shown in red.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//+++++++++++++++++++++++++  Prvi komande +++++++++++++++++

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();



  // setConstraints stores a copy of c, so the same object is reused and changed for each cell; the
  // insets set here apply to every cell.
  c.insets.left = 30;
  c.insets.top  =  10;

  textControlsPane.setLayout(gridbag);

  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;      //reset to default
  c.weightx = 0.0;                       //reset to default
  c.weighty = 0.0;                       //reset to default

 // first row
  c.gridx = 0; c.gridy = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_poduzeceizLabel, c);
  textControlsPane.add(w_poduzeceizLabel);


  c.gridx = 1; c.gridy = 0;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_poduzeceiz, c);
  textControlsPane.add(w_poduzeceiz);

 // 2-ndi row
  c.gridx = 0; c.gridy = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifsklaizLabel, c);
  textControlsPane.add(w_sifsklaizLabel);


  c.gridx = 1; c.gridy = 1;
  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifsklaiz, c);
  textControlsPane.add(w_sifsklaiz);

 // last row
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 8;
  gridbag.setConstraints(poruka , c);
  textControlsPane.add(poruka );

 // ----Create a titled border for the text area pane.
      textControlsPane.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

//------------------------------------------------------------drugi dio
  JPanel leftPane = new JPanel();
  // Stacks the form panel vertically so it can sit above the button row in contentPane.
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);


//+++++++++++++++++++++++++  Drugi komande +++++++++++++++++(p,1)

   JPanel p = new JPanel();

   // wcancel is created and given a listener, but only wok, wartikli and whelp are added to the
   // button panel.
   JButton wok     = new JButton("Ok");
      wartikli     = new JButton("Artikli");
   JButton wcancel = new JButton( Fun.Convert("Clear"));
   JButton whelp   = new JButton(  Fun.Convert("Pomo}"));

   whelp.setMnemonic(KeyEvent.VK_H);
   wartikli.setMnemonic(KeyEvent.VK_A);
   wok.setMnemonic(KeyEvent.VK_O);



   // Builds a nine-slot argument array from the current context. par[6] is set twice and ends up
   // holding the operator; par[7] and par[8] are "0". The array and p_artikal go to both the
   // Mp25p01_art constructor and its static main, and the status message is cleared afterwards.
   wartikli.addActionListener(
   new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
	try{
              String[] par          = {"","","","","","","","",""};
              par[0] = p_poduzece;
	      par[1] = p_nivo;
	      par[2] = p_skladiste;
	      par[3] = p_trgovina;
	      par[4] = p_godina;
	      par[5] = p_status;
	      par[6] = "Mp30p01_1";

         try
	     {
                 par[6] = p_operater;
                 par[7] = "0";
                 par[8] = "0";

               new Mp25p01_art(par,p_artikal);
               Mp25p01_art.main(par,p_artikal);

	      poruka.setForeground(Color.red);
	      poruka.setText( Fun.Convert(" "));
	     }
         catch (Exception e_c)
	    {
	      e_c.printStackTrace();
            }
	 }
	 catch (Exception ep){
	    ep.printStackTrace();
	 }
        }

 });

 // Turning auto-commit off makes every delete and insert done by upd_cije one transaction. If any
 // article fails, the rollback also undoes the articles already processed.
 wok.addActionListener(
 new ActionListener() {
   public void actionPerformed(ActionEvent e) {
	    try{

	      try{
                con.setAutoCommit(false);

	       if ( upd_cije() )
	       {
                con.commit();
	         poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Podaci prihva\u0107eni !"));
               }
               else
               {
                 // A false result means upd_cije caught an exception part way through the rows, so
                 // the partial changes are discarded here.
                 con.rollback();
                 con.setAutoCommit(true);
	         poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Greska kod importa cijenika !!"));
                 System.out.println("Greska kod importa cijenika !!");
	       }

	      }
              catch (Exception sqle)
              {
                // The rollback can itself throw, for example when con is null; that exception is
                // ignored, and the dialog after it is then skipped.
                try
                {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
                }
                catch (Exception e1)
                {
                }
                System.out.println("--------------------izlazima");
	      }

              try
              {
                // Restores auto-commit on every path, including after a commit, so later work on
                // the shared connection commits per statement again.
                con.setAutoCommit(true);
              }
              catch (Exception e1)
              {
              }
	 }
	 catch (Exception ep){
		 ep.printStackTrace();
	 }
        }
 });



 // Empty handler.
 wcancel.addActionListener(
 new ActionListener() {
   public void actionPerformed(ActionEvent e) {
        }
 });


 // Opens the help PDF named after w_prghelp; for example, helpDirectory "/help" gives
 // "/help/Vp90p01_3.pdf", and a missing setting gives "N/A/Vp90p01_3.pdf".
 whelp.addActionListener(
 new ActionListener()  {
 public void actionPerformed(ActionEvent A) {
      String[] ppp =
	  {
		  helpDirectory+"/"+w_prghelp+".pdf"
	  };
    try
    {
      Fun.run(ppp);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
 }
 });


	p.add(wok);
	p.add(wartikli);

	p.add(whelp);


	// Lays out the buttons left to right in the order they were added.
	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);


  // Form panel on top, button row below.
  JPanel contentPane = new JPanel();

   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);

   contentPane.add(leftPane);
   contentPane.add(p);


  setContentPane(contentPane);
 } //konstruktor


//*****************************************************************************************
public void actionPerformed(ActionEvent anEvent) {
 } // end of actionPerformed metode
     //----------------------------------------------------upd_cije

  private boolean upd_cije()  {

   // Returns false after printing any exception and leaves the rollback to the caller. It returns
   // true when every row succeeds, including when the source company has no articles. It expects
   // auto-commit to be off, as the Ok handler sets it.
   try{
        // The left join keeps every article of the source company even when the chosen store has
        // no price row; cijena1 is then NULL. The first parameter is the store code and the second
        // the company code.
        String sql="select   t1.poduzece "+
                   ",   t1.sifart   " +
                   ",   t1.sifartc  " +
                   ",   t1.nazart   " +
                   ",   t1.nazart1  " +
                   ",   t1.jmjere   " +
                   ",   t1.ambalaza " +
                   ",   t1.sadrjm   " +
                   ",   t1.pakoart  " +
                   ",   t1.sifrogr  " +
                   ",   t1.sifpor   " +
                   ",   t1.minzal   " +
                   ",   t1.maxzal   " +
                   ",   t1.lokacija " +
                   ",   t1.pet      "+
                   ",   t2.cijena1  "     +
                   "    from tartikli t1 " +
                   " left join tcijene t2 " +
                   "    on  t1.poduzece = t2.poduzece " +
                   "   and  t2.siftrg   =  ?" +
                   "   and  t2.sifart   =  t1.sifart" +
                   " where t1.poduzece  = ?" +
                   " order by t1.sifart";

        Fun.MyDebug(sql);
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        // Parameter 1 binds the store field and parameter 2 the company field, matching the
        // placeholder order in the SQL. An empty or non-numeric field throws
        // NumberFormatException, and the method then returns false.
        stmt_read.setInt(1, Integer.parseInt(w_sifsklaiz.getText().trim()));
        stmt_read.setInt(2, Integer.parseInt(w_poduzeceiz.getText().trim()));
        ResultSet         rs         = stmt_read.executeQuery();

        PreparedStatement stmt ;
        // Counts source rows processed, whether or not they had a price; the count is printed at
        // the end.
        int i = 0;
        while (rs.next())
          {
            // Without a source price the target's price row is left as it stands.
            boolean ima_cijenu = rs.getObject("cijena1") != null;
            //  brisem  tcijene

               stmt = con.prepareStatement(
               "delete from tcijene        "
               + "where poduzece  = "+p_poduzece
               + "   and siftrg    = "+p_skladiste
               + "   and sifart    = "+Fun.myGetInt(rs,"sifart")
                                         );
               Fun.MyDebug(stmt.toString());
               if (ima_cijenu)
                 stmt.executeUpdate();
               stmt.close();
               //  brisem  tartikli
               stmt = con.prepareStatement(
               "delete from tartikli        "
               + "where poduzece  = "+p_poduzece
               + "   and sifart    = "+Fun.myGetInt(rs,"sifart")
                                         );
               Fun.MyDebug(stmt.toString());
               stmt.executeUpdate();
               stmt.close();

               // -----unos u tcijene
               stmt = con.prepareStatement(
                                          " insert into tcijene "
                                          + " ("
                                          + "  poduzece " //1
                                          + ",  siftrg   " //2
                                          + ",  sifart   " //3
                                          + ",  bropri   " //4
                                          + ",  brstapri " //5
                                          + ",  datpri   " //6
                                          + ",  cijena1  " //7
                                          + ",  cijena2  " //8
                                          + ",  cijena3  " //9
                                          + ",  flag     " //10
                                          + ",  prenos   " //11
                                          + ",  fc       " //12
                                          + " ) "
                                          + " values ("
                                          + " ?,?,?,?,?,?,?,?,?,0,null,0)"
                                          );
      	stmt.setInt( 1, Integer.parseInt(p_poduzece));
      	stmt.setInt( 2, Integer.parseInt(p_skladiste));
        stmt.setInt( 3, Fun.myGetInt(rs,"sifart"));
      	// Receipt number and receipt store number are both written as 0 for imported prices.
      	stmt.setInt( 4, 0);
      	stmt.setInt( 5, 0);
      	try
      	{
      	  // imported prices always get a fixed receipt date
      	  String novi_datum = "2008-01-01";
      	  stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
        }
      	catch (Exception sqlf){
                System.out.println(sqlf);}

        // Reads 0.0 when the source price is NULL, but in that case the insert below is skipped.
        stmt.setDouble(7, rs.getDouble("cijena1"));
        stmt.setDouble(8, 0.0000         );
        stmt.setDouble(9, 0.0000         );

                                           // Inserts a price only when the source row had one,
                                           // which pairs with the conditional delete above so an
                                           // existing target price is never removed without a
                                           // replacement.
                                           if (ima_cijenu)
                                             stmt.executeUpdate();

                                           stmt.close();

                // -----unos u tartikli
                stmt = con.prepareStatement(
                                            "insert into tartikli ("
                                            + "  poduzece " //1
                                            + ",   sifart   " //2
                                            + ",   sifartc  " //3
                                            + ",   nazart   " //4
                                            + ",   nazart1  " //5
                                            + ",   jmjere   " //6
                                            + ",   ambalaza " //7
                                            + ",   sadrjm   " //8
                                            + ",   pakoart  " //9
                                            + ",   sifrogr  " //10
                                            + ",   sifpor   " //11
                                            + ",   minzal   " //12
                                            + ",   maxzal   " //13
                                            + ",   lokacija " //14
                                            + ",   pet      "  //15
                                            + ") "
                                            + "values ("
                                            + "?,?,?,?,?"
                                            + ",?,?,?,?,?"
                                            + ",?,?,?,?,?)"
                                            );
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Fun.myGetInt(   rs,"sifart"));
                stmt.setString(3, Fun.myGetString(rs,"sifartc"));
                stmt.setString(4, Fun.myGetString(rs,"nazart"));
                // nazart1 is the only column bound through Fun.safeSetString, with 15 as the extra
                // argument.
                Fun.safeSetString(stmt, 5, rs.getString("nazart1"),15);
                stmt.setString(6, Fun.myGetString(rs,"jmjere"));
                stmt.setString(7, Fun.myGetString(rs,"ambalaza"));

                stmt.setDouble(8, Fun.myGetDouble(rs,"sadrjm"));
                stmt.setDouble(9, Fun.myGetDouble(rs,"pakoart"));

                stmt.setInt(10, Fun.myGetInt(rs,"sifrogr"));
                stmt.setInt(11, Fun.myGetInt(rs,"sifpor"));

                stmt.setDouble(12, 0.00    );
                stmt.setDouble(13, 0.00    );
                stmt.setInt(14, 0);
                // pet is read through Fun.myGetInt and bound as a double.
                stmt.setDouble(15, Fun.myGetInt(rs,"pet"));

                stmt.executeUpdate();
                stmt.close();

                // Advanced only after both inserts for the row have run.
                i++ ;
            }
            System.out.println("--Obradjeno slogova --"+i);
            rs.close();
            stmt_read.close();
          } // KRAJ TRY-a
          catch (Exception sqle)
          {
             // Any failure ends the loop at the current row; the caller's rollback discards the
             // rows already written.
             sqle.printStackTrace();
	     System.out.println("---neuspjesan prihvat---"+sqle.getMessage());
             return false;
          }

          return true;

  }



//*****************************************************************************************

 public  void main_1(String[] args)
 {
   // Copies the launch context onto this instance. The frame built below reads the same args again
   // in its own constructor.
   p_poduzece = args[0];
   p_nivo      = args[1];
   p_skladiste = args[2];
   p_trgovina  = args[3];
   p_godina    = args[4];
   p_status    = args[5];
   p_operater  = args[6];


    try
    {
      // Repeats the settings load and connection setup of the constructor on this instance,
      // replacing the connection its constructor opened.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver            = IniXml.opcije.get("dbDriver","N/A");
    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
    dbUser              = IniXml.opcije.get("dbUser","N/A");
    dbPassword          = IniXml.opcije.get("dbPassword","N/A");

    sNameOfPdf  = pdfDirectory + naziv_cjenika +".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

       //  ULAZ NA ODABRANU BAZU PREKO DRIVER-a S DEFINIRANJEM KORISNICKOG IMENA I SIFRE
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage());
    }


    // The frame that is shown is this new instance, with its own connection; the instance running
    // main_1 is never made visible.
    frame=new  Vp90p01_3(args);

    // Closing the window closes the shown frame's connection and then this instance's connection.
    // If the first close throws, the second is skipped.
    frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      try
      {
        ((Vp90p01_3) frame).con.close();
        con.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage());
      }
    }
    });
    // Fixed window size of 400 by 250, centered on screen by Fun.center.
    frame.setSize(400,250);
    Fun.center(frame);
    frame.setVisible(true);
  }

//******************************************************************************

  public static void main(String[] args)
  {
      // Creating m opens a connection and builds a form; main_1 on m then builds and shows the
      // window the user sees.
      System.out.println("Eto mainnnnnnnn");
      Vp90p01_3 m=new Vp90p01_3(args);
      m.main_1(args);
  }

} // glavni kraj
