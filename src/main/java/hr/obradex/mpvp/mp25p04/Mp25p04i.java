/*
 * A Swing form that takes an issue-document number, a store code, a traffic-type code and a 0/1
 * sign flag, checks them against database tables, and on success passes them in an 18-slot string
 * array to Mp25p04i_6.main. The constructor and main_1 each load settings from IniXml.opcije and
 * open a JDBC connection into con. The constructor then runs read_chk and builds the form. The Ok
 * listener calls ctrl_all, which may point con at a remote database taken from a tkase row and
 * keeps the previous connection in con2. The next ctrl_all call switches back to that connection.
 */
package hr.obradex.mpvp.mp25p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class implements ActionListener with an empty handler; each button gets its own anonymous
 * listener instead.
 */
public class Mp25p04i
extends MyJFrame
implements ActionListener
{

/**
 * Settings read from IniXml.opcije, each defaulting to "N/A" when the key is absent; ctrl_all
 * overwrites dbUrl, dbUser and dbPassword in the remote case, and they keep those values
 * afterwards.
 */
public String
      w_prghelp            = "Mp25p04i",
      helpDirectory        = "",
      databaseDirectory    = "",
      sNameOfPdf           = "",
      acrobatpath          = "",
      pdfDirectory         = "",
      dbDriver             = "",
      dbUrl                = "",
      dbUser               = "",
      dbPassword           = "";

/**
 * con is the connection every query uses; con1 is opened to a tkase path in ctrl_all; con2 holds
 * the connection con had before it was switched to con1.
 */
public    Connection      con, con1, con2;

/**
 * Used only to build sNameOfPdf in main_1.
 */
public String naziv_cjenika        = "Porezne_stope";
public JFrame frame;

/**
 * Copied from args[0] to args[6]; p_poduzece, p_godina and p_trgovina must hold integers because
 * queries and checks parse them.
 */
public String
   p_poduzece              = "0",
   p_nivo                  = "0",
   p_skladiste             = "0",
   p_trgovina              = "0",
   p_godina                = "0",
   p_status                = "0",
   p_operater              = "";
public String   w_filter          = "";

protected
JLabel
       poruka;

public String
         werrmsg      = "";

/**
 * Each field starts at Integer 0, and ctrl_all treats 0 in the number, store and traffic fields as
 * not entered.
 */
public JFormattedTextField
         w_bropriod,
         w_predznak,
         w_siftrg,
         w_sifpromod;

public Tskladis_Combo
       Csiftrg       ;

public Tvrprom_Combo
       Csifpromod    ;





/**
 * w_skracena comes from read_chk and stays 0 unless tchk has a fourth row; w_REMOTE is set by
 * ctrl_all and falls back to 0 on any lookup error.
 */
public int w_skracena = 0, w_REMOTE = 0 ;

public void actionPerformed(ActionEvent e) {}


//==============================================
public Mp25p04i(String[] args)
//==============================================
{
super.setTitle("Prihvat primke iz izdatnice");

   // args needs at least seven elements, or this throws ArrayIndexOutOfBoundsException before the
   // form exists.
   p_poduzece   = args[0];
   p_nivo       = args[1];
   p_skladiste  = args[2];
   p_trgovina   = args[3];
   p_godina     = args[4];
   p_status     = args[5];
   p_operater   = args[6];



try {

   // An initialisation failure is only printed, so the lookups below then return the "N/A"
   // defaults.
   IniXml.IniXml();
   }
catch(Exception ep) { ep.printStackTrace(); }

helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");

dbDriver              = IniXml.opcije.get("dbDriver","N/A");
dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
dbUser                = IniXml.opcije.get("dbUser","N/A");
dbPassword            = IniXml.opcije.get("dbPassword","N/A");


 try {

     String databaseDriverName = dbDriver;
     // If loading the driver or connecting fails, the error is only printed and con stays null;
     // read_chk then fails inside its own try and leaves w_skracena at 0.
     Class.forName(databaseDriverName).newInstance();

     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

 }
 catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }


  // Must come after the connection is opened, because read_chk queries con.
  read_chk();

  // The patterns have no grouping separator, so getText yields plain digits that the later
  // Integer.parseInt calls accept.
  DecimalFormat f_bropri    = new DecimalFormat("#####0");
  DecimalFormat f_sifra     = new DecimalFormat("###0");
  DecimalFormat f_predznak  = new DecimalFormat("0");

  w_bropriod                = new JFormattedTextField(f_bropri);
  w_predznak                = new JFormattedTextField(f_predznak);
  w_siftrg                  = new JFormattedTextField(f_sifra);


  w_siftrg.setValue(new Integer(0));
  w_bropriod.setValue(new Integer(0));
  w_predznak.setValue(new Integer(0));

  JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti izdatnicu " ));
  JLabel l_predznak      = new JLabel(Fun.Convert("Količinu množiti s -1 "));
  JLabel l_siftrg = new JLabel(Fun.Convert("[ifra skladišta"));

  w_bropriodLabel.setLabelFor(w_bropriod);
  l_predznak.setLabelFor(w_predznak);
  l_siftrg.setLabelFor(w_siftrg);

      w_bropriod.setToolTipText
    ( Fun.Convert("Primka koju prihva?amo")
    );

      w_predznak.setToolTipText
    ( Fun.Convert("Koli?inu množiti s -1 ( 0-ne 1 -da)")
    );

      w_siftrg.setToolTipText
    ( Fun.Convert("[ifra trgovine iz koje dolazi primka")
    );


     // Integer.parseInt(p_poduzece) here throws NumberFormatException if the company argument is
     // not numeric, which aborts construction.
     Csiftrg = new Tskladis_Combo(w_siftrg,15, Integer.parseInt(p_poduzece));
     Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

     w_bropriod.setColumns(5);
     w_predznak.setColumns(1);
     w_siftrg.setColumns(4);




  DecimalFormat f_sifprom   = new DecimalFormat("###0");


  w_sifpromod               = new JFormattedTextField(f_sifprom);
  w_sifpromod.setValue(new Integer(0));

  Csifpromod = new Tvrprom_Combo(w_sifpromod,15, p_poduzece);

  JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa " ));

  w_sifpromod.setToolTipText
     ( Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));

  w_sifpromod.setColumns(3);



  // The run of spaces gives the message label some width before any text is set.
  poruka  = new JLabel("                                      ");

  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a copy,
  // so changing gridx and gridy between calls only affects the next component.
  GridBagConstraints c = new GridBagConstraints();

    // These insets and the WEST anchor stay in force for every cell up to the message row.
    c.insets.left = 5;
    c.insets.top  = 5;

  textControlsPane.setLayout(gridbag);

  c.anchor=GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;

  c.weightx = 0.0; c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_bropriodLabel, c);
  textControlsPane.add(w_bropriodLabel);


  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_bropriod, c);
  textControlsPane.add(w_bropriod);


  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(l_siftrg, c);
  textControlsPane.add(l_siftrg);


  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_siftrg, c);
  textControlsPane.add(w_siftrg);


  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(Csiftrg, c);
  textControlsPane.add(Csiftrg);



  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_sifpromodLabel, c);
  textControlsPane.add(w_sifpromodLabel);

  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_sifpromod, c);
  textControlsPane.add(w_sifpromod);


  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(Csifpromod, c);
  textControlsPane.add(Csifpromod);


  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(l_predznak, c);
  textControlsPane.add(l_predznak);

  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth=1;
  c.gridheight=1;
  gridbag.setConstraints(w_predznak, c);
  textControlsPane.add(w_predznak);




  // The message label spans the rest of row 5 and is centred under the label, field and combo
  // columns.
  c.gridwidth=c.REMAINDER;    //end row
  c.anchor=c.CENTER;
  c.gridx = 0;
  c.gridy = 5;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);


  textControlsPane.setBorder(
     BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));


  JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);


  JPanel  p       = new JPanel();
  JButton wok     = new JButton("Ok");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp   = new JButton(Fun.Convert("Pomo}"));

          wok.setMnemonic('O');
      wcancel.setMnemonic('O');
        whelp.setMnemonic('H');


    wok.addActionListener(
    new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            w_filter = ""  ;

            // Only slots 0 to 10 are filled below; slots 11 to 17 stay empty strings.
            String[] par = {"","","","","","","","","","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Mp25p04_1";

       try
       {
            // Overwrites the "Mp25p04_1" set just above, so the called program receives the
            // operator in slot 6.
            par[6] = p_operater;

            par[7] = w_bropriod.getText()      ;
            par[8] = w_siftrg.getText()        ;
            // Only these two values are trimmed; slots 7 and 8 pass the field text as it is.
            par[9] = w_predznak.getText().trim()    ;
            par[10]= w_sifpromod.getText().trim()   ;


            // When ctrl_all returns false, its message is already shown and the button stays
            // enabled for another attempt.
            if (ctrl_all()) {

         // After validation, con is replaced with IniXml.getConnection(); if ctrl_all switched to
         // a remote connection, con2 still holds the earlier one and the next ctrl_all call puts
         // it back into con.
         con  = IniXml.getConnection();


               // Disabling Ok before the hand-off stops a second click from starting the process
               // again; nothing in this class enables it again.
               wok.setEnabled(false);
               Integer.parseInt( w_siftrg.getText().trim() );

                  Mp25p04i_6.main(par);
            }
       }
       catch (Exception ep) { ep.printStackTrace();  }
       }
     });


    wcancel.addActionListener(
    new ActionListener()
    {
       public void actionPerformed(ActionEvent e)
       {

       }
     });



     whelp.addActionListener(
     new ActionListener()
     {
         public void actionPerformed(ActionEvent event)
         {
    // The help file is helpDirectory + "/Mp25p04i.pdf"; with the setting missing this becomes
    // "N/A/Mp25p04i.pdf".
    String
    directoryfilename  = helpDirectory + "/" + w_prghelp + ".pdf";

    String[] ppp = { directoryfilename };

   try {  Fun.run(ppp);
          }
       catch(Exception e)  { e.printStackTrace();}
         }
     });

  p.add(wok);
  p.add(whelp);

  // Setting the layout after the buttons were added still works, because BoxLayout positions the
  // children when the panel is laid out.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);

}


