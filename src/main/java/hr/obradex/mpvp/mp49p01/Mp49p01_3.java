/*
 * Shows one vehicle row from table tvozilo, chosen by company and by the vehicle code passed in as
 * the eighth argument, in read-only fields, and deletes that row when OK is pressed. The
 * constructor reads settings through IniXml, opens the one JDBC connection that every query here
 * shares, loads the row and builds the form. OK first runs ctrl_all, whose checks look up tvozilo
 * and tpartner, and then ins_data inside a manual transaction that the button handler commits or
 * rolls back. Closing the window, directly or through the exit button, closes the connection and
 * calls pomrefresh on the parent. The label poruka is the shared status line that every step
 * writes its result to.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * A frame that holds the connection, the settings and the input fields as instance state, so the
 * button handlers and the private checks can all reach them.
 */
public class Mp49p01_3 extends MyJFrame {

   /**
    * Base name of the help file: the help button opens helpDirectory + "/" + this value + ".pdf".
    */
   public String w_prghelp          = "Mp49p01_3" ;

   /**
    * The settings fields below are filled in the constructor from IniXml.opcije, with "N/A" passed
    * as the fallback for every key except dateFormat.
    */
   public String helpDirectory      = "";
   public String databaseDirectory  = "";
   public String sNameOfPdf         = "";
   public String acrobatpath        = "";
   public String pdfDirectory       = "";
   public String dbDriver           = "";
   public String dbUrl              = "";
   public String dbUser             = "";
   public String dbPassword         = "";
   /**
    * Opened once in the constructor and used by every query in the class. If connecting fails it
    * stays null, so each later query throws and the enclosing catch prints the error.
    */
   public Connection con;
   public String dateFormat         = "";

   /**
    * Copied from args[0] to args[7] in the constructor. p_poduzece filters every query, p_godina
    * selects the counter row in donesi_slijedeci and p_sifra is the vehicle code that gets loaded.
    */
   public String p_poduzece         = "0";
   public String p_nivo             = "0";
   public String p_skladiste        = "0";
   public String p_trgovina         = "0";
   public String p_godina           = "0";
   public String p_status           = "0";
   public String p_operater         = "";
   public String p_sifra            = "";

   /**
    * Status line under the form. Success messages use dark green and errors use red, and the
    * colour is set before the text.
    */
   JLabel poruka ;

   /**
    * The only call made on it is pomrefresh, when the window closes.
    */
   Mp49p01 parent ;
   /**
    * Refers to this frame so the exit handler's Runnable can hide it and send it a closing event.
    */
   Mp49p01_3 frame;

   String werrmsg    = "" ;

   /**
    * One field per tvozilo column read in the constructor. Numeric fields use DecimalFormat and
    * text fields share the 50-character mask.
    */
   JFormattedTextField w_sifvoz;
   JFormattedTextField w_sifpart;
   JFormattedTextField w_sasija;
   JFormattedTextField w_reg;
   JFormattedTextField w_marka;
   JFormattedTextField w_serija;
   JFormattedTextField w_tip;
   JFormattedTextField w_modelmot;
   JFormattedTextField w_modelsas;
   JFormattedTextField w_boja;
   JFormattedTextField w_km;
   JFormattedTextField w_godpro;
   JFormattedTextField w_mjepro;
   JFormattedTextField w_drzava;
   JFormattedTextField w_datreg;
   /**
    * Built on w_sifpart with 15 and the company code, and placed to the right of the owner code
    * field.
    */
   public Tpartner_Combo Csifpart;

