/*
 * Shows a Swing window for editing the logo placement settings that the tlogo table holds for one
 * company (p_poduzece) and one oj value. The constructor does all the setup in order. It reads
 * options through IniXml, opens one JDBC connection, builds the formatted fields, fills them from
 * the matching tlogo row and places everything with XmFormLayout. Pressing Ok first checks through
 * ctrl_all that the oj exists in tpartner, then confirms the tlogo row still exists, and then lets
 * upd_tlogo write every field back. All handlers share the connection con and the field objects,
 * and the connection is closed when the window closes.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.vp03p01.Vp03p06;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp47p01_2 extends MyJFrame implements ActionListener   {

   /**
    * Base name of the help PDF; the help button appends ".pdf" to it and puts it under
    * helpDirectory.
    */
   public String      w_prghelp      = "Mp47p01_2" ; 

   /**
    * These option strings are filled from IniXml in the constructor; the field values here only
    * apply until then.
    */
   public String helpDirectory  = "" ; 
   public String databaseDirectory  = "" ; 
   public String        sNameOfPdf      = "" ;
   public String      acrobatpath     = "" ;
   public String      pdfDirectory    = "" ;
   public String      dbDriver        = "" ;
   public String      dbUrl           = "" ;
   public String      dbUser          = "" ;
   public String      dbPassword      = "" ;
   /**
    * The single connection used by the initial read, the Ok handler, ctrl_all and upd_tlogo. If
    * opening it fails it stays null, and each later query throws inside its own try block, which
    * prints the error instead of ending the program.
    */
   public Connection                  con                  ;
   public String      naziv_cjenika = "Porezne_stope";

   /**
    * Passed as the owner of the three FileDialogs opened by the logo and stamp buttons.
    */
   public Mp47p01_2               frame                        ;

   /**
    * Context values copied from the command-line arguments; p_poduzece is parsed as an int for
    * every query, so it must hold digits, and surrounding spaces are allowed.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";
   public String p_tipugo="";
   public String w_filter                 = "";

   /**
    * Status line under the form: red for errors, dark green after a successful update.
    */
   protected JLabel                 poruka                   ;
   protected JLabel                 poruka1                  ;
   public String                    werrmsg = ""			 ;

   /**
    * Rows of underscores used as horizontal separators between groups of fields; linija01 carries
    * the column header text instead.
    */
   protected JLabel    linija	;  
   protected JLabel    linija0	;  
   protected JLabel    linija01	;  
   protected JLabel    linija1	;  
   protected JLabel    linija2	;
   protected JLabel    linija3	; 
   protected JLabel    linija4	; 

   /**
    * Read-only field holding the oj key; it is set from args[7] and used with p_poduzece as the
    * key of every tlogo and tpartner query.
    */
   JFormattedTextField    w_oj; 
   /**
    * Each of these fields mirrors the tlogo column with the same name minus the w_ prefix.
    * Suffixes l, s, p and _a5 select one of the four layout columns on the form. Values are loaded
    * in the constructor and written back by upd_tlogo in its placeholder order.
    */
   JFormattedTextField    w_logoxl ;
   JFormattedTextField    w_logoyl ;
   JFormattedTextField    w_logoxs ;
   JFormattedTextField    w_logoys ;
   JFormattedTextField    w_logoposxl ;
   JFormattedTextField    w_logoposyl ;
   JFormattedTextField    w_logoposxs ;
   JFormattedTextField    w_logoposys ;
   JFormattedTextField    w_logoposxll ;
   JFormattedTextField    w_logoposyll ;
   JFormattedTextField    w_logoposxls ;
   JFormattedTextField    w_logoposyls ;
   JFormattedTextField    w_logoofsetl ;
   JFormattedTextField    w_logoofsets ;
   JFormattedTextField    w_filelong ;
   JFormattedTextField    w_fileshort ;
   JFormattedTextField    w_pomak_adr ;
   JFormattedTextField    w_logoxp ;
   JFormattedTextField    w_logoyp ;
   JFormattedTextField    w_logoposxp ;
   JFormattedTextField    w_logoposyp ;
   JFormattedTextField    w_logolposxp ;
   JFormattedTextField    w_logolposyp ;
   JFormattedTextField    w_logoofsetp ;
   JFormattedTextField    w_filepecat ;

   JFormattedTextField    w_logox_a5 ;
   JFormattedTextField    w_logoy_a5 ;
   JFormattedTextField    w_logoposx_a5 ;
   JFormattedTextField    w_logoposy_a5 ;
   JFormattedTextField    w_logolposx_a5 ;
   JFormattedTextField    w_logolposy_a5 ;
   JFormattedTextField    w_logoofset_a5 ;

   /**
    * Built from w_oj and p_poduzece and shown beside w_oj on the first form row.
    */
   public Tpartner_Combo    Csifpart                    ;

   /**
    * Expects at least seven arguments: indices 0 to 6 are copied without a check, so fewer throws
    * ArrayIndexOutOfBoundsException before the window exists.
    */
   public Mp47p01_2( String[] args )    {

      super.setTitle("Mijenjanje konfiguracije log-a");
      setSize(700, 600);
      Fun.center(this);

      p_poduzece  = args[0] ;
      p_nivo      = args[1] ;
      p_skladiste = args[2] ;
      p_trgovina  = args[3] ;
      p_godina    = args[4] ;
      p_status    = args[5] ;
      p_operater  = args[6] ;
      // A missing eighth argument leaves p_tipugo as "0" instead of failing here.
      try     {
         p_tipugo  = args[7];
      } catch (Exception ep)  {
         p_tipugo  = "0";
      }

      // A failure while loading the options is only printed; the lookups below still run.
      try { 
         IniXml.IniXml(); 
      }
      catch (Exception ep) {
         ep.printStackTrace();
      }
      // Each lookup passes "N/A" as the fallback value.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
      dbUser          = IniXml.opcije.get("dbUser", "N/A");
      dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
      // No separator is inserted, so pdfDirectory must end with one: for example "/tmp/pdf/" gives
      // "/tmp/pdf/Porezne_stope.pdf".
      sNameOfPdf   = pdfDirectory+naziv_cjenika+".pdf";
      try
      {
          // Check for the required driver

          String databaseDriverName = dbDriver;
          // Loading the driver class by the configured name lets DriverManager find it for the URL
          // on the next line.
          Class.forName(databaseDriverName).newInstance();
          // Any failure here, such as a bad driver name, URL or credentials, is caught below and
          // leaves con null.
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
      // An error accessing the database
      sqle.printStackTrace();
      System.out.println
         (sqle.getMessage());
      }

      // Closes the shared connection when the user closes the window; any exception, including the
      // one from a null connection, is swallowed.
      addWindowListener( new WindowAdapter(){
         public void windowClosing( WindowEvent e ) {
              try {con.close();    } catch (Exception E) {}  // close connection
         }
      });

      // The "###0" pattern formats integers with at least one digit and no grouping separator, so
      // the text of these fields can go straight to Integer.parseInt, for example 1250 shows as
      // "1250" rather than "1,250".
      DecimalFormat  f_sifra  = new DecimalFormat("###0");
      MaskFormatter  f_naziv = null ;
      try {
	      // Every '*' in the mask accepts any character, giving the path fields a fixed maximum
	      // length. Text shorter than the mask is padded, which is why upd_tlogo trims these
	      // values before storing them.
	      f_naziv  = new MaskFormatter("******************************************************************************************" );
      } catch (Exception e1) {}

      // All numeric fields share the one DecimalFormat, and all path fields share the one
      // MaskFormatter.
      w_oj       = new JFormattedTextField ( f_sifra  );
      w_logoxl   = new JFormattedTextField ( f_sifra  );
      w_logoyl   = new JFormattedTextField ( f_sifra  );
      w_logoxs   = new JFormattedTextField ( f_sifra  );
      w_logoys   = new JFormattedTextField ( f_sifra  );
      w_logoposxl   = new JFormattedTextField ( f_sifra  );
      w_logoposyl   = new JFormattedTextField ( f_sifra  );
      w_logoposxs   = new JFormattedTextField ( f_sifra  );
      w_logoposys   = new JFormattedTextField ( f_sifra  );
      w_logoposxll   = new JFormattedTextField ( f_sifra  );
      w_logoposyll   = new JFormattedTextField ( f_sifra  );
      w_logoposxls   = new JFormattedTextField ( f_sifra  );
      w_logoposyls   = new JFormattedTextField ( f_sifra  );
      w_logoofsetl   = new JFormattedTextField ( f_sifra  );
      w_logoofsets   = new JFormattedTextField ( f_sifra  );
      w_filelong  = new JFormattedTextField ( f_naziv  );
      w_fileshort  = new JFormattedTextField ( f_naziv  );
      w_logoxp   = new JFormattedTextField ( f_sifra  );
      w_logoyp   = new JFormattedTextField ( f_sifra  );
      w_logoposxp   = new JFormattedTextField ( f_sifra  );
      w_logoposyp   = new JFormattedTextField ( f_sifra  );
      w_logolposxp   = new JFormattedTextField ( f_sifra  );
      w_logolposyp   = new JFormattedTextField ( f_sifra  );
      w_logoofsetp   = new JFormattedTextField ( f_sifra  );
      w_filepecat  = new JFormattedTextField ( f_naziv  );

      // Every field starts at zero or empty, so a missing tlogo row leaves the form showing
      // defaults.
      w_oj.setValue          (new Integer(0));
      w_logoxl.setValue   (new Integer(0));
      w_logoyl.setValue   (new Integer(0));
      w_logoxs.setValue   (new Integer(0));
      w_logoys.setValue   (new Integer(0));
      w_logoposxl.setValue   (new Integer(0));
      w_logoposyl.setValue   (new Integer(0));
      w_logoposxs.setValue   (new Integer(0));
      w_logoposys.setValue   (new Integer(0));
      w_logoposxll.setValue   (new Integer(0));
      w_logoposyll.setValue   (new Integer(0));
      w_logoposxls.setValue   (new Integer(0));
      w_logoposyls.setValue   (new Integer(0));
      w_logoofsetl.setValue   (new Integer(0));
      w_logoofsets.setValue   (new Integer(0));
      w_filelong.setValue  (new String(""));
      w_fileshort.setValue (new String(""));
      w_logoxp.setValue   (new Integer(0));
      w_logoyp.setValue   (new Integer(0));
      w_logoposxp.setValue   (new Integer(0));
      w_logoposyp.setValue   (new Integer(0));
      w_logolposxp.setValue   (new Integer(0));
      w_logolposyp.setValue   (new Integer(0));
      w_logoofsetp.setValue   (new Integer(0));
      w_filepecat.setValue  (new String(""));

      // The combo is constructed after w_oj has its initial value.
      Csifpart     = new Tpartner_Combo (w_oj,15,p_poduzece);

      JLabel l_oj    = new JLabel(Fun.Convert("Oj"));
      JLabel l_logox    = new JLabel(Fun.Convert("Veli\u010dina slike X ")); 
      JLabel l_logoy    = new JLabel(Fun.Convert("Veli\u010dina slike Y ")); 
      JLabel l_logoposy    = new JLabel(Fun.Convert("(A4) Udaljenost od dna stranice")); 
      JLabel l_logoposx    = new JLabel(Fun.Convert("(A4) Udaljenost od desnog ruba")); 
      JLabel l_logoposyl    = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od dna stranice")); 
      JLabel l_logoposxl    = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od desnog ruba")); 
      JLabel l_logoofsetl    = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice")); 
      JLabel l_logoofsets    = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice")); 
      JLabel l_filelong   = new JLabel(Fun.Convert("Path za veliki logo resources/ "));
      JLabel l_fileshort   = new JLabel(Fun.Convert("Path za mali logo   resources/ "));
      JLabel l_filepecat   = new JLabel(Fun.Convert("Path za pe\u010dat"));

      l_oj.setLabelFor(w_oj);
      l_logox.setLabelFor(w_logoxl);
      l_logoy.setLabelFor(w_logoyl);
      l_logoposx.setLabelFor(w_logoposxll);
      l_logoposy.setLabelFor(w_logoposyll);
      l_logoposxl.setLabelFor(w_logoposxl);
      l_logoposyl.setLabelFor(w_logoposyl);
      l_logoofsetl.setLabelFor(w_logoofsetl);
      l_logoofsets.setLabelFor(w_logoofsets);
      l_filelong.setLabelFor(w_filelong);
      l_fileshort.setLabelFor(w_fileshort);
      l_filepecat.setLabelFor(w_filepecat);

      // Created outside the main group but uses the same integer format and default of 0.
      w_pomak_adr       = new JFormattedTextField ( f_sifra  );	  
      w_pomak_adr.setValue(new Integer(0));
      JLabel l_pomak_adr    = new JLabel(Fun.Convert("Pomak adrese kupca ")); 

      w_pomak_adr.setColumns(3);    
      w_oj.setColumns(3);
      w_logoxl.setColumns(3);
      w_logoyl.setColumns(3);
      w_logoxs.setColumns(3);   
      w_logoys.setColumns(3);   
      w_logoposxl.setColumns(3);
      w_logoposyl.setColumns(3);
      w_logoposxs.setColumns(3);
      w_logoposys.setColumns(3);
      w_logoposxll.setColumns(3);
      w_logoposyll.setColumns(3);
      w_logoposxls.setColumns(3);
      w_logoposyls.setColumns(3);
      w_logoofsetl.setColumns(3);
      w_logoofsets.setColumns(3);
      w_filelong.setColumns(30);
      w_fileshort.setColumns(30);
      w_logoxp.setColumns(3);
      w_logoyp.setColumns(3);
      w_logoposxp.setColumns(3);
      w_logoposyp.setColumns(3);
      w_logolposxp.setColumns(3);
      w_logolposyp.setColumns(3);
      w_logoofsetp.setColumns(3);
      w_filepecat.setColumns(30);
      w_filepecat.setToolTipText("A gdje je pe\u010dat?");

      // The A5 column fields are set up separately with the same format, zero default and width as
      // the others.
      w_logox_a5     = new JFormattedTextField ( f_sifra  );
      w_logoy_a5     = new JFormattedTextField ( f_sifra  );
      w_logoposx_a5     = new JFormattedTextField ( f_sifra  );
      w_logoposy_a5     = new JFormattedTextField ( f_sifra  );
      w_logolposx_a5     = new JFormattedTextField ( f_sifra  );
      w_logolposy_a5     = new JFormattedTextField ( f_sifra  );
      w_logoofset_a5     = new JFormattedTextField ( f_sifra  );

      w_logox_a5.setValue(new Integer(0));
      w_logoy_a5.setValue(new Integer(0));
      w_logoposx_a5.setValue(new Integer(0));
      w_logoposy_a5.setValue(new Integer(0));
      w_logolposx_a5.setValue(new Integer(0));
      w_logolposy_a5.setValue(new Integer(0));
      w_logoofset_a5.setValue(new Integer(0));

      w_logox_a5.setColumns(3);
      w_logoy_a5.setColumns(3);
      w_logoposx_a5.setColumns(3);
      w_logoposy_a5.setColumns(3);
      w_logolposx_a5.setColumns(3);
      w_logolposy_a5.setColumns(3);
      w_logoofset_a5.setColumns(3);

      // Browse buttons, one each for the large logo, small logo and stamp paths; their handlers
      // are attached further down.
      JButton wb_long           =  new trazi2_button();       
      wb_long.setBorderPainted(false);
      wb_long.setFocusPainted (true );
      wb_long.setToolTipText("Odaberi veliki logo");

      JButton wb_short           =  new trazi2_button();       
      wb_short.setBorderPainted(false);
      wb_short.setFocusPainted (true );
      wb_short.setToolTipText("Odaberi mali logo");

      JButton wb_pecat           =  new trazi2_button();       
      wb_pecat.setBorderPainted(false);
      wb_pecat.setFocusPainted (true );
      wb_pecat.setToolTipText("Odaberi pe\u010dat");
 
      // The oj key comes from args[7], the same argument read into p_tipugo above, and is made
      // non-editable. The form therefore always edits the row for the oj it was opened with.
      w_oj.setValue((int)Integer.parseInt(args[7]));
      w_oj.setEditable(false);

      // The message label is created here, before the database read below.
      poruka = new JLabel("                                   ")  ;
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);

      // citaj podatke logo-a

      try   {

         // Loads the existing settings for this company and oj; the key values are trimmed and
         // parsed as ints before binding.
         String sql =  "select *    from tlogo  where poduzece = ?"
                                             +" and   oj       = ?";       

         PreparedStatement stmt_read         = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
         ResultSet      rs                   = stmt_read.executeQuery();

         // With no matching row the fields keep their zero and empty defaults and only the status
         // message changes.
         if ( ! rs.next())   {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("PODACI VE\u0106 POSTOJE !! "));      
            w_oj.requestFocus();

         } else {
            // rs.getInt returns 0 for a SQL NULL, so NULL numeric columns appear as 0 and are
            // written back as 0 on the next update.
            w_logoxl.setValue    (new Integer ( rs.getInt("logoxl")));
            w_logoyl.setValue    (new Integer ( rs.getInt("logoyl")));
            w_logoxs.setValue    (new Integer ( rs.getInt("logoxs")));
            w_logoys.setValue    (new Integer ( rs.getInt("logoys")));
            w_logoposxl.setValue    (new Integer ( rs.getInt("logoposxl")));
            w_logoposyl.setValue    (new Integer ( rs.getInt("logoposyl")));
            w_logoposxs.setValue    (new Integer ( rs.getInt("logoposxs")));
            w_logoposys.setValue    (new Integer ( rs.getInt("logoposys")));
            w_logoposxll.setValue    (new Integer ( rs.getInt("logoposxll")));
            w_logoposyll.setValue    (new Integer ( rs.getInt("logoposyll")));
            w_logoposxls.setValue    (new Integer ( rs.getInt("logoposxls")));
            w_logoposyls.setValue    (new Integer ( rs.getInt("logoposyls")));
            w_logoofsetl.setValue    (new Integer ( rs.getInt("logoofsetl")));
            w_logoofsets.setValue    (new Integer ( rs.getInt("logoofsets")));
            // A SQL NULL in a file path column is shown as an empty path.
            w_filelong.setValue      (new String ( nz(rs.getString("filelong"))));
            w_fileshort.setValue    (new String ( nz(rs.getString("fileshort"))));
            w_pomak_adr.setValue    (new Integer ( rs.getInt("pomak_adr")));

            w_logoxp.setValue    (new Integer ( rs.getInt("logoxp")));
            w_logoyp.setValue    (new Integer ( rs.getInt("logoyp")));
            w_logoposxp.setValue    (new Integer ( rs.getInt("logoposxp")));
            w_logoposyp.setValue    (new Integer ( rs.getInt("logoposyp")));
            w_logolposxp.setValue    (new Integer ( rs.getInt("logolposxp")));
            w_logolposyp.setValue    (new Integer ( rs.getInt("logolposyp")));
            w_logoofsetp.setValue    (new Integer ( rs.getInt("logoofsetp")));
            w_filepecat.setValue    (new String ( nz(rs.getString("filepecat"))));

            w_logox_a5.setValue     (new Integer ( rs.getInt("logox_a5")));
            w_logoy_a5.setValue     (new Integer ( rs.getInt("logoy_a5")));
            w_logoposx_a5.setValue     (new Integer ( rs.getInt("logoposx_a5")));
            w_logoposy_a5.setValue     (new Integer ( rs.getInt("logoposy_a5")));
            w_logolposx_a5.setValue     (new Integer ( rs.getInt("logolposx_a5")));
            w_logolposy_a5.setValue     (new Integer ( rs.getInt("logolposy_a5")));
            w_logoofset_a5.setValue     (new Integer ( rs.getInt("logoofset_a5")));

            // With a row loaded, focus starts on the first size field of the first column.
            w_logoxl.requestFocus();

         }
         // The result set and statement are closed only when no exception occurred before this
         // point.
         rs.close();
         stmt_read.close();
      }
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println	(sqle.getMessage());
      }


      // Wraps the status label in a GridLayout panel so the label stretches to the panel's
      // preferred 590 by 20 size.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));    

      linija   = new JLabel("___________________________________________________________________________________")  ;
      linija.setHorizontalAlignment(JLabel.CENTER);
      linija.setForeground (Color.black.darker());  
      linija0   = new JLabel("___________________________________________________________________________________")  ;
      linija0.setHorizontalAlignment(JLabel.CENTER);
      linija0.setForeground (Color.black.darker()); 

      // Right-aligned header naming the four value columns, placed at form.left+300 so its words
      // sit above the fields at offsets 320, 400, 480 and 560.
      linija01   = new JLabel("KOMPLETAN             MALI            PE\u010cAT                  A5")  ;
      linija01.setHorizontalAlignment(JLabel.RIGHT);
      linija01.setForeground (Color.black.darker()); 

      linija1   = new JLabel("___________________________________________________________________________________")  ;
      linija1.setHorizontalAlignment(JLabel.CENTER);
      linija1.setForeground (Color.black.darker()); 
      linija2   = new JLabel("___________________________________________________________________________________")  ;
      linija2.setHorizontalAlignment(JLabel.CENTER);
      linija2.setForeground (Color.black.darker());
      linija3   = new JLabel("___________________________________________________________________________________")  ;
      linija3.setHorizontalAlignment(JLabel.CENTER);
      linija3.setForeground (Color.black.darker());
      linija4   = new JLabel("___________________________________________________________________________________")  ;
      linija4.setHorizontalAlignment(JLabel.CENTER);
      linija4.setForeground (Color.black.darker());


      // Any focus landing on the read-only oj field is passed on to w_logoxl, so the requestFocus
      // calls on w_oj in the error paths end up on the first editable field.
      w_oj.addFocusListener( new FocusAdapter()  {
         public void focusGained(FocusEvent e)    {

            w_logoxl.requestFocus();
   
         }
      } );

      // Each button gets its own anonymous listener below; the window's own actionPerformed is not
      // used for them.
      JButton wok            =  new JButton("Ok");  
      JButton wcancel        =  new JButton(Fun.Convert("Clear"));  
      JButton whelp          =  new JButton(Fun.Convert("Pomo}"));  
      JButton wjpg           =  new JButton(Fun.Convert("Kreiraj LOGO"));  

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      // The update goes through three steps in order. ctrl_all must accept the oj, the tlogo row
      // must still exist, and only then does upd_tlogo run. The status line reports which step
      // stopped it.
      wok.addActionListener( new ActionListener()    {
         public void actionPerformed( ActionEvent e )    {
           try   {
             if (ctrl_all())   {

                String sql    = "select *    from tlogo  where poduzece = ?"
                             +" and   oj       = ?";       

                // Re-reads the row just before updating, because an UPDATE that matches no row
                // would still return true from upd_tlogo.
                PreparedStatement stmt_read         = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
                ResultSet      rs                   = stmt_read.executeQuery();

                if ( rs.next() )  {

                   // upd_tlogo returns false when any field fails to parse or the update throws,
                   // and the status line turns red.
                   if (upd_tlogo()) {
                      poruka.setForeground(Color.green.darker());
                      poruka.setText("Podaci promijenjeni");
                   } else {
                      poruka.setForeground(Color.red);
                      poruka.setText("Podaci nisu promijenjeni");
                   }

                }  else {

                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("PODACI MISTERIOZNO NESTALI !! "));            
                   w_oj.requestFocus();

                }
                rs.close();
                stmt_read.close();

                // Runs after every accepted ctrl_all check, whether or not the row existed or the
                // update succeeded; an exception earlier in the block skips it.
                Mp47p01.pomrefresh();

             }

           } catch (Exception sqle)  {
             sqle.printStackTrace();
             System.out.println	(sqle.getMessage());
           }  
         }
       });

      wcancel.addActionListener( new ActionListener()    {
         public void actionPerformed( ActionEvent e )    {

            
         }
      });

      // Starts another screen by calling Vp03p06.main directly with the current context and the
      // oj.
      wjpg.addActionListener( new ActionListener()    {
         public void actionPerformed(ActionEvent e)  {

            // Fifteen slots are passed; slots 0 to 5 repeat this window's context values, and
            // unset slots stay empty strings rather than null.
            String[] par={"","","","","","","","","","","","","","",""};
            par[0] =p_poduzece;
            par[1] =p_nivo;
            par[2] =p_skladiste;
            par[3] =p_trgovina;
            par[4] =p_godina;
            par[5] =p_status;
            // Slot 6 carries a program name; slot 7 is left empty.
            par[6] ="Mp47p01_5";

            try {
                // Slot 8 carries the oj as displayed by w_oj.
                par[8]=w_oj.getText();
                Vp03p06.main(par);

            } catch(Exception ep) {
              ep.printStackTrace();
            }
         }
      });

      // Opens the help PDF through Fun.run. With helpDirectory "/opt/help", for example, the path
      // passed is "/opt/help/Mp47p01_2.pdf".
      whelp.addActionListener ( new ActionListener()   {
         public void actionPerformed (ActionEvent A)    {

            String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            } catch(Exception e) {
                e.printStackTrace();
            }

         } 
      });

      // Lets the user pick the large-logo image and stores its path relative to the resources
      // directory in w_filelong.
      wb_long.addActionListener (new ActionListener() {
         public void actionPerformed( ActionEvent e )    {

           // The dialog opens in LOAD mode in the directory given by the resourcePath option, or
           // "." when that option is absent.
           FileDialog potpisFile = new FileDialog(frame,"        Odaberi veliki logo",FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));

           // Presets the file-name box with the jpg and gif pattern.
           potpisFile.setFile   ( "*.jpg;*.gif"     );
           // FileDialog is modal, so this call returns only after the user picks a file or
           // cancels.
           potpisFile.setVisible( true           );
           potpisFile.setVisible( false          );

           // getFile is null when the dialog was cancelled; the field then keeps its current path.
           if (potpisFile.getFile()== null) {

           } else {

              // This strips everything up to and including "resources" and the separator after it.
              // The +10 covers the 9 letters plus one separator. Example:
              // "C:\app\resources\img\logo.jpg" gives irel 7, and the substring from 17 is
              // "img\logo.jpg". When irel is 0 or -1, the path starts with "resources" or does not
              // contain it, and the full path is kept.
              String relpath = potpisFile.getDirectory() + potpisFile.getFile();
              int irel = relpath.indexOf("resources"); 
              if (irel > 0) relpath = relpath.substring(irel+10);

              // The regex "\\\\" matches one backslash, so Windows separators become forward
              // slashes: "img\logo.jpg" is stored as "img/logo.jpg".
              w_filelong.setText(relpath.replaceAll("\\\\","/"));

           }

         }
      });

      // Same pick, trim and slash steps as the large-logo button, writing to w_fileshort.
      wb_short.addActionListener (new ActionListener () {
         public void actionPerformed( ActionEvent e )    {

           FileDialog potpisFile = new FileDialog(frame,"        Odaberi mali logo",FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));

           potpisFile.setFile   ( "*.jpg;*.gif"     );
           potpisFile.setVisible( true           );
           potpisFile.setVisible( false          );

           if (potpisFile.getFile()== null) {

           } else {

             String relpath = potpisFile.getDirectory() + potpisFile.getFile();
             int irel = relpath.indexOf("resources");
             if (irel > 0) relpath = relpath.substring(irel+10);

             w_fileshort.setText(relpath.replaceAll("\\\\","/"));

           }

         }
      });

      // Same pick, trim and slash steps as the logo buttons, writing the stamp image path to
      // w_filepecat.
      wb_pecat.addActionListener (new ActionListener () {
         public void actionPerformed( ActionEvent e )    {

           FileDialog potpisFile = new FileDialog(frame,"        Odaberi pe\u010dat",FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));

           potpisFile.setFile   ( "*.jpg;*.gif"     );
           potpisFile.setVisible( true           );
           potpisFile.setVisible( false          );

           if (potpisFile.getFile()== null) {

           } else {

             String relpath = potpisFile.getDirectory() + potpisFile.getFile();
             int irel = relpath.indexOf("resources");
             if (irel > 0) relpath = relpath.substring(irel+10);

             w_filepecat.setText(relpath.replaceAll("\\\\","/"));

           }

         }
      });

      // Single panel that holds every control; it becomes the window's content pane at the end of
      // the constructor.
      JPanel textControlsPane = new JPanel();

      // Each string ties one edge or centre of a component to an edge of the form or another
      // component, plus a pixel offset. Component names must match the keys used in the add calls
      // below. Rows align their fields to the first row's four column fields, and the buttons are
      // anchored to the bottom edge around the form's horizontal centre.
      String[] constraints = new String[] {
      "l_oj.top=form.top+20","l_oj.left=form.left+50",
      "w_oj.top=l_oj.top","w_oj.left=l_oj.right+20",
      "Csifpart.top=l_oj.top","Csifpart.left=w_oj.right+20",
      "linija.top=Csifpart.bottom","linija.left=form.left+50",
      "linija01.top=linija.bottom","linija01.left=form.left+300",
      "linija0.top=linija01.bottom-10","linija0.left=form.left+50",

      "l_logox.top=linija0.bottom+10","l_logox.left=form.left+50",
      "w_logoxl.top=l_logox.top","w_logoxl.left=form.left+320",
      "w_logoxs.top=l_logox.top","w_logoxs.left=form.left+400",
      "w_logoxp.top=l_logox.top","w_logoxp.left=form.left+480",
      "w_logox_a5.top=l_logox.top","w_logox_a5.left=form.left+560",

      "l_logoy.top=l_logox.bottom+15","l_logoy.left=l_logox.left",
      "w_logoyl.top=l_logoy.top","w_logoyl.left=w_logoxl.left",
      "w_logoys.top=l_logoy.top","w_logoys.left=w_logoxs.left",
      "w_logoyp.top=l_logoy.top","w_logoyp.left=w_logoxp.left",
      "w_logoy_a5.top=l_logoy.top","w_logoy_a5.left=w_logox_a5.left",

      "linija1.top=w_logoyl.bottom","linija1.left=form.left+50",

      "l_logoposx.top=linija1.bottom+10","l_logoposx.left=l_logox.left",
      "w_logoposxl.top=l_logoposx.top","w_logoposxl.left=w_logoxl.left",
      "w_logoposxs.top=l_logoposx.top","w_logoposxs.left=w_logoxs.left",
      "w_logoposxp.top=l_logoposx.top","w_logoposxp.left=w_logoxp.left",
      "w_logoposx_a5.top=l_logoposx.top","w_logoposx_a5.left=w_logox_a5.left",

      "l_logoposy.top=l_logoposx.bottom+15","l_logoposy.left=l_logox.left",    
      "w_logoposyl.top=l_logoposy.top","w_logoposyl.left=w_logoxl.left",    
      "w_logoposys.top=l_logoposy.top","w_logoposys.left=w_logoxs.left",    
      "w_logoposyp.top=l_logoposy.top","w_logoposyp.left=w_logoxp.left",    
      "w_logoposy_a5.top=l_logoposy.top","w_logoposy_a5.left=w_logox_a5.left",    

      "linija2.top=w_logoposyl.bottom","linija2.left=form.left+50",

      "l_logoposxl.top=linija2.bottom+10","l_logoposxl.left=l_logox.left",
      "w_logoposxll.top=l_logoposxl.top","w_logoposxll.left=w_logoxl.left",
      "w_logoposxls.top=l_logoposxl.top","w_logoposxls.left=w_logoxs.left",
      "w_logolposxp.top=l_logoposxl.top","w_logolposxp.left=w_logoxp.left",
      "w_logolposx_a5.top=l_logoposxl.top","w_logolposx_a5.left=w_logox_a5.left",

      "l_logoposyl.top=l_logoposxl.bottom+15","l_logoposyl.left=l_logox.left",    
      "w_logoposyll.top=l_logoposyl.top","w_logoposyll.left=w_logoxl.left",    
      "w_logoposyls.top=l_logoposyl.top","w_logoposyls.left=w_logoxs.left",    
      "w_logolposyp.top=l_logoposyl.top","w_logolposyp.left=w_logoxp.left",    
      "w_logolposy_a5.top=l_logoposyl.top","w_logolposy_a5.left=w_logox_a5.left",    

      "linija3.top=w_logoposyll.bottom","linija3.left=form.left+50",

      "l_logoofsetl.top=linija3.bottom+10","l_logoofsetl.left=l_logox.left",     
      "w_logoofsetl.top=l_logoofsetl.top","w_logoofsetl.left=w_logoxl.left",     
      "w_logoofsets.top=l_logoofsetl.top","w_logoofsets.left=w_logoxs.left",     
      "w_logoofsetp.top=l_logoofsetl.top","w_logoofsetp.left=w_logoxp.left",     
      "w_logoofset_a5.top=l_logoofsetl.top","w_logoofset_a5.left=w_logox_a5.left",     

      "linija4.top=w_logoofsetl.bottom","linija4.left=form.left+50",

      "l_filelong.top=linija4.bottom+15","l_filelong.left=form.left+50", 
      "w_filelong.top=l_filelong.top","w_filelong.left=l_filelong.right+20",  
      "wb_long.vcenter=l_filelong.vcenter","wb_long.left=w_filelong.right+20",

      "l_fileshort.top=l_filelong.bottom+25","l_fileshort.left=form.left+50", 
      "w_fileshort.top=l_fileshort.top","w_fileshort.left=w_filelong.left",  
      "wb_short.vcenter=l_fileshort.vcenter","wb_short.left=w_fileshort.right+20", 

      "l_pomak_adr.top=l_fileshort.bottom+15","l_pomak_adr.left=form.left+50", 
      "w_pomak_adr.top=l_pomak_adr.top","w_pomak_adr.left=w_fileshort.left",  

      "l_filepecat.top=l_pomak_adr.bottom+15","l_filepecat.left=form.left+50", 
      "w_filepecat.top=l_filepecat.top","w_filepecat.left=w_fileshort.left",  
      "wb_pecat.vcenter=l_filepecat.vcenter","wb_pecat.left=w_filepecat.right+20", 

      "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
      "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
      "wjpg.bottom=wok.bottom","wjpg.top=wok.top","wjpg.left=wcancel.right+4",
      "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wjpg.right+4"
      };

      // Debug output of the form layout is switched off.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      // The panel asks for 800 by 600 while the window is sized 700 by 600, so the rightmost
      // column sits close to the window edge.
      textControlsPane.setPreferredSize( new Dimension(800,600) );

      // The first argument of each add is the name the layout constraints refer to.
      textControlsPane.add("l_oj",l_oj);
      textControlsPane.add("w_oj",w_oj);
      textControlsPane.add("Csifpart",Csifpart);

      textControlsPane.add("l_logox",l_logox);
      textControlsPane.add("w_logoxl",w_logoxl);
      textControlsPane.add("w_logoxs",w_logoxs);

      textControlsPane.add("l_logoy",l_logoy);
      textControlsPane.add("w_logoyl",w_logoyl);
      textControlsPane.add("w_logoys",w_logoys);

      textControlsPane.add("w_logoxp",w_logoxp);
      textControlsPane.add("w_logoyp",w_logoyp);

      textControlsPane.add("w_logox_a5",w_logox_a5);
      textControlsPane.add("w_logoy_a5",w_logoy_a5);

      textControlsPane.add("l_logoposx",l_logoposx);
      textControlsPane.add("w_logoposxl",w_logoposxl);
      textControlsPane.add("w_logoposxs",w_logoposxs);

      textControlsPane.add("l_logoposy",l_logoposy);
      textControlsPane.add("w_logoposyl",w_logoposyl);
      textControlsPane.add("w_logoposys",w_logoposys);

      textControlsPane.add("w_logoposxp",w_logoposxp);
      textControlsPane.add("w_logoposyp",w_logoposyp);

      textControlsPane.add("w_logoposx_a5",w_logoposx_a5);
      textControlsPane.add("w_logoposy_a5",w_logoposy_a5);

      textControlsPane.add("l_logoposxl",l_logoposxl);
      textControlsPane.add("w_logoposxll",w_logoposxll);
      textControlsPane.add("w_logoposxls",w_logoposxls);

      textControlsPane.add("l_logoposyl",l_logoposyl);
      textControlsPane.add("w_logoposyll",w_logoposyll);
      textControlsPane.add("w_logoposyls",w_logoposyls);

      textControlsPane.add("w_logolposxp",w_logolposxp);
      textControlsPane.add("w_logolposyp",w_logolposyp);

      textControlsPane.add("w_logolposx_a5",w_logolposx_a5);
      textControlsPane.add("w_logolposy_a5",w_logolposy_a5);

      textControlsPane.add("l_logoofsetl",l_logoofsetl);
      textControlsPane.add("w_logoofsetl",w_logoofsetl);
      textControlsPane.add("w_logoofsets",w_logoofsets);
      textControlsPane.add("w_logoofsetp",w_logoofsetp);

      textControlsPane.add("w_logoofset_a5",w_logoofset_a5);

      textControlsPane.add("l_filelong",l_filelong);
      textControlsPane.add("w_filelong",w_filelong);

      textControlsPane.add("l_fileshort",l_fileshort);
      textControlsPane.add("w_fileshort",w_fileshort);

      textControlsPane.add("l_filepecat",l_filepecat);
      textControlsPane.add("w_filepecat",w_filepecat);

      textControlsPane.add("wb_long",wb_long);
      textControlsPane.add("wb_short",wb_short);
      textControlsPane.add("wb_pecat",wb_pecat);

      textControlsPane.add("l_pomak_adr",l_pomak_adr);
      textControlsPane.add("w_pomak_adr",w_pomak_adr);

      textControlsPane.add("linija",linija);
      textControlsPane.add("linija0",linija0);
      textControlsPane.add("linija01",linija01);
      textControlsPane.add("linija1",linija1);
      textControlsPane.add("linija2",linija2);
      textControlsPane.add("linija3",linija3);
      textControlsPane.add("linija4",linija4);
      textControlsPane.add("por",por);

      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("wjpg",wjpg);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);

      // Replaces the frame's content with the finished form.
      setContentPane(textControlsPane);
   }

   /**
    * Required by the ActionListener interface; the buttons are served by their own anonymous
    * listeners instead.
    */
   public void actionPerformed(ActionEvent e) {
      
   } 

   /**
    * Returns true only when tpartner has a row whose sifpart equals the oj for this company. On a
    * missing row it sets a red status message and returns false. Any SQL or parse error is printed
    * and also yields false, so the Ok handler never updates without a passing check.
    */
   private boolean ctrl_all() {
           
      try   {  // start SQL

         String sql    = "select *          from tpartner  where poduzece  = ?"
                                        +"   and sifpart   = ?";    

         PreparedStatement stmt_read         = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
         ResultSet      rs                   = stmt_read.executeQuery();

         // Both the failing and passing paths close the result set and statement before returning.
         if ( ! rs.next())   {

             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! "));      
             w_oj.requestFocus();
             rs.close();
             stmt_read.close();
             return(false);

         }
         rs.close();
         stmt_read.close();
         return(true);

      } // end try SQL
   
      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println	(sqle.getMessage());
         return(false);
      }

   }

   /**
    * Writes every form field back to the tlogo row for this company and oj. Returns true when the
    * statement runs, even if it matched no row, which is why the Ok handler checks the row first.
    * A field that fails Integer.parseInt, such as an empty one, throws before the update and makes
    * it return false.
    */
   private boolean upd_tlogo() {

   // start update tlogo     
   try {

      PreparedStatement  
	 stmt                    =   con.prepareStatement
	 ( "update tlogo set "
         +"  logoxl     = "+"?"+",  "     
         +"  logoyl     = "+"?"+",  "     
         +"  logoxs     = "+"?"+",  "     
         +"  logoys     = "+"?"+",  "     
         +"  logoposxl  = "+"?"+",  "     
         +"  logoposyl  = "+"?"+",  "     
         +"  logoposxs  = "+"?"+",  "     
         +"  logoposys  = "+"?"+",  "     
         +"  logoposxll = "+"?"+",  "     
         +"  logoposyll = "+"?"+",  "     
         +"  logoposxls = "+"?"+",  "     
         +"  logoposyls = "+"?"+",  "     
         +"  logoofsetl = "+"?"+",  "     
         +"  logoofsets = "+"?"+",  "     
         +"  filelong   = "+"?"+",  "     
         +"  fileshort  = "+"?"+",  "     
         +"  pomak_adr  = "+"?"+",  "     
         +"  logoxp     = "+"?"+",  "     
         +"  logoyp     = "+"?"+",  "     
         +"  logoposxp  = "+"?"+",  "     
         +"  logoposyp  = "+"?"+",  "     
         +"  logolposxp = "+"?"+",  "     
         +"  logolposyp = "+"?"+",  "     
         +"  logoofsetp = "+"?"+",  "     
         +"  filepecat  = "+"?"+",  "     

         +"  logox_a5     = "+"?"+",  "     
         +"  logoy_a5     = "+"?"+",  "     
         +"  logoposx_a5  = "+"?"+",  "     
         +"  logoposy_a5  = "+"?"+",  "     
         +"  logolposx_a5 = "+"?"+",  "     
         +"  logolposy_a5 = "+"?"+",  "     
         +"  logoofset_a5 = "+"?"+"  "     

         +" where poduzece  = ?"
         +" and  oj        = ?"
         );

      // Parameters 1 to 32 follow the SET list in exactly the order of the SQL text above; adding
      // or moving a column means renumbering every later setX call.
      stmt.setInt   ( 1, Integer.parseInt(w_logoxl.getText()));
      stmt.setInt   ( 2, Integer.parseInt(w_logoyl.getText()));
      stmt.setInt   ( 3, Integer.parseInt(w_logoxs.getText()));
      stmt.setInt   ( 4, Integer.parseInt(w_logoys.getText()));
      stmt.setInt   ( 5, Integer.parseInt(w_logoposxl.getText()));
      stmt.setInt   ( 6, Integer.parseInt(w_logoposyl.getText()));
      stmt.setInt   ( 7, Integer.parseInt(w_logoposxs.getText()));
      stmt.setInt   ( 8, Integer.parseInt(w_logoposys.getText()));
      stmt.setInt   ( 9, Integer.parseInt(w_logoposxll.getText()));
      stmt.setInt   ( 10, Integer.parseInt(w_logoposyll.getText()));
      stmt.setInt   ( 11, Integer.parseInt(w_logoposxls.getText()));
      stmt.setInt   ( 12, Integer.parseInt(w_logoposyls.getText()));
      stmt.setInt   ( 13, Integer.parseInt(w_logoofsetl.getText()));
      stmt.setInt   ( 14, Integer.parseInt(w_logoofsets.getText()));
      // Path fields are trimmed to drop the mask padding, so "img/logo.jpg" is stored without
      // trailing spaces.
      stmt.setString( 15, w_filelong.getText().trim());
      stmt.setString( 16, w_fileshort.getText().trim());
      stmt.setInt   ( 17, Integer.parseInt(w_pomak_adr.getText()));

      stmt.setInt   ( 18, Integer.parseInt(w_logoxp.getText()));
      stmt.setInt   ( 19, Integer.parseInt(w_logoyp.getText()));
      stmt.setInt   ( 20, Integer.parseInt(w_logoposxp.getText()));
      stmt.setInt   ( 21, Integer.parseInt(w_logoposyp.getText()));
      stmt.setInt   ( 22, Integer.parseInt(w_logolposxp.getText()));
      stmt.setInt   ( 23, Integer.parseInt(w_logolposyp.getText()));
      stmt.setInt   ( 24, Integer.parseInt(w_logoofsetp.getText()));
      stmt.setString( 25, w_filepecat.getText().trim());

      // The A5 values are trimmed before parsing, unlike the first groups whose DecimalFormat text
      // has no spaces.
      stmt.setInt   ( 26, Integer.parseInt(w_logox_a5.getText().trim()));
      stmt.setInt   ( 27, Integer.parseInt(w_logoy_a5.getText().trim()));
      stmt.setInt   ( 28, Integer.parseInt(w_logoposx_a5.getText().trim()));
      stmt.setInt   ( 29, Integer.parseInt(w_logoposy_a5.getText().trim()));
      stmt.setInt   ( 30, Integer.parseInt(w_logolposx_a5.getText().trim()));
      stmt.setInt   ( 31, Integer.parseInt(w_logolposy_a5.getText().trim()));
      stmt.setInt   ( 32, Integer.parseInt(w_logoofset_a5.getText().trim()));
      // Parameters 33 and 34 fill the WHERE clause with the same company and oj keys used by the
      // initial read.
      stmt.setInt   ( 33, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt   ( 34, Integer.parseInt(w_oj.getText().trim()));

   
      // The count of updated rows is ignored.
      stmt.executeUpdate();
      stmt.close();

      return(true);

     } catch (Exception sqle){
         sqle.printStackTrace();
         System.out.println	(sqle.getMessage());
         return(false);
     }
   // end update tlogo
   }

   /**
    * Maps a SQL NULL string to an empty string so the path fields never receive null.
    */
   private static String nz(String s) {
      return (s == null) ? "" : s;
   }


   // -------------------------------------------------------------------
   // client start 
   public static void main (String []args)        {
   // -------------------------------------------------------------------
      try         {
         // Builds the window from the command-line arguments and shows it; any constructor
         // exception is printed along with "Error in main".
         Mp47p01_2 m = new Mp47p01_2(args);
         m.setVisible(true);
      } catch (Exception e)         {
         e.printStackTrace(); System.out.println("Error in main");
      }
   }


}