/**
 * The checks run in a fixed order, and the first failure focuses its field, shows a red message
 * and returns false. The parses outside the try blocks throw NumberFormatException on empty or
 * non-numeric text, and the Ok listener's catch receives it.
 */
private boolean ctrl_all() {

int pom = 0;
   // Starts each validation from the connection in use before an earlier remote switch; for
   // example, after a run that set con to con1, con becomes con2 again and con2 is cleared.
   if (con2 != null) { con = con2; con2 = null; }


   // Not trimmed, unlike the other fields, so surrounding spaces make this parse throw.
   pom = Integer.parseInt(w_bropriod.getText());
   if ( pom == 0 ) {
       w_bropriod.requestFocus(); poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos broja izdatnice je obavezan !!")); return false;
   }

   pom = Integer.parseInt(w_siftrg.getText().trim());
   if ( pom == 0 ) {
       w_siftrg.requestFocus(); poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos {ifre skladišta je obavezana !!")); return false;
   }



   pom = Integer.parseInt(w_sifpromod.getText().trim());
   if ( pom == 0 ) {
        w_sifpromod.requestFocus(); poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos {ifre prometa za primku je obavezan !!" ));   return false;
   }
      // Only values above 1 are rejected, so 0, 1 and negative numbers pass this check.
      pom = Integer.parseInt(w_predznak.getText());
      if ( pom > 1 ) {
         w_predznak.requestFocus(); poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Može samo 0-ne ili 1"+"-da !!" )); return false;
      }

    // Da li je REMOTE ili nije
    try {
     // The check key is "Mp25p04i." plus the trimmed store code, for example "Mp25p04i.12" for
     // store 12; a missing entry or non-numeric value leaves w_REMOTE at 0.
     w_REMOTE = Integer.parseInt(Fun.GetCheck(con,p_poduzece, "Mp25p04i."+w_siftrg.getText().trim(), "REMOTE").trim());
    }
    catch (Exception ep) { w_REMOTE = 0; }


    try
    {
      // In remote mode, the first tkase row for the company and store (lowest sifkasa) supplies
      // the database path, user name and password.
      if (w_REMOTE == 1)  {
      String sql1 =
      "select t1.poduzece   ,"+
      "        t1.siftrg     ,"+
      "        t1.sifkasa    ,"+
      "        t1.naziv_kase ,"+
      "        t1.path       ,"+
      "        t1.username   ,"+
      "        t1.pass        "+
      "         from tkase t1  "+
      "      where t1.poduzece = ?" +
      "        and t1.siftrg   = ? "+
      "order by sifkasa ";

      PreparedStatement  stmt_read = con.prepareStatement(sql1);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet   rs       = stmt_read.executeQuery();
      // With no matching tkase row, con is left unchanged and the document queries below run on
      // the local connection.
      if(rs.next()){

                  dbUrl            = Fun.myGetString(rs, "path").trim();
                  dbUser           = Fun.myGetString(rs, "username").trim();
                  dbPassword       = Fun.myGetString(rs, "pass").trim();

                  Fun.MyDebug("obrađujem kasu "+Fun.myGetInt(rs, "sifkasa") + " " +"("+p_trgovina+")"+" "+dbUrl);

         try {
             String databaseDriverName = dbDriver;
             Class.forName(databaseDriverName).newInstance();
             con1 = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch (Exception sqle) {  sqle.printStackTrace();
                                  Fun.MyDebug("Greska kod otvaranja baze veleprodaje "+dbUrl);
                  System.out.println(sqle.getMessage());

                  // The failed connection is logged through con, which is still the local
                  // connection; if logging also fails, the original error's message is printed.
                  try {
                  Fun.progLog(con,
                           p_poduzece,
                           p_nivo,
                           p_skladiste,
                           p_trgovina,
                           p_godina,
                           p_status,
                           p_operater,
                           w_prghelp,
                           System.getProperty( "user.name" )+"  GREŠKA KOD POKUŠAKA KONEKCIJE NA Veleprodaju "+dbUrl);
                   }
                  catch (Exception sqle1) {
                  System.out.println(sqle.getMessage()); }

         poruka.setText("GREŠKA ! --- NE MOGU SE POVEZATI SA SKLADIŠTEM !! ");
         return false;
         }
      // From here on the validation queries run against the remote connection opened from the
      // tkase row, and the original connection is kept in con2. If no tkase row matches, the
      // original connection stays in use.
      con2 = con;
      con = con1;
      }
      }



    // Existence check in tizdsta_vp by company, year from p_godina, store and document number;
    // only the first returned row is inspected.
    String sql = "select *"+
                 "        from tizdsta_vp t1" +
                 "    where "+
                 "        t1.poduzece = ?"   +
                 "   and   t1.godizd   = ?"    +
                 "   and   t1.sifskla  = ?"+
                 "   and   t1.brojizd  = ?";


   PreparedStatement  stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
   stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
   stmt_read.setInt(4, Integer.parseInt(w_bropriod.getText().trim()));
   ResultSet   rs       = stmt_read.executeQuery();

    if(!rs.next()) {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert
                      ("Izdatnice "+w_bropriod.getText()+
                         " ne postoji u skladištu "+w_siftrg.getText().trim()));
       return false;
    }


        // In local mode the document must belong to the caller: for example, p_trgovina "7" with
        // sifpart 9 shows the partner 9 message and returns false.
        if (w_REMOTE == 0)  {

            int pom_sifpart = Fun.myGetInt(rs, "sifpart");
            if (pom_sifpart != Integer.parseInt(p_trgovina.trim()) ) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert
            ("Ovo nije tvoja izdatnica !!!! ( pripada partneru "+pom_sifpart+" ) "));
            return false;
            }
         }


   stmt_read.close();
   rs.close();




  }
  catch(Exception sqle) {
  sqle.printStackTrace();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Desila se neka greška kod čitanja izdatnice iz skladišta "+w_siftrg.getText().trim()));
  return false;
  }




    String status;
    try
    {
    // Second check, against tizdgla_vp: the same key must have a row, and in local mode its
    // e_racun must be "1".
    String sql = "select e_racun"+
                 "        from tizdgla_vp t1" +
                 "    where "+
                 "        t1.poduzece = ?"   +
                 "   and   t1.godizd   = ?"    +
                 "   and   t1.sifskla  = ?"+
                 "   and   t1.brojizd  = ?";


   PreparedStatement  stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
   stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
   stmt_read.setInt(4, Integer.parseInt(w_bropriod.getText().trim()));
   ResultSet   rs       = stmt_read.executeQuery();

    if(!rs.next()) {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert
                      ("Izdatnice "+w_bropriod.getText()+
                         " ne postoji u skladištu "+w_siftrg.getText().trim()));
       return false;
    }


        if (w_REMOTE == 0)  {


        status = Fun.myGetString(rs, "e_racun");

        // The value is trimmed first, so "1 " passes, while "0" or "2" gives the not-yet-approved
        // message.
        if ( status.trim().compareTo("1") != 0 ) {

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert
               ("Još ti nije odobren prihvat dokumenta !!! "));

        return false;

        }


         }

   stmt_read.close();
   rs.close();



  }
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Desila se neka greška kod čitanja izdatnice iz skladišta "+w_siftrg.getText().trim()));
  return false;
  }
         // On success the message area is cleared with blank text.
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));

  return true;

}