   /**
    * args must hold at least eight elements and args[7] must be integer text, because it is parsed
    * outside any try block and a bad value ends construction with an exception.
    */
   public Mp49p01_3 (String[] args, Mp49p01 prnt) {


      super.setTitle("Brisanje vozila");

      frame = this;

      parent = prnt ;

      p_poduzece     = args [0];
      p_nivo         = args [1];
      p_skladiste    = args [2];
      p_trgovina     = args [3];
      p_godina       = args [4];
      p_status       = args [5];
      p_operater     = args [6];
      p_sifra        = args [7];

      // A failure to read the settings is only printed. The gets below still run.
      try {
              IniXml.IniXml();
      } catch (Exception ep) {
              ep.printStackTrace();
      }
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver         = IniXml.opcije.get("dbDriver","N/A");
      dbUrl            = IniXml.opcije.get("dbUrl","N/A") ;
      dbUser           = IniXml.opcije.get("dbUser","N/A") ;
      dbPassword       = IniXml.opcije.get("dbPassword","N/A");
      // The display pattern for the registration date. It falls back to dd/MM/yyyy.
      dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // Loads the driver class by name and then connects. Any failure is printed and leaves con
      // null.
      try     {
         String   databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }


      // Each cleanup step has its own try, so a failed close still lets pomrefresh run, and a null
      // parent or connection is ignored.
      addWindowListener(new java.awt.event.WindowAdapter() {
             public void windowClosing(java.awt.event.WindowEvent e) {
                    try { con.close() ; } catch ( Exception e1) {};
                    try {  parent.pomrefresh() ; }  catch ( Exception e1) {};
             }
      });

      setSize(550, 500);
      Fun.center(this);
      // These patterns have no grouping separator, so getText yields plain digits (for example
      // 1234 shows as "1234"). The SQL binds that text as the key.
      DecimalFormat  f_sifpart         = new DecimalFormat("#####0");
      DecimalFormat  f_sifvoz          = new DecimalFormat("#####0");
      DecimalFormat  f_godina          = new DecimalFormat("###0");
      DecimalFormat  f_mjesec          = new DecimalFormat("#####0");
      DecimalFormat  f_km              = new DecimalFormat("#######0");

      // Each '*' in the mask accepts any character, so the text fields hold up to 50 characters. A
      // ParseException here is ignored.
      MaskFormatter f_naziv = null;
      try {
         f_naziv = new MaskFormatter("**************************************************");
      } catch (java.text.ParseException e1) {};

      w_sifvoz          = new JFormattedTextField(f_sifvoz);
      w_sifpart         = new JFormattedTextField(f_sifpart);
      w_sasija          = new JFormattedTextField(f_naziv);
      w_reg             = new JFormattedTextField(f_naziv);
      w_marka           = new JFormattedTextField(f_naziv);
      w_serija          = new JFormattedTextField(f_naziv);
      w_tip             = new JFormattedTextField(f_naziv);
      w_modelmot        = new JFormattedTextField(f_naziv);
      w_modelsas        = new JFormattedTextField(f_naziv);
      w_boja            = new JFormattedTextField(f_naziv);
      w_km              = new JFormattedTextField(f_km);
      w_godpro          = new JFormattedTextField(f_godina);
      w_mjepro          = new JFormattedTextField(f_mjesec);
      w_drzava          = new JFormattedTextField(f_naziv);
      // Starts at the current date. This is what stays visible when the loaded row's date cannot
      // be parsed.
      w_datreg          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
w_datreg.setValue(new java.util.Date()) ;

      Csifpart         = new Tpartner_Combo(w_sifpart,   15,p_poduzece);

      // Starting values, so getText returns "0" or an empty string before the row is loaded.
      w_sifvoz.        setValue(new Integer(0));
      w_sifpart.       setValue(new Integer(0));
      w_sasija.        setValue(new String  (""));
      w_reg.           setValue(new String  (""));
      w_marka.         setValue(new String  (""));
      w_serija.        setValue(new String  (""));
      w_tip.           setValue(new String  (""));
      w_modelmot.      setValue(new String  (""));
      w_modelsas.      setValue(new String  (""));
      w_boja.          setValue(new String  (""));
      w_km.            setValue(new Integer  (0));
      w_godpro.        setValue(new Integer  (0));
      w_mjepro.        setValue(new Integer  (0));
      w_drzava.        setValue(new String  (""));

      // Label texts pass through Fun.Convert before display. The tooltips below reuse the same
      // texts.
      JLabel l_sifvoz          = new JLabel(Fun.Convert("Šifra vozila "));
      JLabel l_sifpart         = new JLabel(Fun.Convert("Šifra vlasnika "));
      JLabel l_sasija          = new JLabel(Fun.Convert("Broj Šasije "));
      JLabel l_reg             = new JLabel(Fun.Convert("Registracija "));
      JLabel l_marka           = new JLabel(Fun.Convert("Marka "));
      JLabel l_serija          = new JLabel(Fun.Convert("KW/KS"));
      JLabel l_tip             = new JLabel(Fun.Convert("Tip vozila "));
      JLabel l_modelmot        = new JLabel(Fun.Convert("Model motora "));
      JLabel l_modelsas        = new JLabel(Fun.Convert("Model šasije "));
      JLabel l_boja            = new JLabel(Fun.Convert("Tip motora"));
      JLabel l_km              = new JLabel(Fun.Convert("Kilometara "));
      JLabel l_godpro          = new JLabel(Fun.Convert("Godina proizvodnje "));
      JLabel l_mjepro          = new JLabel(Fun.Convert("Mjesec proizvodnje "));
      JLabel l_drzava          = new JLabel(Fun.Convert("Država "));
      JLabel l_datreg          = new JLabel(Fun.Convert("Datum registracije "));

      l_sifvoz          .setLabelFor(w_sifvoz);
      l_sifpart         .setLabelFor(w_sifpart);
      l_sasija          .setLabelFor(w_sasija);
      l_reg             .setLabelFor(w_reg);
      l_marka           .setLabelFor(w_marka);
      l_serija          .setLabelFor(w_serija);
      l_tip             .setLabelFor(w_tip);
      l_modelmot        .setLabelFor(w_modelmot);
      l_modelsas        .setLabelFor(w_modelsas);
      l_boja            .setLabelFor(w_boja);
      l_km              .setLabelFor(w_km);
      l_godpro          .setLabelFor(w_godpro);
      l_mjepro          .setLabelFor(w_mjepro);
      l_drzava          .setLabelFor(w_drzava);

      w_sifvoz          .setToolTipText(Fun.Convert("Šifra vozila "));
      w_sifpart         .setToolTipText(Fun.Convert("Šifra vlasnika "));
      w_sasija          .setToolTipText(Fun.Convert("Broj Šasije "));
      w_reg             .setToolTipText(Fun.Convert("Registracija "));
      w_marka           .setToolTipText(Fun.Convert("Marka "));
      w_serija          .setToolTipText(Fun.Convert("KW/KS"));
      w_tip             .setToolTipText(Fun.Convert("Tip vozila "));
      w_modelmot        .setToolTipText(Fun.Convert("Model motora "));
      w_modelsas        .setToolTipText(Fun.Convert("Model šasije "));
      w_boja            .setToolTipText(Fun.Convert("Tip motora - dizel, benzin, elektro ... "));
      w_km              .setToolTipText(Fun.Convert("Kilometara "));
      w_godpro          .setToolTipText(Fun.Convert("Godina proizvodnje "));
      w_mjepro          .setToolTipText(Fun.Convert("Mjesec proizvodnje "));
      w_drzava          .setToolTipText(Fun.Convert("Država "));

      // Preferred widths in character columns. Codes get 5 columns, year 3, month 2 and the text
      // fields 20.
      w_sifvoz          .setColumns(5);
      w_sifpart         .setColumns(5);
      w_sasija          .setColumns(20);
      w_reg             .setColumns(20);
      w_marka           .setColumns(20);
      w_serija          .setColumns(20);
      w_tip             .setColumns(20);
      w_modelmot        .setColumns(20);
      w_modelsas        .setColumns(20);
      w_boja            .setColumns(20);
      w_km              .setColumns(20);
      w_godpro          .setColumns(3);
      w_mjepro          .setColumns(2);
      w_drzava          .setColumns(20);

    // The registration date is read from the result set as text in yyyy-MM-dd form, parsed with
    // this pattern, and then shown by w_datreg in dateFormat.
    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                     // p_sifra becomes the field value, so the query below binds its formatted
                     // text (for example "42").
                     w_sifvoz.setValue(new Integer(Integer.parseInt(p_sifra)));

      poruka            = new JLabel( " ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());

    try {
       // Looks up the row by company and vehicle code. At most one result row is read.
       String  sql           = "select         t1.poduzece  ,        t1.sifvoz    ,        t1.sifpart   ,        t1.sasija    ,        t1.reg       ,        t1.marka     ,        t1.serija    ,        t1.tip       ,        t1.modelmot  ,        t1.modelsas  ,        t1.boja      ,        t1.km        ,        t1.godpro    ,        t1.mjepro    ,        t1.drzava    ,       t1.datreg      from tvozilo t1 where      t1.poduzece = ? and t1.sifvoz   = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       stmt_read.setString(2, w_sifvoz.getText());
       ResultSet rs          = stmt_read.executeQuery();

       // When a row is found, every column is copied into its field. Only reg goes through
       // Fun.myGetString. The other text columns are wrapped in new String, which throws on a SQL
       // NULL, and that exception lands in the outer catch and leaves the remaining fields unset.
       if (rs.next()) {

       w_sifpart         .setValue(new Integer(rs.getInt("sifpart")));
       w_sasija          .setValue(new String  (rs.getString("sasija")));
       w_reg             .setValue(new String  (Fun.myGetString(rs, "reg")));
       w_marka           .setValue(new String  (rs.getString("marka")));
       w_serija          .setValue(new String  (rs.getString("serija")));
       w_tip             .setValue(new String  (rs.getString("tip")));
       w_modelmot        .setValue(new String  (rs.getString("modelmot")));
       w_modelsas        .setValue(new String  (rs.getString("modelsas")));
       w_boja            .setValue(new String  (rs.getString("boja")));
       w_km              .setValue(new Integer  (rs.getInt("km")));
       w_godpro          .setValue(new Integer  (rs.getInt("godpro")));
       w_mjepro          .setValue(new Integer  (rs.getInt("mjepro")));
       w_drzava          .setValue(new String  (rs.getString("drzava")));
       // If datreg is null or not in yyyy-MM-dd form, the field is replaced by a new empty one
       // with the display pattern. That replacement is the instance that protect_all locks and the
       // panel adds later.
       try {
       w_datreg          .setValue(datpom.parse(rs.getString("datreg")));
         } catch (Exception sqlf) {    w_datreg    = new JFormattedTextField(new SimpleDateFormat(dateFormat));  }

       // Every field is made read-only, so the form only displays the record and the sole action
       // on it is the delete done by OK.
       w_sifvoz.setEditable(false);
       w_sifpart.requestFocusInWindow(); 
       protect_all();

       } else {

       // No matching row: the error sound plays and a red message appears, and the fields are
       // still locked. Pressing OK afterwards reaches ins_data, which reports that no row was
       // deleted.
       Fun.ErrSound();
       poruka.setForeground(Color.red) ;
       poruka.setText("Šifra vozila ne postoji!");

       protect_all();

       }       

        } catch (Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }


 // Moves focus away from the code field. The focus listener below keeps redirecting any focus the
 // code field gains to the owner field.
 w_sifpart.requestFocusInWindow(); 

 w_sifvoz.addFocusListener(new FocusAdapter() { public void focusGained(FocusEvent e) { w_sifpart.requestFocusInWindow(); }
 });


      JPanel textControlsPane = new JPanel(); 

      // Mnemonics give Alt+O, Alt+C, Alt+I, Alt+H and, below, Alt+S.
      JButton         wok                  = new JButton("OK");
      JButton         wcancel              = new JButton(Fun.Convert("Clear"));
      JButton         wizlaz               = new JButton(Fun.Convert("Izlaz"));
      JButton         whelp                = new JButton(Fun.Convert("Pomo}"));

      wok                     . setMnemonic(KeyEvent.VK_O);
      wcancel                 . setMnemonic(KeyEvent.VK_C);
      wizlaz                  . setMnemonic(KeyEvent.VK_I);
      whelp                   . setMnemonic(KeyEvent.VK_H);

      JButton         wslijedeci           = new JButton(Fun.Convert("Sljedeći"));
      wslijedeci              . setMnemonic(KeyEvent.VK_S);

      // OK clears the message and validates. Only if validation passes does it run the delete with
      // auto-commit off, committing when ins_data returns true and otherwise throwing, so the
      // catch rolls back and shows the message in a dialog. Auto-commit is then restored and OK is
      // disabled after any validated attempt, successful or not. A failed validation leaves OK
      // enabled.
      wok.addActionListener(new java.awt.event.ActionListener()
                              { public void actionPerformed(ActionEvent e)
                                                       { poruka.setText(" ") ;
                                                         if ( ctrl_all() ) {
                                                            try { 
                                                                con.setAutoCommit(false);
                                                                if  ( ins_data() )   {
                                                                   con.commit(); } 
                                                                 else   { throw new Exception(" Greska kod dodavanja  !!");                   
                                                                        }
                                                            } 
                                                                catch (Exception sqle)  {
                                                                // Rollback, restoring auto-commit and the dialog
                                                                // share one try, so if the rollback throws, the
                                                                // dialog is skipped. The second setAutoCommit below
                                                                // runs in every case.
                                                                try { con.rollback() ;
                                                                      con.setAutoCommit(true);
                                                                      System.out.println("rollback");
                                                                      Fun.ErrDialog(null, sqle.getLocalizedMessage());} catch(Exception e2){};}
                                                                try { con.setAutoCommit(true) ; } catch(Exception e2){};  wok.setEnabled(false); }
                                                       }
                                                       });

      // Resets the field values only and leaves them read-only. The code field becomes 0, so a
      // later OK targets vehicle code 0.
      wcancel.addActionListener(new java.awt.event.ActionListener()
                                        {   public void actionPerformed(ActionEvent e)
                                                {   clear_data();  } }
                               );

      // Runs later on the event thread, hides the frame and then sends WINDOW_CLOSING, so the
      // window listener closes the connection and refreshes the parent just as the title-bar close
      // does.
      wizlaz.addActionListener(new java.awt.event.ActionListener()
                               {   public void actionPerformed(ActionEvent e)
                                        { SwingUtilities.invokeLater(new Runnable() {
                                               public void run() {
                                                      frame.setVisible(false);
                                                      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); 
                                                }});}
                                }  );

      // Passes the PDF path to Fun.run as a one-element array. Errors are only printed.
      whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed (ActionEvent evt) {
                                  String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
                                  try { Fun.run(ppp);} catch (Exception e) { e.printStackTrace (); }
                                                      }
                                                                     });

      wslijedeci.addActionListener(new java.awt.event.ActionListener()
                               {   public void actionPerformed(ActionEvent e)
                                               {   donesi_slijedeci();  }     }
                               );

      // GridLayout with the default single cell stretches the status label across the whole panel
      // width.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Each string places one named component relative to the form or another component. The
      // names must match the keys given to add below. Most input fields align to w_mjepro.left,
      // and that field sits 20 pixels right of the month label, so the month label's width sets
      // the input column. The buttons form a row along the bottom, with Clear ending 50 pixels
      // left of centre.
      String constraints[] = {
            "l_sifvoz.top=form.top+20",
            "l_sifvoz.left=form.left+50",


            "w_sifvoz.top=l_sifvoz.top",
            "w_sifvoz.left=w_mjepro.left",

            "l_sifpart.top=l_sifvoz.bottom+10",
            "l_sifpart.left=form.left+50",


            "w_sifpart.top=l_sifpart.top",
            "w_sifpart.left=w_mjepro.left",

            "Csifpart.top=l_sifpart.top",
            "Csifpart.left=w_sifpart.right+20",

            "l_sasija.top=l_sifpart.bottom+10",
            "l_sasija.left=form.left+50",


            "w_sasija.top=l_sasija.top",
            "w_sasija.left=w_mjepro.left",

            "l_reg.top=l_sasija.bottom+10",
            "l_reg.left=form.left+50",


            "w_reg.top=l_reg.top",
            "w_reg.left=w_mjepro.left",

            "l_marka.top=l_reg.bottom+10",
            "l_marka.left=form.left+50",


            "w_marka.top=l_marka.top",
            "w_marka.left=w_mjepro.left",

            "l_serija.top=l_marka.bottom+10",
            "l_serija.left=form.left+50",


            "w_serija.top=l_serija.top",
            "w_serija.left=w_mjepro.left",

            "l_tip.top=l_serija.bottom+10",
            "l_tip.left=form.left+50",


            "w_tip.top=l_tip.top",
            "w_tip.left=w_mjepro.left",

            "l_modelmot.top=l_tip.bottom+10",
            "l_modelmot.left=form.left+50",


            "w_modelmot.top=l_modelmot.top",
            "w_modelmot.left=w_mjepro.left",

            "l_modelsas.top=l_modelmot.bottom+10",
            "l_modelsas.left=form.left+50",


            "w_modelsas.top=l_modelsas.top",
            "w_modelsas.left=w_mjepro.left",

            "l_boja.top=l_modelsas.bottom+10",
            "l_boja.left=form.left+50",


            "w_boja.top=l_boja.top",
            "w_boja.left=w_mjepro.left",

            "l_km.top=l_boja.bottom+10",
            "l_km.left=form.left+50",


            "w_km.top=l_km.top",
            "w_km.left=w_mjepro.left",

            "l_godpro.top=l_km.bottom+10",
            "l_godpro.left=form.left+50",


            "w_godpro.top=l_godpro.top",
            "w_godpro.left=w_mjepro.left",

            "l_mjepro.top=l_godpro.bottom+10",
            "l_mjepro.left=form.left+50",


            "w_mjepro.top=l_mjepro.top",
            "w_mjepro.left=l_mjepro.right+20",

            "l_drzava.top=l_mjepro.bottom+10",
            "l_drzava.left=form.left+50",


            "w_drzava.top=l_drzava.top",
            "w_drzava.left=w_mjepro.left",

            "l_datreg.top=l_drzava.bottom+10",
            "l_datreg.left=form.left+50",


            "w_datreg.top=l_datreg.top",
            "w_datreg.left=w_mjepro.left",



            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter-2",

            "wok.bottom=form.bottom-8",
            "wok.right=wcancel.left-4",

            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.right=form.hcenter-50",

            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top",
            "wizlaz.left=wcancel.right+4",

            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right+4",

            "wslijedeci.bottom=wok.bottom",
            "wslijedeci.top=wok.top",
            "wslijedeci.left=whelp.right+4",

    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
	    textControlsPane . setLayout(mfm);
	    textControlsPane . setPreferredSize(new Dimension(300, 300));

      // Each key here is the name used in the constraint strings, so renaming a component means
      // changing both places.
      textControlsPane . add("l_sifvoz",              l_sifvoz);
      textControlsPane . add("w_sifvoz",              w_sifvoz);
      textControlsPane . add("l_sifpart",             l_sifpart);
      textControlsPane . add("w_sifpart",             w_sifpart);
      textControlsPane . add("Csifpart",              Csifpart);
      textControlsPane . add("l_sasija",              l_sasija);
      textControlsPane . add("w_sasija",              w_sasija);
      textControlsPane . add("l_reg",                 l_reg);
      textControlsPane . add("w_reg",                 w_reg);
      textControlsPane . add("l_marka",               l_marka);
      textControlsPane . add("w_marka",               w_marka);
      textControlsPane . add("l_serija",              l_serija);
      textControlsPane . add("w_serija",              w_serija);
      textControlsPane . add("l_tip",                 l_tip);
      textControlsPane . add("w_tip",                 w_tip);
      textControlsPane . add("l_modelmot",            l_modelmot);
      textControlsPane . add("w_modelmot",            w_modelmot);
      textControlsPane . add("l_modelsas",            l_modelsas);
      textControlsPane . add("w_modelsas",            w_modelsas);
      textControlsPane . add("l_boja",                l_boja);
      textControlsPane . add("w_boja",                w_boja);
      textControlsPane . add("l_km",                  l_km);
      textControlsPane . add("w_km",                  w_km);
      textControlsPane . add("l_godpro",              l_godpro);
      textControlsPane . add("w_godpro",              w_godpro);
      textControlsPane . add("l_mjepro",              l_mjepro);
      textControlsPane . add("w_mjepro",              w_mjepro);
      textControlsPane . add("l_drzava",              l_drzava);
      textControlsPane . add("w_drzava",              w_drzava);
      textControlsPane . add("l_datreg",              l_datreg);
      textControlsPane . add("w_datreg",              w_datreg);


         textControlsPane .       add("por",               por);
         textControlsPane .       add("wcancel",           wcancel);
         textControlsPane .       add("wizlaz",            wizlaz);
         textControlsPane .       add("whelp",             whelp);
         textControlsPane .       add("wok",               wok);
         textControlsPane .       add("wslijedeci",        wslijedeci);
         setContentPane(textControlsPane);
   }

  /**
   * Restores the same values the constructor sets before loading. The date field is left unchanged
   * and the method always returns true.
   */
  private boolean clear_data() {

      w_sifvoz.        setValue(new Integer(0));
      w_sifpart.       setValue(new Integer(0));
      w_sasija.        setValue(new String  (""));
      w_reg.           setValue(new String  (""));
      w_marka.         setValue(new String  (""));
      w_serija.        setValue(new String  (""));
      w_tip.           setValue(new String  (""));
      w_modelmot.      setValue(new String  (""));
      w_modelsas.      setValue(new String  (""));
      w_boja.          setValue(new String  (""));
      w_km.            setValue(new Integer  (0));
      w_godpro.        setValue(new Integer  (0));
      w_mjepro.        setValue(new Integer  (0));
      w_drzava.        setValue(new String  (""));

      w_sifvoz.requestFocusInWindow(); 
      return true;

    }

  /**
   * Locks every input field, including the date field. The partner combo is not touched. Always
   * returns true.
   */
  private boolean protect_all() {

      w_sifvoz.setEditable(false);
      w_sifpart.setEditable(false);
      w_sasija.setEditable(false);
      w_reg.setEditable(false);
      w_marka.setEditable(false);
      w_serija.setEditable(false);
      w_tip.setEditable(false);
      w_modelmot.setEditable(false);
      w_modelsas.setEditable(false);
      w_boja.setEditable(false);
      w_km.setEditable(false);
      w_godpro.setEditable(false);
      w_mjepro.setEditable(false);
      w_drzava.setEditable(false);
      w_datreg.setEditable(false);

      return true;

    }


  /**
   * Proposes the next vehicle code from counter row 102 of table tbroj for this company and year.
   * For example, a stored value of "57" puts 58 in the code field. When no such row exists, a
   * message appears instead. Non-numeric counter text or a SQL error is only printed.
   */
  private void donesi_slijedeci() {

   try {
       String  sql           = "select * from tbroj where      "+
                                          "poduzece  = ?"+
                                          " and   godina  = ?"+
                                          " and   sifdok  = 102"  ;
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       stmt_read.setString(2, p_godina);
       ResultSet rs          = stmt_read.executeQuery();
       int ppp = 0 ;

       // the fifth column of tbroj holds the last issued vehicle number
       if (rs.next()) {  ppp=Integer.parseInt(rs.getString(5)) ;   
                         ppp++;
                         w_sifvoz.setValue(new Integer(ppp));
                         w_sifpart.requestFocus() ; }
            else     {  w_sifvoz.requestFocus() ; 
                        poruka.setText(Fun.Convert("Nije prijavljen brojač vozila 102 !!! "));
                     } 
     stmt_read.close() ;
        } catch (Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
 }

  /**
   * Runs the checks in a fixed order: registration present, chassis unique, registration unique,
   * owner exists. The first failure stops the chain and leaves its message in poruka.
   */
  private boolean ctrl_all()
  {

    // A registration that is empty after trimming is rejected before any query runs.
    if ( w_reg.getText().trim().length() == 0) {
                                                  w_reg.requestFocus() ;
                                                  poruka.setText(Fun.Convert("Unos registracije je obavezan !!! "));
                                                  return false; }
    if ( !ctrl_sasija())                         return false;
    if ( !ctrl_reg())                            return false;
    if ( !ctrl_sifpart())                        return false;

  return true;
  }

   /**
    * Passes when no row in the company has this chassis number, or when the first such row belongs
    * to the vehicle being shown. The codes are compared as trimmed text, so "42" matches "42". Any
    * SQL error counts as a failure.
    */
   private boolean ctrl_sasija()  {

     try {
         String  sql           = " select * from tvozilo  where "+
                                 "poduzece  = ? "+
                                 " and   sasija  = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece);
         stmt_read.setString(2, w_sasija.getText().trim());
         ResultSet rs          = stmt_read.executeQuery();

         if (rs.next()) {
                           String pom = "";
                           pom = rs.getString("sifvoz");
                           // Only the first matching row is examined. The early return true leaves
                           // this result set and statement open.
                           if (pom.trim().compareTo(w_sifvoz.getText().trim()) == 0 ) { return true; } else {
                           w_sasija.requestFocus() ;
                           poruka.setForeground(Color.red) ;
                           poruka.setText(Fun.Convert("Brioj šasije već postoji na vozilu "+rs.getString("sifvoz")));
                           rs.close(); stmt_read.close() ;
                           return false;  }  }
         rs.close(); stmt_read.close() ;
     } catch (Exception sqle)
       {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false ;
       }
    return true;
  }

   /**
    * Same rule as ctrl_sasija, applied to the registration. Passes when no other vehicle's first
    * matching row carries this registration, and any exception gives false.
    */
   private boolean ctrl_reg()  {

     try {
            String  sql           = " select * from tvozilo  where "+
                                        "poduzece  = ? "+
                                        " and   reg  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_reg.getText().trim());
            ResultSet rs          = stmt_read.executeQuery();

       if (rs.next()) {
          String pom = "";
          pom = rs.getString("sifvoz");
             if (pom.trim().compareTo(w_sifvoz.getText().trim()) == 0 ) { return true; } else {
               // On a clash, focus goes to the chassis field and the red message names the vehicle
               // that already has this registration.
               w_sasija.requestFocus() ;
               poruka.setForeground(Color.red) ;
               poruka.setText(Fun.Convert("Registracija već postoji na vozilu "+rs.getString("sifvoz")));
               rs.close(); stmt_read.close() ;
	             return false;  } }
       rs.close(); stmt_read.close() ;
        } catch (Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false ;
        }
   return true;
  }

  /**
   * Accepts when the owner code is 0 or when a partner with that code exists in the company. The
   * parseInt runs before the try, so non-numeric text throws out of this method and out of
   * ctrl_all.
   */
  private boolean ctrl_sifpart() {

   int i=0;
   i = Integer.parseInt(w_sifpart.getText().trim());
   // owner 0 means the vehicle has no owner
   if ( i == 0 ) return true;


   try {
       String  sql           = " select * from tpartner  where "+
                               "poduzece  = ? "+
                               " and   sifpart  = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       stmt_read.setString(2, w_sifpart.getText().trim());
       ResultSet rs          = stmt_read.executeQuery();

       if (!rs.next()) {
                         w_sifpart.requestFocus() ;
                         poruka.setForeground(Color.red) ;
                         poruka.setText(Fun.Convert("Vlasnik ne postoji "));
                         rs.close(); stmt_read.close() ;
                         return false;  }
       rs.close(); stmt_read.close() ;
       return true;

   } catch (Exception sqle)
       {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false ;
         }
  } 

  /**
   * Deletes the vehicle with this company and code. The method returns false when no row
   * matched. Commit and rollback are left to the caller.
   */
  private boolean ins_data() {

   try {

       // Binds the code field's text, as the constructor's lookup does, so it removes the row that
       // was displayed unless Next or Clear has changed the code since.
       PreparedStatement stmt = con.prepareStatement("delete from  tvozilo  where      "        +
                                                             "poduzece = ?"+
                                                             " and sifvoz   = ?");
                               stmt.setString(1, p_poduzece);
                               stmt.setString(2, w_sifvoz.getText());
                               // The colour is preset to success green and switches to red only
                               // when no row was removed.
                               poruka.setForeground(Color.green.darker());
                               if ( stmt.executeUpdate() == 0 ) {
                               stmt.close();
                               poruka.setForeground(Color.red);
                               poruka.setText("Šifra vozila ne postoji!");
                               return false;
                               }
                               stmt.close();
         // This message is set before the caller commits.
         poruka.setText("Podaci brisani");
         w_sifvoz.requestFocus();
	      return true;

   } catch (Exception sqle)
       {
              // An exception also returns false, which makes the OK handler roll back and show its
              // dialog.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false ;
         }
  }

       /**
        * Its parameters differ from the standard entry point, so the JVM cannot start here.
        * Callers pass the eight-element argument array and the parent, and get the frame shown.
        */
       public static void main(String[] args, Mp49p01 prnt) {

          Mp49p01_3  frm = new Mp49p01_3(args, prnt);
          frm.setVisible(true) ; 
    }
}