//======================================
public void main_1(String[] args)
//======================================
{

      // Repeats the constructor's argument and settings loading on this instance, and also builds
      // sNameOfPdf by appending "Porezne_stope.pdf" straight onto pdfDirectory with no separator.
      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];

try {

   IniXml.IniXml();
    }
catch(Exception ep) { ep.printStackTrace(); }

helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");

dbDriver              = IniXml.opcije.get("dbDriver","N/A");
dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
dbUser                = IniXml.opcije.get("dbUser","N/A");
dbPassword            = IniXml.opcije.get("dbPassword","N/A");



sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";



 try {

     String databaseDriverName = dbDriver;
     Class.forName(databaseDriverName).newInstance();

     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

 }
 catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

        // The new frame runs the constructor again, which opens its own connection and reads tchk
        // itself.
        frame = new Mp25p04i(args);

         // The close handler closes con of the instance running main_1, not the connection opened
         // by the new frame.
         frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {

                try {  con.close();                       }
                catch (Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
             }
         });




        // Fixed 600 by 230 size, centred by Fun.center, then shown.
        frame.setSize(600, 230);
        Fun.center(frame);
        frame.setVisible(true);

}


  /**
   * Reads tchk rows for the company with program 'Mp25p01', sorted by the first three columns, and
   * takes column 5 of the fourth row into w_skracena. Fewer than four rows leave it at 0; errors
   * are printed and the method returns true in every case.
   */
  private boolean read_chk() {

  try {

    String sql  =
    "select * from tchk where  poduzece     = ?"+
    " and program  = 'Mp25p01' " +
    " order by 1,2,3 " ;

     PreparedStatement  stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
     ResultSet rs = stmt_read.executeQuery();

     // These three calls skip rows and ignore their results; once rows run out, the if below sees
     // false.
     rs.next();
      rs.next();
      rs.next();

     if (rs.next())  w_skracena = Integer.parseInt(rs.getString(5));

     rs.close();
     stmt_read.close();

     }
  catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

   return true;
  }


/**
 * Builds one instance, whose constructor connects and builds a form, then calls main_1 on it,
 * which creates and shows a second frame; the first instance is never made visible here.
 */
public static void
main(String[] args)
{
       Mp25p04i m = new Mp25p04i(args);
       m.main_1(args);
}
}
